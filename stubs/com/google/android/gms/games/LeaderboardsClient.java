// Stand-in for the Play Games Services v2 SDK: leaderboards client. Scores are only logged.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    private static final String TAG = "LeaderboardsClient";

    static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    private final Context context;

    LeaderboardsClient(Context context) {
        this.context = context;
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i(TAG, "submitScore " + leaderboardId + ": " + score);
    }

    /** Signed in, a successful task with the leaderboards intent; signed out, a failed task. */
    public Task<Intent> getAllLeaderboardsIntent() {
        if (!StandInState.isSignedIn(context)) {
            return Task.forFailure(StandInState.signedOut());
        }
        return Task.forResult(new Intent(ACTION_VIEW_LEADERBOARDS));
    }
}
