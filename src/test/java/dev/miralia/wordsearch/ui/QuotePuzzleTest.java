/*
 * Robolectric tests that walk the quote feature from the home screen's puzzle button to the pack
 * list, the quote list and the puzzle screen. The fields read the pack and quote JSON assets with
 * Gson, and the first quote of the first pack is the one the puzzle tests play. openQuotes must
 * run before packsScreen or quotesScreen is read, because it is what builds them. solve writes
 * solved flags straight into the provider before the lists load. awaitStored polls that provider
 * until the puzzle's own write shows up.
 */
package dev.miralia.wordsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import dev.miralia.wordsearch.GridPlayer;
import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.Quote;
import dev.miralia.wordsearch.model.serial.QuotePack;
import dev.miralia.wordsearch.provider.QuotesContract.Quotes;
import dev.miralia.wordsearch.utils.GameUtils;
import dev.miralia.wordsearch.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStreamReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuotePuzzleTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The where clauses below hard-code LITE_QUOTES_1, so these tests rely on it being the first
     * pack in the asset.
     */
    private final QuotePack[] packs = asset("quote_packs.json", QuotePack[].class);
    private final Quote[] quotes = asset(packs[0].getUriLocation(), Quote[].class);
    private final String body = quotes[0].getBody();
    /**
     * The hidden word is wrapped in % markers, so dropping them gives the text the puzzle shows
     * once solved.
     */
    private final String solvedBody = body.replace("%", "");
    /**
     * Both controllers stay null until openQuotes builds them.
     */
    private ActivityController<QuotePacksActivity> packsScreen;
    private ActivityController<QuotesActivity> quotesScreen;

    /**
     * Any read or parse failure becomes an AssertionError, so the field initialisers above can
     * call this without a checked exception.
     */
    private <T> T asset(String name, Class<T> type) {
        try (InputStreamReader in = new InputStreamReader(app.getAssets().open(name))) {
            return new Gson().fromJson(in, type);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so any position can be checked
     * without the list laying it out or scrolling to it.
     */
    private static View row(Activity activity, int pos) {
        ListView list = activity.findViewById(android.R.id.list);
        return list.getAdapter().getView(pos, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the click started, or null if the click started nothing.
     */
    private static Intent tap(Activity activity, int pos) {
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, pos, pos);
        return shadowOf(activity).getNextStartedActivity();
    }

    private QuotesActivity openQuotes() {
        // AsyncTask work now runs inline on the calling thread, so the list loaders finish before
        // the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_puzzle_game).performClick();
        packsScreen = Robolectric.buildActivity(QuotePacksActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Runs the posted results so the pack list is filled before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        quotesScreen = Robolectric.buildActivity(QuotesActivity.class, tap(packsScreen.get(), 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return quotesScreen.get();
    }

    /** Also solves the pack's Czech quotes, which never count. */
    private void solve(Quote quote) {
        ContentValues values = new ContentValues();
        values.put("isSolved", 1);
        // The selection argument binds quoteId, so only the given quote's non-Czech row changes
        // besides the Czech rows.
        app.getContentResolver().update(Quotes.CONTENT_URI, values,
                "quotePackId='LITE_QUOTES_1' AND (language='cs' OR quoteId=?)", new String[]{quote.getQuoteId()});
    }

    /** The puzzle writes the row on a background thread. */
    private void awaitStored(int isSolved) throws InterruptedException {
        // language IS NULL keeps only the non-Czech row, and dateUpdate > 0 requires the puzzle
        // itself to have stamped that row.
        String where = "quotePackId='LITE_QUOTES_1' AND language IS NULL AND dateUpdate > 0 AND isSolved=" + isSolved;
        // Checks up to 1000 times and sleeps 10 ms after each miss, which gives roughly ten
        // seconds before the AssertionError that names the clause.
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            try (Cursor c = app.getContentResolver().query(Quotes.CONTENT_URI, null, where + " AND quoteId=?", new String[]{quotes[0].getQuoteId()}, null)) {
                if (c.getCount() == 1) {
                    return;
                }
            }
        }
        throw new AssertionError(where);
    }

    private String hidden(String quote) {
        // Only the text between the first two % signs is masked, one underscore per character:
        // "Know %thyself% well." gives "Know _______ well.", which is then placed into the
        // lbl_quote_body format.
        String word = quote.split("%")[1];
        return app.getString(R.string.lbl_quote_body, quote.replace("%" + word + "%", word.replaceAll(".", "_")));
    }

    private static String quoteBody(Activity activity) {
        return ((TextView) activity.findViewById(R.id.quote_body)).getText().toString();
    }

    private static boolean shareVisible(Activity activity) {
        // Reads visibility from the menu the shadow inflated, so it reflects the latest
        // invalidation of the options menu.
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_share).isVisible();
    }

    @Test
    public void packListShowsEachPackWithCountsAndOpensItsQuotes() {
        // Quote 0 is solved before the lists load, so only pack 0 should report one solved quote.
        solve(quotes[0]);
        openQuotes();
        QuotePacksActivity activity = packsScreen.get();
        assertEquals(8, ((ListView) activity.findViewById(android.R.id.list)).getCount());
        for (int i = 0; i < 8; i++) {
            View row = row(activity, i);
            // Builds the "total/solved" string from the asset's quote count; for a pack of 20
            // quotes with one solved this is "20/1". It is expected twice, once from the two text
            // views and once from the bar's max and progress.
            String counts = asset(packs[i].getUriLocation(), Quote[].class).length + "/" + (i == 0 ? 1 : 0);
            ProgressBar bar = row.findViewById(R.id.item_progress_bar);
            assertEquals(activity.getString(GameUtils.getTitleForQuotePackId(packs[i].getQuotePackId())) + " " + counts + " " + counts,
                    text(row, R.id.item_title) + " " + text(row, R.id.item_number_of_quotes) + "/"
                    + text(row, R.id.item_number_of_quotes_solved) + " " + bar.getMax() + "/" + bar.getProgress());
        }
        Intent intent = tap(activity, 1); // a pack not bought: all are unlocked
        assertEquals(QuotesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(packs[1].getQuotePackId(), intent.getStringExtra("EXTRA_QUOTE_PACKS_ID"));
        assertEquals(activity.getString(R.string.qp_title_movie_quotes), intent.getStringExtra("EXTRA_TITLE"));
    }

    @Test
    public void quotesListHidesTheWordUntilSolvedAndOpensThePuzzle() {
        // Only quote 1 is solved, so row 1 alone should show its word and its info link.
        solve(quotes[1]);
        QuotesActivity activity = openQuotes();
        assertEquals(quotes.length, ((ListView) activity.findViewById(android.R.id.list)).getCount());
        for (int i = 0; i < quotes.length; i++) {
            View row = row(activity, i);
            String quote = quotes[i].getBody();
            View link = row.findViewById(R.id.item_info_link);
            // The solved row shows the body without markers and a visible link; every other row
            // shows the masked body and a GONE link.
            assertEquals((i == 1 ? quote.replace("%", "") : hidden(quote)) + quotes[i].getInfo() + (i == 1 ? View.VISIBLE : View.GONE),
                    text(row, R.id.item_body) + text(row, R.id.item_info) + link.getVisibility());
            if (i == 1) {
                link.performClick();
                Intent view = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW + " " + quotes[i].getLink(), view.getAction() + " " + view.getDataString());
            }
            Intent intent = tap(activity, i);
            assertEquals(PuzzleGameActivity.class.getName(), intent.getComponent().getClassName());
            // The default for EXTRA_IS_SOLVED is the opposite of the expected value, so a missing
            // extra fails the check.
            assertEquals(quotes[i].getQuoteId() + " LITE_QUOTES_1 " + (i == 1), ((Quote) intent.getParcelableExtra("EXTRA_QUOTE")).getQuoteId()
                    + " " + intent.getStringExtra("EXTRA_QUOTE_PACK_ID") + " " + intent.getBooleanExtra("EXTRA_IS_SOLVED", i != 1));
        }
    }

    @Test
    public void puzzleSolvedByTouchRevealsStoresAndSharesTheQuote() throws Exception {
        ActivityController<PuzzleGameActivity> controller = Robolectric.buildActivity(PuzzleGameActivity.class, tap(openQuotes(), 0)).setup();
        PuzzleGameActivity activity = controller.get();
        GridPlayer player = new GridPlayer(activity);
        assertFalse(shareVisible(activity));
        // The grid is read as 64 letters in row-major order, 8 per row.
        char[] grid = player.letters().toCharArray(); // cells of the listed words become '.'
        TextView wordCell = null;
        for (TextView label : player.wordLabels()) {
            // The code uses c as start row, start column, end row, end column. The signum steps
            // are -1, 0 or 1, so any of the eight directions works: c = {2,5,2,1} for a
            // five-letter word marks indices 21, 20, 19, 18 and 17.
            int[] c = player.find(label.getText().toString());
            for (int k = 0; k < label.length(); k++) {
                grid[(c[0] + k * Integer.signum(c[2] - c[0])) * 8 + c[1] + k * Integer.signum(c[3] - c[1])] = '.';
            }
            // Keeps a cell from the last found word, whose typeface serves as the found-cell
            // reference below.
            wordCell = player.cell(c[0], c[1]).findViewById(R.id.letter_view);
            player.drag(c);
        }
        // Letters outside every listed word must spell the quote's hidden word in upper case.
        assertEquals(body.split("%")[1].toUpperCase(), new String(grid).replace(".", ""));
        assertEquals(solvedBody, quoteBody(activity));
        for (int i = 0; i < 64; i++) {
            TextView cell = player.cell(i / 8, i % 8).findViewById(R.id.letter_view);
            // Every cell of a found word must share the reference typeface, and every other cell
            // must differ from it.
            assertEquals(grid[i] == '.', cell.getTypeface().equals(wordCell.getTypeface()));
        }
        // Waits for the background write before checking the share item, which the test expects to
        // be visible only after the write.
        awaitStored(1);
        assertTrue(shareVisible(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        controller.pause().stop().destroy(); // back to the lists
        // Runs the pending work so both list screens reload from the provider after the puzzle
        // closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(solvedBody, text(row(quotesScreen.get(), 0), R.id.item_body));
        assertEquals("1", text(row(packsScreen.get(), 0), R.id.item_number_of_quotes_solved));
    }

    @Test
    public void puzzleRulesRateCounterRecreateDebugSolveNewGameAndUp() throws Exception {
        ActivityController<PuzzleGameActivity> controller = Robolectric.buildActivity(PuzzleGameActivity.class, tap(openQuotes(), 0)).setup();
        PuzzleGameActivity activity = controller.get();
        // With the stored count at 11, the first call must show no dialog, the second must show
        // one, and the third must add no further one, because the shown-dialog list keeps growing.
        Prefs.get(activity).edit().putInt("PUZZLE_GAME_FINISHED_TIMES", 11).commit();
        for (int solve = 12; solve <= 14; solve++) {
            activity.showRateIfLimit();
            assertEquals("solve " + solve, solve < 13 ? 0 : 1, ShadowDialog.getShownDialogs().size());
        }

        GridPlayer player = new GridPlayer(activity);
        String letters = player.letters();
        String first = player.wordLabels().get(0).getText().toString();
        // One word is found before recreating, so the grid letters and that word's strike-through
        // must survive the new instance.
        player.drag(player.find(first));
        activity = controller.recreate().get();
        player = new GridPlayer(activity);
        assertEquals(letters, player.letters());
        String struck = "";
        for (TextView label : player.wordLabels()) {
            // A word counts as found when its label has the strike-through paint flag.
            struck += (label.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? label.getText() : "";
        }
        assertEquals(first, struck);

        // The debug-solve item must store the quote as solved, and after another recreate the
        // screen must show the revealed quote and the share item.
        shadowOf(activity).clickMenuItem(R.id.menu_new_debug_solve);
        awaitStored(1);
        activity = controller.recreate().get();
        assertEquals(solvedBody, quoteBody(activity));
        assertTrue(shareVisible(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_new_game);
        // A new game must write isSolved=0 back to the row before the grid is checked.
        awaitStored(0);
        // Advances the fake clock by one second so the restart animation's posted steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the restart animation
        assertNotEquals(letters, new GridPlayer(activity).letters());
        assertEquals(hidden(body), quoteBody(activity));
        assertFalse(shareVisible(activity));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // FLAG_ACTIVITY_CLEAR_TOP together with a singleTop launch mode makes Android hand the
        // intent to the existing quote list instead of creating a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.getPackageManager().getActivityInfo(up.getComponent(), 0).launchMode);
    }
}
