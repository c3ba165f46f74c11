// Stand-in for the Play Games Services v2 SDK: a snapshot metadata change; the stand-in keeps no
// metadata, so only the empty change exists.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

    private SnapshotMetadataChange() {
    }
}
