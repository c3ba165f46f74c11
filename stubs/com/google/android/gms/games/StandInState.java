// Stand-in for the Play Games Services v2 SDK: the shared state of the stand-in clients, kept in
// the app's own SharedPreferences file "play_games_stand_in". No network, no accounts.
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

final class StandInState {

    static final String PREFS_NAME = "play_games_stand_in";

    private static final String KEY_SIGNED_IN = "signed_in";
    private static final String KEY_SNAPSHOT_PREFIX = "snapshot_";

    private StandInState() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static boolean isSignedIn(Context context) {
        return prefs(context).getBoolean(KEY_SIGNED_IN, false);
    }

    static void setSignedIn(Context context) {
        prefs(context).edit().putBoolean(KEY_SIGNED_IN, true).commit();
    }

    /** Returns the bytes stored for the snapshot, or null when there are none. */
    static byte[] readSnapshot(Context context, String fileName) {
        String encoded = prefs(context).getString(KEY_SNAPSHOT_PREFIX + fileName, null);
        return encoded == null ? null : Base64.decode(encoded, Base64.NO_WRAP);
    }

    static void writeSnapshot(Context context, String fileName, byte[] content) {
        prefs(context).edit()
                .putString(KEY_SNAPSHOT_PREFIX + fileName, Base64.encodeToString(content, Base64.NO_WRAP))
                .commit();
    }

    static Exception signedOut() {
        return new IllegalStateException("Not signed in to Play Games");
    }
}
