// Stand-in for the Play Games Services v2 SDK: initialisation; nothing to set up, no network.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    /** The stand-in keeps its state per context in SharedPreferences, so nothing is set up here. */
    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
    }
}
