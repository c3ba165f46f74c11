/*
 * Syncs the solved state of each quote between the local quotes content provider and the Play
 * Games snapshot store. Both directions open the same snapshot and read it into a map keyed by
 * pack ID and quote ID, then compare dateUpdate key by key. saveToCloud merges newer local rows
 * into that map and writes the whole map back as a JSON array. loadFromCloud pushes newer snapshot
 * entries into the local rows. The work runs in success listeners, so both methods return before
 * anything is read or written.
 */
package dev.miralia.wordsearch.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.gson.Gson;

import dev.miralia.wordsearch.provider.QuotesContract;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the solved state of the quotes in one Play Games snapshot. Only quotes with a dateUpdate
 * travel, and for each quote the newer dateUpdate wins. Signed out, the snapshot cannot be opened
 * and nothing happens.
 */
public abstract class CloudSaveUtils {

    /**
     * Both methods open this name; renaming it would leave data saved under the old name unread.
     */
    private static final String SNAPSHOT_NAME = "quotes_state";

    /**
     * The saved form of one quote row.
     */
    static class QuoteState {
        /**
         * Gson uses these field names as JSON keys, so renaming a field makes older snapshots read
         * back with defaults for it.
         */
        String quotePackId;
        String quoteId;
        int isSolved;
        long dateUpdate;
    }

    /**
     * Merges the local rows into the snapshot and commits it.
     */
    public static void saveToCloud(final Activity activity) {
        final SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
        // true creates the snapshot on first use; a conflict resolves to the most recently
        // modified copy.
        client.open(SNAPSHOT_NAME, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnSuccessListener(result -> {
                    Snapshot snapshot = result.getData();
                    Map<String, QuoteState> states = readStates(snapshot);
                    for (QuoteState local : readLocalStates(activity).values()) {
                        // Only a strictly newer local row replaces the cloud entry. For example,
                        // cloud 100 and local 100 keeps the cloud entry, while local 120 replaces
                        // it.
                        QuoteState cloud = states.get(key(local));
                        if (cloud == null || local.dateUpdate > cloud.dateUpdate) {
                            states.put(key(local), local);
                        }
                    }
                    // The whole merged map is written, so cloud entries with no local row are
                    // kept.
                    String json = new Gson().toJson(states.values().toArray(new QuoteState[0]));
                    snapshot.getSnapshotContents().writeBytes(json.getBytes(StandardCharsets.UTF_8));
                    // Committing also closes the snapshot; EMPTY_CHANGE leaves its metadata as it
                    // was.
                    client.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
                });
    }

    /**
     * Writes back, through the provider, every row the snapshot has newer than the local one.
     */
    public static void loadFromCloud(final Activity activity) {
        PlayGames.getSnapshotsClient(activity)
                .open(SNAPSHOT_NAME, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnSuccessListener(result -> {
                    // Local rows with a null dateUpdate are left out of this map, so a cloud entry
                    // for such a row always counts as newer.
                    Map<String, QuoteState> local = readLocalStates(activity);
                    ContentResolver cr = activity.getContentResolver();
                    for (QuoteState cloud : readStates(result.getData()).values()) {
                        QuoteState row = local.get(key(cloud));
                        if (row == null || cloud.dateUpdate > row.dateUpdate) {
                            ContentValues cv = new ContentValues();
                            cv.put("isSolved", cloud.isSolved);
                            cv.put("dateUpdate", cloud.dateUpdate);
                            // The update matches on both IDs. With no matching local row it
                            // changes nothing, so cloud data never creates rows.
                            cr.update(QuotesContract.Quotes.CONTENT_URI, cv, "quotePackId=? AND quoteId=?",
                                    new String[]{cloud.quotePackId, cloud.quoteId});
                        }
                    }
                });
    }

    private static String key(QuoteState state) {
        // The slash-joined pair, such as pack/quote, is the identity both maps use.
        return state.quotePackId + "/" + state.quoteId;
    }

    private static Map<String, QuoteState> readStates(Snapshot snapshot) {
        Map<String, QuoteState> states = new LinkedHashMap<>();
        try {
            String json = new String(snapshot.getSnapshotContents().readFully(), StandardCharsets.UTF_8);
            // A new snapshot holds no bytes, and Gson returns null for that empty text, which
            // leaves the map empty.
            QuoteState[] saved = new Gson().fromJson(json, QuoteState[].class);
            if (saved != null) {
                for (QuoteState state : saved) {
                    states.put(key(state), state);
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, and the caller carries on with whatever the map
            // holds.
            MyLog.w("CloudSaveUtils", "Can not read the snapshot: " + e.getMessage());
        }
        return states;
    }

    private static Map<String, QuoteState> readLocalStates(Activity activity) {
        Map<String, QuoteState> states = new LinkedHashMap<>();
        // Columns are read by position below, so this projection must keep the order pack, quote,
        // solved, date.
        Cursor c = activity.getContentResolver().query(QuotesContract.Quotes.CONTENT_URI,
                new String[]{"quotePackId", "quoteId", "isSolved", "dateUpdate"},
                "dateUpdate is not null", null, null);
        if (c != null) {
            while (c.moveToNext()) {
                QuoteState state = new QuoteState();
                state.quotePackId = c.getString(0);
                state.quoteId = c.getString(1);
                state.isSolved = c.getInt(2);
                state.dateUpdate = c.getLong(3);
                states.put(key(state), state);
            }
            // The cursor is closed after the loop; a query that returns null yields an empty map.
            c.close();
        }
        return states;
    }
}
