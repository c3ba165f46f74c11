/*
 * Opens the app's one private SharedPreferences file, under a fixed name, for all callers.
 */
package dev.miralia.wordsearch.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class Prefs {

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("org.example.hw.SHARED_PREFS_NAME", Context.MODE_PRIVATE);
    }
}
