// Stand-in for the Google Play services Tasks API: listener for a successful task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
