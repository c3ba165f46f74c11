// Stand-in for the Play Games Services v2 SDK: a saved game, a name and its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {

    private final String fileName;
    private final SnapshotContents contents;

    public Snapshot(String fileName, byte[] content) {
        this.fileName = fileName;
        this.contents = new SnapshotContents(content);
    }

    public String getFileName() {
        return fileName;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
