// Stand-in for the Play Games Services v2 SDK: achievements client.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {

    static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private final Context context;

    AchievementsClient(Context context) {
        this.context = context;
    }

    /** Signed in, a successful task with the achievements intent; signed out, a failed task. */
    public Task<Intent> getAchievementsIntent() {
        if (!StandInState.isSignedIn(context)) {
            return Task.forFailure(StandInState.signedOut());
        }
        return Task.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS));
    }
}
