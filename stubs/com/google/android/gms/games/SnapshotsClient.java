// Stand-in for the Play Games Services v2 SDK: saved-games client. Snapshots are kept as Base64
// strings in the stand-in's SharedPreferences. No network, no conflicts.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SnapshotsClient {

    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private final Context context;

    SnapshotsClient(Context context) {
        this.context = context;
    }

    /**
     * Signed out, a failed task. Signed in, a snapshot of that name holding its stored bytes, or
     * empty when none are stored; when none are stored and createIfNotFound is false, a failed
     * task. The conflict policy has no effect, as there are never conflicts.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        if (!StandInState.isSignedIn(context)) {
            return Task.forFailure(StandInState.signedOut());
        }
        byte[] content = StandInState.readSnapshot(context, fileName);
        if (content == null) {
            if (!createIfNotFound) {
                return Task.forFailure(new FileNotFoundException("No snapshot named " + fileName));
            }
            content = new byte[0];
        }
        return Task.forResult(new DataOrConflict<>(new Snapshot(fileName, content)));
    }

    /** Signed out, a failed task; else stores the snapshot's bytes under its name. */
    public Task<Void> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        if (!StandInState.isSignedIn(context)) {
            return Task.forFailure(StandInState.signedOut());
        }
        byte[] content;
        try {
            content = snapshot.getSnapshotContents().readFully();
        } catch (IOException e) {
            return Task.forFailure(e);
        }
        StandInState.writeSnapshot(context, snapshot.getFileName(), content);
        return Task.forResult(null);
    }

    public static class DataOrConflict<T> {

        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
