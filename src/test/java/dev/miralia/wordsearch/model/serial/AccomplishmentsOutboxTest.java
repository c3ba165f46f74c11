/*
 * Checks that AccomplishmentsOutbox keeps the lowest classic time, keeps the highest 13s score,
 * adds up words found, and gets every field back through saveLocal and loadLocal.
 */
package dev.miralia.wordsearch.model.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccomplishmentsOutboxTest {

    @Test
    public void keepsBestScoresAddsWordsAndLastsInPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
        assertTrue(outbox.isEmpty());

        // Of 80000, 95000 and 75000, the lowest, 75000, is kept, so a smaller time counts as
        // better.
        outbox.updateScoreClassicGameTime(80000);
        outbox.updateScoreClassicGameTime(95000);
        outbox.updateScoreClassicGameTime(75000);
        // Of 4 then 2, the higher score, 4, is kept.
        outbox.updateScore13sGame(4);
        outbox.updateScore13sGame(2);
        // Words found are added: 12 + 3 gives 15.
        outbox.updateCurrentWordsFound(12);
        outbox.updateCurrentWordsFound(3);
        outbox.mAch_1_30 = true;
        outbox.saveLocal(context);

        // A new instance reads only what saveLocal stored, so every value checked below came
        // through storage.
        AccomplishmentsOutbox loaded = new AccomplishmentsOutbox();
        loaded.loadLocal(context);
        assertFalse(loaded.isEmpty());
        assertEquals(75000, loaded.mScoreClassicGameTime);
        assertEquals(4, loaded.mScore13s);
        assertEquals(15, loaded.mCurrentWordsFound);
        assertTrue(loaded.mAch_1_30);
        assertFalse(loaded.mAch_1_00);
    }
}
