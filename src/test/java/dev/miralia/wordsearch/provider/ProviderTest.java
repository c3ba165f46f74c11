/*
 * Tests the content provider for quote packs, quotes and a merged view of packs with quote counts.
 * They cover the import from the JSON assets, update, insert, delete and MIME types, errors for
 * unknown URIs, and the upgrade of a version-2 database to version 6. assertImported compares row
 * counts per pack and language with the asset files. It runs against either the resolver or the
 * raw database, through the query function it is given.
 */
package dev.miralia.wordsearch.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private static final Uri PACKS = QuotePacksContract.QuotePacks.CONTENT_URI;
    private static final Uri QUOTES = QuotesContract.Quotes.CONTENT_URI;
    private static final Uri MERGED = Provider.CONTENT_URI_PACKS_WITH_QUOTES_MERGED;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = context.getContentResolver();
    /**
     * Shorthand for the exception every rejected URI or operation must throw.
     */
    private static final Class<IllegalArgumentException> IAE = IllegalArgumentException.class;

    /**
     * Parses a JSON array asset with Gson into a raw List, whose entries are the maps read below;
     * only the entry count and two string keys are used.
     */
    private List<Map<String, String>> json(String asset) throws IOException {
        try (InputStreamReader r = new InputStreamReader(context.getAssets().open(asset))) {
            return new Gson().fromJson(r, List.class);
        }
    }

    /**
     * Asserts that the cursor has a row and leaves it on that row; the caller closes it.
     */
    private static Cursor first(Cursor c) {
        assertTrue(c.moveToFirst());
        return c;
    }

    /**
     * Counts the rows and closes the cursor, so a query can be counted in one call.
     */
    private static int rows(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Each pack's _cs file as 'cs', its own file (if all, else EUROPE packs only) as null. */
    private void assertImported(BiFunction<String, String[], Cursor> query, boolean all) throws IOException {
        for (Map<String, String> p : json("quote_packs.json")) {
            String[] pack = {p.get("quotePackId")};
            String file = p.get("uriLocation");
            String cs = file.replace(".json", "_cs.json");
            assertEquals(pack[0], Arrays.asList(context.getAssets().list("")).contains(cs) ? json(cs).size() : 0,
                    rows(query.apply("quotePackId=? AND language='cs'", pack)));
            // Rows with no language are checked for every pack only when all is true; otherwise
            // only for packs whose id starts with EUROPE.
            if (all || pack[0].startsWith("EUROPE")) {
                // The pack id is the assertion message, so a failure names the pack.
                assertEquals(pack[0], json(file).size(), rows(query.apply("quotePackId=? AND language IS NULL", pack)));
            }
        }
    }

    @Test
    public void crudOnPacksQuotesAndMergedView() throws IOException {
        // Number of packs the asset lists; the merged view and the bulk delete are measured
        // against it.
        int packs = json("quote_packs.json").size();
        assertImported((sel, args) -> cr.query(QUOTES, null, sel, args, null), true);

        String[] lite = {"LITE_QUOTES_1"};
        Cursor c = first(cr.query(QUOTES, null, "quotePackId=? AND language IS NULL", lite, null));
        int total = c.getCount();
        // The item URI is built from the row's _id, for the single-row update and delete below.
        Uri quoteUri = ContentUris.withAppendedId(QUOTES, c.getLong(c.getColumnIndexOrThrow("_id")));
        c.close();
        ContentValues solved = new ContentValues();
        solved.put("isSolved", 1);
        solved.put("dateUpdate", 123L);
        // An item URI update changes exactly its own row.
        assertEquals(1, cr.update(quoteUri, solved, null, null));
        // A where-clause update reaches every cs row of the pack.
        assertTrue(cr.update(QUOTES, solved, "language='cs' AND quotePackId=?", lite) > 0);
        // Column 4 holds the dateUpdate just written.
        assertEquals(123L, first(cr.query(quoteUri, null, null, null, null)).getLong(4));
        c = first(cr.query(MERGED, null, "quotePackId=?", lite, null));
        // Although the cs rows were also marked solved, the merged counts match the rows with no
        // language only: the total equals their count, and solved is 1.
        assertEquals(total, c.getInt(c.getColumnIndexOrThrow("quotesTotalCount")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("quotesSolvedCount")));
        c.close();

        ContentValues pack = new ContentValues();
        pack.put("quotePackId", "NEW_PACK");
        Uri packUri = cr.insert(PACKS, pack);
        // A new pack with no quotes still adds one row to the merged view.
        assertEquals(packs + 1, rows(cr.query(MERGED, null, null, null, null)));
        assertEquals(1, rows(cr.query(ContentUris.withAppendedId(MERGED, ContentUris.parseId(packUri)), null, null, null, null)));
        pack.put("title", "New");
        // The insert set no isPurchased, so the "isPurchased IS NULL" condition matches the new
        // pack and one row changes.
        assertEquals(1, cr.update(packUri, pack, "isPurchased IS NULL", null));
        // Column 2 of a pack row is the title just written.
        assertEquals("New", first(cr.query(packUri, null, null, null, null)).getString(2));
        // The quotes URI rejects inserts with IllegalArgumentException.
        assertThrows(IAE, () -> cr.insert(QUOTES, solved));

        assertEquals(1, cr.delete(quoteUri, null, null));
        // After one item delete, the rest of the pack's rows with no language are total - 1.
        assertEquals(total - 1, cr.delete(QUOTES, "quotePackId=? AND language IS NULL", lite));
        assertEquals(1, cr.delete(packUri, null, null));
        // With NEW_PACK gone, a bulk delete removes exactly the imported packs.
        assertEquals(packs, cr.delete(PACKS, null, null));

        String t = "vnd.android.cursor.";
        assertEquals(t + "dir/vnd.example.quote_pack", cr.getType(PACKS));
        assertEquals(t + "item/vnd.example.quote_pack", cr.getType(packUri));
        assertEquals(t + "dir/vnd.example.quote", cr.getType(QUOTES));
        assertEquals(t + "item/vnd.example.quote", cr.getType(quoteUri));
        // The merged view reports the same directory type as the packs table.
        assertEquals(t + "dir/vnd.example.quote_pack", cr.getType(MERGED));
    }

    @Test
    public void unknownUrisThrow() {
        // An extra path segment under the packs URI matches no route, so all five operations must
        // throw.
        Uri unknown = Uri.withAppendedPath(PACKS, "unknown");
        assertThrows(IAE, () -> cr.query(unknown, null, null, null, null));
        assertThrows(IAE, () -> cr.insert(unknown, new ContentValues()));
        assertThrows(IAE, () -> cr.update(unknown, null, null, null));
        assertThrows(IAE, () -> cr.delete(unknown, null, null));
        assertThrows(IAE, () -> cr.getType(unknown));
    }

    @Test
    public void upgradeFromVersion2() throws IOException {
        // Builds a version-2 database, with no dateUpdate or language columns, under the file name
        // the helper opens.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("hw_database.db"), null);
        old.execSQL("CREATE TABLE quote_packs (_id INTEGER PRIMARY KEY, quotePackId TEXT, title TEXT,"
                + " description TEXT, isPurchased INTEGER, price TEXT, uriLocation STRING)");
        old.execSQL("CREATE TABLE quotes (_id INTEGER PRIMARY KEY, quotePackId TEXT, quoteId TEXT,"
                + " body TEXT, info TEXT, link TEXT, isSolved INTEGER)");
        // A link stored without a scheme, used to check how the upgrade rewrites links.
        old.execSQL("INSERT INTO quotes (quoteId, link) VALUES ('OLD', 'en.wikipedia.org/wiki/Seneca_the_Younger')");
        old.setVersion(2);
        old.close();

        // Opening through the helper upgrades the old file from version 2 to version 6.
        SQLiteDatabase db = new Provider.DatabaseHelper(context).getWritableDatabase();
        assertEquals(6, db.getVersion());
        assertEquals("http://en.wikipedia.org/wiki/Seneca_the_Younger",
                first(db.rawQuery("SELECT link, dateUpdate, language FROM quotes", null)).getString(0));
        // Exactly two EUROPE packs exist after the upgrade.
        assertEquals(2, rows(db.rawQuery("SELECT * FROM quote_packs WHERE quotePackId LIKE 'EUROPE%'", null)));
        assertImported((sel, args) -> db.query("quotes", null, sel, args, null, null, null), false);
        db.close();
    }
}
