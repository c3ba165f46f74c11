package dev.miralia.wordsearch.model.serial;

import android.content.Context;
import android.content.SharedPreferences;

import dev.miralia.wordsearch.utils.Prefs;

/**
 * Accomplishments waiting to be pushed to Play Games, kept in the shared preferences until then.
 * A score of 0 means nothing is pending.
 */
public class AccomplishmentsOutbox {

    public boolean mAch_1_30 = false;
    public boolean mAch_1_00 = false;
    /** Best classic game time in milliseconds, lower being better */
    public long mScoreClassicGameTime = 0;
    /** Best speed game score in levels, higher being better */
    public int mScore13s = 0;
    public int mCurrentWordsFound = 0;

    public boolean isEmpty() {
        return !mAch_1_30 && !mAch_1_00 && mScoreClassicGameTime == 0 && mScore13s == 0 && mCurrentWordsFound == 0;
    }

    public void loadLocal(Context context) {
        SharedPreferences prefs = Prefs.get(context);
        mAch_1_30 = prefs.getBoolean("OUTBOX_ACH_1_30", false);
        mAch_1_00 = prefs.getBoolean("OUTBOX_ACH_1_00", false);
        mScoreClassicGameTime = prefs.getLong("OUTBOX_SCORE_CLASSIC_GAME_TIME", 0);
        mScore13s = prefs.getInt("OUTBOX_SCORE_13S", 0);
        mCurrentWordsFound = prefs.getInt("OUTBOX_CURRENT_WORDS_FOUND", 0);
    }

    public void saveLocal(Context context) {
        Prefs.get(context).edit()
                .putBoolean("OUTBOX_ACH_1_30", mAch_1_30)
                .putBoolean("OUTBOX_ACH_1_00", mAch_1_00)
                .putLong("OUTBOX_SCORE_CLASSIC_GAME_TIME", mScoreClassicGameTime)
                .putInt("OUTBOX_SCORE_13S", mScore13s)
                .putInt("OUTBOX_CURRENT_WORDS_FOUND", mCurrentWordsFound)
                .commit();
    }

    /**
     * Keeps the best, the lowest, time still waiting to be pushed.
     */
    public void updateScoreClassicGameTime(long playedTime) {
        if (mScoreClassicGameTime == 0 || playedTime < mScoreClassicGameTime) {
            mScoreClassicGameTime = playedTime;
        }
    }

    /**
     * Keeps the best, the highest, score still waiting to be pushed.
     */
    public void updateScore13sGame(int levels) {
        if (levels > mScore13s) {
            mScore13s = levels;
        }
    }

    /**
     * Adds the words found to the count still waiting to be pushed.
     */
    public void updateCurrentWordsFound(int wordsFound) {
        mCurrentWordsFound += wordsFound;
    }
}
