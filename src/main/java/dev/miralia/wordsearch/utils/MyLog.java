/*
 * Logging helpers whose bodies are empty, so every call does nothing.
 */
package dev.miralia.wordsearch.utils;

public abstract class MyLog {
    static public void v(String tag, String msg) {
    }

    static public void d(String tag, String msg) {
    }

    static public void w(String tag, String msg) {
    }
}
