// Stand-in for the Play Games Services v2 SDK: the bytes of a saved game, held in memory.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

    private byte[] content;

    SnapshotContents(byte[] content) {
        this.content = content.clone();
    }

    public byte[] readFully() throws IOException {
        return content.clone();
    }

    /** Replaces the whole content with the given bytes. */
    public boolean writeBytes(byte[] content) {
        this.content = content.clone();
        return true;
    }
}
