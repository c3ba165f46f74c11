/*
 * Callbacks that GameGrid fires when a word is found and when no words remain.
 */
package dev.miralia.wordsearch.model;

public interface GameGridListener {
    void wordFounded(String word);
    void allWordsInGridFounded();
}
