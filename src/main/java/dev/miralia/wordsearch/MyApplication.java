/*
 * Process-start hook that initializes the Play Games SDK and then loads the puzzle grid list using
 * the application context.
 */
package dev.miralia.wordsearch;

import android.app.Application;

import com.google.android.gms.games.PlayGamesSdk;

import dev.miralia.wordsearch.model.GtListProvider;

public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        PlayGamesSdk.initialize(this);

        // Prepare the puzzle grid list
        GtListProvider.initGridList(this.getApplicationContext());
    }

}
