/*
 * Robolectric tests of the speed game started from the home screen's button, with time advanced
 * only by idling the main looper's fake clock. Each found word raises the level, resets the
 * 15-second clock and deals a new grid. Running out of time shows a dialog with the score, the
 * stored best and a share action. Scores past one level are logged under the LeaderboardsClient
 * tag. findShownWord plays the currently shown word by dragging it and returns the letters from
 * before the drag, so callers can check that the grid changed.
 */
package dev.miralia.wordsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedGameActivityTest {

    private ActivityController<SpeedGameActivity> startFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_speed_game).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SpeedGameActivity.class, intent).setup();
    }

    /**
     * idleFor moves the fake clock forward and runs every task that falls due, so the one-second
     * ticks happen in a fixed order.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String findShownWord(Activity activity) {
        GridPlayer player = new GridPlayer(activity);
        String letters = player.letters();
        player.drag(player.find(text(activity, R.id.lbl_word)));
        return letters;
    }

    private static String dialogText(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void playerFindsWordNextLevelThenTimeRunsOut() {
        SpeedGameActivity activity = startFromHome().get();
        assertEquals("0", text(activity, R.id.lbl_level));
        // The clock starts at 15 and drops one per second, so 2000 ms of idling leaves 13.
        assertEquals("15", text(activity, R.id.lbl_time_left));
        idle(2000);
        assertEquals("13", text(activity, R.id.lbl_time_left));

        String oldLetters = findShownWord(activity);
        GridPlayer player = new GridPlayer(activity);
        assertEquals("1", text(activity, R.id.lbl_level));
        // A found word resets the clock to 15 and deals a grid that still contains the new shown
        // word.
        assertEquals("15", text(activity, R.id.lbl_time_left));
        assertNotEquals(oldLetters, player.letters());
        assertNotNull(player.find(text(activity, R.id.lbl_word)));

        // The full 15 s from the reset run the clock down to 0, which ends the game.
        idle(15000);
        assertEquals("0", text(activity, R.id.lbl_time_left));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Time's up! You found 1 words", dialogText(dialog, R.id.msg_game_finished_title));
        assertEquals("New best score: 1!", dialogText(dialog, R.id.msg_game_finished_desc));
        // With no stored best, a score of 1 becomes the new best and is written to prefs.
        assertEquals(1, Prefs.get(activity).getInt("GAME_SPEED_HIGH_SCORE", 0));

        // The missed word is drawn over the grid in red.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.letters_grid).draw(canvas);
        var drawn = shadowOf(canvas);
        assertEquals(1, drawn.getRectPaintHistoryCount());
        // ORing in 0xFF000000 forces full alpha, so only the rectangle's RGB is compared with red.
        assertEquals(Color.parseColor("#FF4444"), drawn.getDrawnRect(0).paint.getColor() | 0xFF000000);

        // One level only: nothing goes to the outbox or to Play Games.
        AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
        outbox.loadLocal(activity);
        assertTrue(outbox.isEmpty());
        // A one-level game must leave the outbox empty and log nothing under the leaderboard tag.
        assertTrue(ShadowLog.getLogsForTag("LeaderboardsClient").isEmpty());

        dialog.findViewById(R.id.layout_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I found 1 words"));
    }

    @Test
    public void clockPausesForLevelChangeOldBestKeptScorePushedPastOneLevelEndedGameStaysOverOnRecreate() {
        // A stored best of 5 beats this game's 2, so the dialog must show the old best and prefs
        // must keep 5.
        Prefs.get(RuntimeEnvironment.getApplication()).edit().putInt("GAME_SPEED_HIGH_SCORE", 5).commit();
        ActivityController<SpeedGameActivity> controller = startFromHome();
        SpeedGameActivity activity = controller.get();
        findShownWord(activity);
        assertEquals("1", text(activity, R.id.lbl_level));

        // Found 50 to 150 ms before the last tick, which then falls inside the level animation.
        idle(13000);
        // Steps in 100 ms slices until the label reads 1, which lands within 100 ms after that
        // tick; the following 850 ms puts the find 50 to 150 ms before the next tick.
        for (int i = 0; i < 20 && !"1".equals(text(activity, R.id.lbl_time_left)); i++) {
            idle(100);
        }
        assertEquals("1", text(activity, R.id.lbl_time_left));
        idle(850);
        findShownWord(activity);
        // No dialog means that last tick, which falls inside the level change, did not end the
        // game.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2", text(activity, R.id.lbl_level));
        assertEquals("15", text(activity, R.id.lbl_time_left));

        idle(15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Time's up! You found 2 words", dialogText(dialog, R.id.msg_game_finished_title));
        assertEquals("Your best: 5", dialogText(dialog, R.id.msg_game_finished_desc));
        assertEquals(5, Prefs.get(activity).getInt("GAME_SPEED_HIGH_SCORE", 0));
        // Two levels are enough for the score to be submitted, and the log line carries the
        // leaderboard name and the score.
        assertEquals("submitScore leaderboard_best_score_in_13_s: 2",
                ShadowLog.getLogsForTag("LeaderboardsClient").get(0).msg);

        // After recreating, the ended game must stay over: finding a word changes neither the
        // level nor the clock, and nothing is submitted again.
        activity = controller.recreate().get();
        findShownWord(activity);
        idle(2000);
        assertEquals("0", text(activity, R.id.lbl_time_left));
        assertEquals("2", text(activity, R.id.lbl_level));
        assertEquals(1, ShadowLog.getLogsForTag("LeaderboardsClient").size());
    }

    @Test
    public void recreateKeepsGameNewGameRestartsUpGoesHome() {
        ActivityController<SpeedGameActivity> controller = startFromHome();
        findShownWord(controller.get());
        idle(3000);
        String word = text(controller.get(), R.id.lbl_word);
        String letters = new GridPlayer(controller.get()).letters();

        SpeedGameActivity activity = controller.recreate().get();
        GridPlayer player = new GridPlayer(activity);
        assertEquals("1", text(activity, R.id.lbl_level));
        // Three seconds have passed since the reset at level 1, so the recreated screen must show
        // 12 and keep the same word and letters.
        assertEquals("12", text(activity, R.id.lbl_time_left));
        assertEquals(word, text(activity, R.id.lbl_word));
        assertEquals(letters, player.letters());
        idle(1000);
        assertEquals("11", text(activity, R.id.lbl_time_left));

        shadowOf(activity).clickMenuItem(R.id.menu_new_game);
        // The 700 ms covers the new-game animation, after which the level and clock are back to 0
        // and 15.
        idle(700);
        assertEquals("0", text(activity, R.id.lbl_level));
        assertEquals("15", text(activity, R.id.lbl_time_left));
        // player still reads the same activity, so its letters() now returns the newly dealt grid.
        assertNotEquals(letters, player.letters());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        // Up must start HomeActivity and also finish this screen.
        assertTrue(activity.isFinishing());
    }
}
