/*
 * Drives the classic game as a player would: start it from the home button, then use GridPlayer
 * drags to find words. The tests check strike-through on found labels, the finish dialog and the
 * best time in Prefs, sharing, how the best time shows in a zone with a half-hour offset, and that
 * recreation keeps the grid. They also check that a new game resets it and that Up returns home.
 */
package dev.miralia.wordsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import dev.miralia.wordsearch.GridPlayer;
import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.AccomplishmentsOutbox;
import dev.miralia.wordsearch.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClassicGameActivityTest {

    /**
     * Starts the game through the intent the home button actually sends, so the activity gets the
     * same extras as in normal use.
     */
    private ActivityController<ClassicGameActivity> startFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_classic_game).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ClassicGameActivity.class, intent).setup();
    }

    /**
     * A found word's label is drawn with the strike-through paint flag.
     */
    private static boolean struck(TextView label) {
        return (label.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /**
     * Finds every listed word by touch, half of them dragged from the last letter.
     */
    private static void findAll(GridPlayer player, int keepLast) {
        List<TextView> labels = player.wordLabels();
        for (int i = 0; i < labels.size() - keepLast; i++) {
            int[] cells = player.find(labels.get(i).getText().toString());
            if (i % 2 == 1) {
                player.drag(cells[2], cells[3], cells[0], cells[1]);
            } else {
                player.drag(cells);
            }
            assertTrue(labels.get(i).getText().toString(), struck(labels.get(i)));
        }
    }

    @Test
    public void playerFindsEveryWordByTouchAndFinishes() {
        ActivityController<ClassicGameActivity> controller = startFromHome();
        GridPlayer player = new GridPlayer(controller.get());
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                assertEquals(1, player.letter(r, c).length());
            }
        }
        List<TextView> labels = player.wordLabels();
        // At least four words, so the game cannot end within the loop that leaves one word.
        assertTrue(labels.size() > 3);

        findAll(player, 1);
        // With one word left, no finish dialog has appeared.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TextView last = labels.get(labels.size() - 1);
        player.drag(player.find(last.getText().toString()));
        assertTrue(struck(last));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Finishing stores a best time in milliseconds under GAME_CLASSIC_HIGH_SCORE.
        long best = Prefs.get(controller.get()).getLong("GAME_CLASSIC_HIGH_SCORE", 0);
        assertTrue(best > 0);
        // Formatting in UTC turns a duration into minutes and seconds with no zone offset: 75000
        // ms gives "01:15".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = format.format(new Date(best));
        String title = ((TextView) dialog.findViewById(R.id.msg_game_finished_title)).getText().toString();
        assertEquals("You found " + labels.size() + " words in " + time, title);
        AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
        outbox.loadLocal(controller.get());
        // Finishing the game left nothing pending in the outbox.
        assertTrue(outbox.isEmpty());

        dialog.findViewById(R.id.layout_share).performClick();
        Intent share = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the same mm:ss time as the dialog title.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(time));
    }

    @Test
    public void slowerGameKeepsBestTimeShownInAnyTimeZone() {
        // A stored best of 1 ms means any real game is slower and must not replace it.
        Prefs.get(RuntimeEnvironment.getApplication()).edit().putLong("GAME_CLASSIC_HIGH_SCORE", 1).commit();
        TimeZone zone = TimeZone.getDefault();
        // In this zone, formatting 1 ms with the local offset would show "30:00", so "00:00" below
        // shows the time is formatted in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+05:30
        try {
            ActivityController<ClassicGameActivity> controller = startFromHome();
            findAll(new GridPlayer(controller.get()), 0);

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Your best: 00:00", ((TextView) dialog.findViewById(R.id.msg_game_finished_desc)).getText().toString());
            // The slower game left the stored best at 1.
            assertEquals(1, Prefs.get(controller.get()).getLong("GAME_CLASSIC_HIGH_SCORE", 0));
        } finally {
            // The JVM-wide default zone is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void recreateNewGameAndUp() {
        ActivityController<ClassicGameActivity> controller = startFromHome();
        GridPlayer player = new GridPlayer(controller.get());
        String word = player.wordLabels().get(0).getText().toString();
        int[] cells = player.find(word);
        player.drag(cells);
        // The letters are saved before recreation to compare with the rebuilt grid.
        String letters = player.letters();

        controller.recreate();
        // Recreation replaces the views, so a new GridPlayer is needed.
        player = new GridPlayer(controller.get());
        assertEquals(letters, player.letters());
        int struck = 0;
        for (TextView label : player.wordLabels()) {
            // Only the one word found before recreation is struck, and exactly once.
            assertEquals(label.getText().toString().equals(word), struck(label));
            struck += struck(label) ? 1 : 0;
        }
        assertEquals(1, struck);

        shadowOf(controller.get()).clickMenuItem(R.id.menu_new_game);
        // Idling the main looper for two seconds lets the work posted for the new game run before
        // the labels are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (TextView label : player.wordLabels()) {
            assertFalse(struck(label));
        }
        // The new game deals a different grid, and no label stays struck.
        assertNotEquals(letters, player.letters());

        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(controller.get()).getNextStartedActivity();
        // Up starts HomeActivity explicitly and finishes the game.
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
