/*
 * Drains an outbox of pending Play Games results. Each positive score is submitted to its
 * leaderboard and then zeroed, and the counters and flags are reset. The cleared outbox is then
 * saved locally so the same values are not sent again on a later push.
 */
package dev.miralia.wordsearch.utils;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.AccomplishmentsOutbox;

/**
 * Usefull methods for accomplishments between multiple Activities
 */
public abstract class AccomplishmentsUtils {

    /**
     * Submits pending leaderboard scores to Play Games, clears the "outbox" and saves it locally
     */
    public static void pushAccomplishments(final Activity currentActivity, final AccomplishmentsOutbox accomplishments) {

        if (accomplishments.mAch_1_30) {
            accomplishments.mAch_1_30 = false;
        }
        if (accomplishments.mAch_1_00) {
            accomplishments.mAch_1_00 = false;
        }
        System.out.println("pushAccomplishments - outbox.mScoreClassicGameTime: " + accomplishments.mScoreClassicGameTime);
        // Only positive times are submitted. Zeroing the field right after the call, without
        // waiting for any result, marks the value as sent.
        if (accomplishments.mScoreClassicGameTime > 0) {
            MyLog.v("AccomplishmentsUtils", "leaderboard_best_time_in_classic_game: " + accomplishments.mScoreClassicGameTime);
            PlayGames.getLeaderboardsClient(currentActivity)
                    .submitScore(currentActivity.getString(R.string.leaderboard_best_time_in_classic_game), accomplishments.mScoreClassicGameTime);

            accomplishments.mScoreClassicGameTime = 0;
        }
        System.out.println("pushAccomplishments - outbox.mScore13s: " + accomplishments.mScore13s);
        // The 13-second mode score follows the same pattern, where a value of 0 means nothing is
        // pending.
        if (accomplishments.mScore13s > 0) {
            MyLog.v("AccomplishmentsUtils", "leaderboard_best_score_in_13_s: " + accomplishments.mScore13s);
            PlayGames.getLeaderboardsClient(currentActivity)
                    .submitScore(currentActivity.getString(R.string.leaderboard_best_score_in_13_s), accomplishments.mScore13s);

            accomplishments.mScore13s = 0;
        }
        if (accomplishments.mCurrentWordsFound > 0) {
            MyLog.v("AccomplishmentsUtils", "Updating achievemnts for words found: " + accomplishments.mCurrentWordsFound);

            accomplishments.mCurrentWordsFound = 0;
        }

        // Saving after all fields are cleared persists the empty state; saving before the clears
        // would leave the stored copy holding the submitted scores.
        accomplishments.saveLocal(currentActivity);
    }
}
