/*
 * Home screen tests: the sign-in bar and the Play Games buttons when signed out and signed in, the
 * outbox pushed on sign-in, the about dialog, and the cloud save and load of solved quotes. In the
 * cloud tests, each home() start syncs once sign-in has happened. Rows are compared on isSolved
 * and dateUpdate, and the newer dateUpdate wins in both directions. setRow and state act on all
 * language rows of one LITE quote at once.
 */
package dev.miralia.wordsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.AccomplishmentsOutbox;
import dev.miralia.wordsearch.provider.QuotesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String LITE = "LITE_QUOTES_1";

    /**
     * Builds a fresh home screen through create, start and resume; in the cloud tests, this is
     * what triggers a sync.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing.
     */
    private static Intent clickAndGetStarted(HomeActivity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Ids of the pack's quotes with no language; at least two are needed, for quotes a and b.
     */
    private static List<String> liteQuoteIds() {
        List<String> ids = new ArrayList<>();
        try (Cursor c = resolver().query(QuotesContract.Quotes.CONTENT_URI, new String[]{"quoteId"},
                "quotePackId=? AND language IS NULL", new String[]{LITE}, null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        assertTrue(ids.size() > 1);
        return ids;
    }

    /** "isSolved/dateUpdate" of the quote (its rows in every language are written alike). */
    private static String state(String quoteId) {
        try (Cursor c = resolver().query(QuotesContract.Quotes.CONTENT_URI, new String[]{"isSolved", "dateUpdate"},
                "quotePackId=? AND quoteId=?", new String[]{LITE, quoteId}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(0) + "/" + c.getString(1);
        }
    }

    /**
     * Writes every language row of the quote; a null dateUpdate is stored as SQL NULL.
     */
    private static void setRow(String quoteId, int solved, Long dateUpdate) {
        ContentValues cv = new ContentValues();
        cv.put("isSolved", solved);
        cv.put("dateUpdate", dateUpdate);
        assertTrue(resolver().update(QuotesContract.Quotes.CONTENT_URI, cv,
                "quotePackId=? AND quoteId=?", new String[]{LITE, quoteId}) > 0);
    }

    @Test
    public void signInPushesOutboxAndOpensPlayGamesScreens() {
        AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
        outbox.updateScoreClassicGameTime(61000);
        outbox.updateScore13sGame(4);
        // The outbox is filled before the home screen starts, so there is something to push.
        outbox.saveLocal(RuntimeEnvironment.getApplication());

        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.sign_in_bar).getVisibility());
        // Signed out, the Play Games buttons start nothing and only show a toast.
        assertNull(clickAndGetStarted(home, R.id.btn_show_leaderboards));
        assertEquals(home.getString(R.string.leaderboards_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(clickAndGetStarted(home, R.id.btn_show_achievements));
        assertEquals(home.getString(R.string.achievements_not_available), ShadowToast.getTextOfLatestToast());
        outbox.loadLocal(home);
        assertFalse("signed out, the outbox waits", outbox.isEmpty());

        // Signing in hides the bar and pushes the saved outbox, which leaves it empty.
        home.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.sign_in_bar).getVisibility());
        outbox.loadLocal(home);
        assertTrue("signed in, the outbox is pushed", outbox.isEmpty());
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS",
                clickAndGetStarted(home, R.id.btn_show_leaderboards).getAction());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                clickAndGetStarted(home, R.id.btn_show_achievements).getAction());
    }

    @Test
    public void aboutDialogShowsVersionRateUsAndContact() {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.menu_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the version name.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.lbl_version)).getText().toString());

        dialog.findViewById(R.id.btn_rate_us).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us opens a market: URI.
        assertEquals("market", rate.getData().getScheme());

        dialog.findViewById(R.id.btn_contact).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact wraps a send intent with exactly one recipient in a chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    @Test
    public void solvedQuotesComeBackFromTheCloud() {
        List<String> ids = liteQuoteIds();
        String a = ids.get(0);
        String b = ids.get(1);

        setRow(a, 1, 1000L);
        // Signed out, this start saves nothing.
        home();
        setRow(a, 0, null);
        // Signing in loads from the cloud, but nothing was saved, so a stays at its reset value.
        home().findViewById(R.id.btn_sign_in).performClick();
        assertEquals("signed out, nothing was saved", "0/null", state(a));

        setRow(a, 1, 1000L);
        // Now signed in, this start saves a as solved at 1000.
        home();
        setRow(a, 0, null);
        setRow(b, 1, 2000L);
        // This start saves b and loads a back: the save must not have dropped a, and the cloud's
        // dated row beats the local row that has no date.
        home();
        assertEquals("the save kept a beside b, the load restored a", "1/1000", state(a));
    }

    @Test
    public void newerDateUpdateWinsOnSaveAndLoad() {
        String a = liteQuoteIds().get(0);
        home().findViewById(R.id.btn_sign_in).performClick();
        setRow(a, 1, 2000L);
        // Saves a as 1/2000 to the cloud.
        home();

        setRow(a, 0, 1000L);
        HomeActivity home = home();
        // The local 1000 is older than the cloud's 2000, so the load overwrites it.
        assertEquals("an older local row is overwritten", "1/2000", state(a));

        setRow(a, 0, 3000L);
        // The local 3000 is newer than the cloud's 2000, so the load keeps the local row.
        home.loadFromCloud();
        assertEquals("a newer local row is kept on load", "0/3000", state(a));

        home();
        // The start above saved 0/3000; the local row is now older, at 500.
        setRow(a, 1, 500L);
        home();
        // Loading brings back the cloud's 0/3000 over the older local 1/500.
        assertEquals("the newer local row won the save", "0/3000", state(a));
    }
}
