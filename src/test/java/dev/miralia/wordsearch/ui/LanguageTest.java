/*
 * Starts each screen from the home buttons and checks what the player sees. Under cs: Czech words
 * in the classic game, the Czech pack list with quote counts, and a Czech quote body in the
 * puzzle. In English: the English pack list. Pack lists are read from laid-out ListView rows after
 * the main looper is idle.
 */
package dev.miralia.wordsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import dev.miralia.wordsearch.GridPlayer;
import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.word.WordsCs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Under a Czech locale the game uses its Czech words and quotes; in English, its English ones.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private HomeActivity mHome;

    @Before
    public void setUp() {
        // Running AsyncTask work inline makes the background loads finish on the test thread
        // before the lists are read.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        mHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent click(int buttonId) {
        mHome.findViewById(buttonId).performClick();
        return shadowOf(mHome).getNextStartedActivity();
    }

    /**
     * Idles the main looper to deliver posted results, then measures and lays out the list 10000
     * pixels tall; without the layout, getChildCount would be 0, and the height lets every row
     * become a child.
     */
    private static ListView list(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /**
     * Each pack's title and its number of quotes.
     */
    private List<String> packList() {
        QuotePacksActivity packs = Robolectric.buildActivity(QuotePacksActivity.class, click(R.id.btn_puzzle_game)).setup().get();
        ListView list = list(packs);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.item_number_of_quotes)).getText());
        }
        return rows;
    }

    @Test
    @Config(qualifiers = "cs")
    public void czechWordsQuotesAndPacks() {
        // Every word label in the classic game must come from WordsCs.
        GridPlayer classic = new GridPlayer(Robolectric.buildActivity(ClassicGameActivity.class, click(R.id.btn_classic_game)).setup().get());
        List<String> czechWords = Arrays.asList(WordsCs.WORDS_DB);
        for (TextView label : classic.wordLabels()) {
            assertTrue(label.getText().toString(), czechWords.contains(label.getText().toString()));
        }

        // Under cs there are six packs; Movie Quotes and Europe, 15th–16th Century are absent, and
        // most counts are lower than in English.
        assertEquals(Arrays.asList("Starter 4", "Ancient Greeks 4", "Ancient Romans 4",
                "American Short Story Writers 4", "Eastern Thinkers 4", "Europe, 17th–18th Century 5"), packList());

        QuotePacksActivity packs = Robolectric.buildActivity(QuotePacksActivity.class, click(R.id.btn_puzzle_game)).setup().get();
        ListView packList = list(packs);
        // Clicking the first pack, Starter, starts the quotes screen, which is built from the
        // intent that click sent.
        packList.performItemClick(packList.getChildAt(0), 0, packList.getItemIdAtPosition(0));
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, shadowOf(packs).getNextStartedActivity()).setup().get();
        ListView quoteList = list(quotes);
        // Starter holds four quotes in Czech, matching its count in the pack list.
        assertEquals(4, quoteList.getChildCount());
        quoteList.performItemClick(quoteList.getChildAt(0), 0, quoteList.getItemIdAtPosition(0));
        PuzzleGameActivity puzzle = Robolectric.buildActivity(PuzzleGameActivity.class, shadowOf(quotes).getNextStartedActivity()).setup().get();
        // The first quote shows in Czech with its missing word as a blank.
        assertEquals("“Jediné, čeho se musíme bát, je ______ sám.”",
                ((TextView) puzzle.findViewById(R.id.quote_body)).getText().toString());
    }

    @Test
    public void englishPacks() {
        // In English there are eight packs, and Eastern Thinkers has four quotes while the others
        // have five.
        assertEquals(Arrays.asList("Starter 5", "Movie Quotes 5", "Ancient Greeks 5", "Ancient Romans 5",
                "American Short Story Writers 5", "Eastern Thinkers 4", "Europe, 15th–16th Century 5",
                "Europe, 17th–18th Century 5"), packList());
    }
}
