// Stand-in for the Play Games Services v2 SDK: sign-in client. Signing in only records the state
// in the stand-in's SharedPreferences; it starts signed out. No network.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {

    private final Context context;

    GamesSignInClient(Context context) {
        this.context = context;
    }

    /** A successful task telling whether the stand-in is signed in. */
    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(StandInState.isSignedIn(context)));
    }

    /** Records the signed-in state and returns a successful, authenticated result. */
    public Task<AuthenticationResult> signIn() {
        StandInState.setSignedIn(context);
        return Task.forResult(new AuthenticationResult(true));
    }
}
