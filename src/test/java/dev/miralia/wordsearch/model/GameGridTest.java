/*
 * Robolectric tests that build 8×8 word-search grids and check how selections are judged, how
 * every grid template fills in English and Czech, which word list a language falls back to, and
 * that grid state survives a Parcel. The helper grid sets the filling type and puzzle word before
 * calling initGameGrid, and read spells a placed word back out of the cell list. fillEveryTemplate
 * changes the static GT_LIST and GT_MAP of GtListProvider, which other tests also use. Its finally
 * block rebuilds them, even when an assertion fails.
 */
package dev.miralia.wordsearch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import dev.miralia.wordsearch.model.serial.GridTemplate;
import dev.miralia.wordsearch.model.word.WordsCs;
import dev.miralia.wordsearch.model.word.WordsDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameGridTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the letters of a placed word by stepping from its first cell to its last, one signum
     * per axis, so rows, columns, diagonals and reversed words all work. For first (2,5) and last
     * (2,2), dr is 0 and dc is -1, and it reads (2,5), (2,4), (2,3), (2,2). The index r * 8 + c
     * assumes 8 columns stored row by row. The loop stops only when it reaches the last cell.
     */
    private static String read(GameGridState state, WordBox box) {
        LetterBox first = box.getFirstBox();
        LetterBox last = box.getLastBox();
        int dr = Integer.signum(last.getPosRow() - first.getPosRow());
        int dc = Integer.signum(last.getPosCol() - first.getPosCol());
        StringBuilder sb = new StringBuilder();
        for (int r = first.getPosRow(), c = first.getPosCol(); ; r += dr, c += dc) {
            sb.append(state.getLettersList().get(r * 8 + c).getLetter());
            if (r == last.getPosRow() && c == last.getPosCol()) {
                return sb.toString();
            }
        }
    }

    /**
     * Fixed at 8 rows and 8 columns, which read and the index checks rely on; puzzleWord may be
     * null when the filling type does not use it.
     */
    private static GameGrid grid(Context context, int type, String puzzleWord) {
        GameGrid grid = new GameGrid(context, 8, 8);
        grid.setmLettersFillingType(type);
        grid.setmPuzzleWord(puzzleWord);
        grid.initGameGrid();
        return grid;
    }

    @Test
    public void checkWordFoundForwardBackwardWrongLineAndTwice() {
        // Type 2 takes no puzzle word; the listener logs every found word and an "ALL" marker, so
        // both the callbacks and their order can be checked.
        GameGrid grid = grid(context, 2, null);
        List<String> events = new ArrayList<>();
        grid.setGameGridListener(new GameGridListener() {
            @Override
            public void wordFounded(String word) {
                events.add(word);
            }

            @Override
            public void allWordsInGridFounded() {
                events.add("ALL");
            }
        });
        GameGridState state = grid.getGameGridState();
        List<WordBox> boxes = state.getWordsInGrid();
        LetterBox a = boxes.get(0).getFirstBox();
        LetterBox b = boxes.get(0).getLastBox();

        // Two cells are never a word (the shortest is 3), and a knight's move is no line at all
        int r2 = a.getPosRow() < 7 ? a.getPosRow() + 1 : a.getPosRow() - 1;
        // r2 is the row below a, or the row above when a sits on the last row, so the second cell
        // stays inside the grid.
        assertFalse(grid.checkWordFound(a.getPosRow(), a.getPosCol(), r2, a.getPosCol()));
        // c2 moves two columns, giving a knight's move: for a at (7,6), r2 is 6 and c2 is 4.
        int c2 = a.getPosCol() < 6 ? a.getPosCol() + 2 : a.getPosCol() - 2;
        assertFalse(grid.checkWordFound(a.getPosRow(), a.getPosCol(), r2, c2));

        // The word is read before it is found, while it is still listed.
        String word = read(state, boxes.get(0));
        // A forward selection of the whole word succeeds, fires wordFounded once and takes the
        // word out of the grid's words to find.
        assertTrue(grid.checkWordFound(a.getPosRow(), a.getPosCol(), b.getPosRow(), b.getPosCol()));
        assertEquals(Arrays.asList(word), events);
        assertFalse(grid.getWordsToFind().contains(word));
        // The same word selected backwards now fails because it is already found, and no second
        // event is logged.
        assertFalse(grid.checkWordFound(b.getPosRow(), b.getPosCol(), a.getPosRow(), a.getPosCol()));

        // Every other word is dragged from its last cell to its first, so reversed selections
        // count too.
        for (WordBox box : boxes.subList(1, boxes.size())) {
            assertTrue(grid.checkWordFound(box.getLastBox().getPosRow(), box.getLastBox().getPosCol(),
                    box.getFirstBox().getPosRow(), box.getFirstBox().getPosCol()));
        }
        // The "ALL" event comes after the last word is found.
        assertEquals("ALL", events.get(events.size() - 1));
        // The state taken at the start still lists every word, and the found set must match it
        // exactly.
        assertEquals(state.getWordsToFind(), grid.getFoundedWords());
        assertEquals(boxes.size(), grid.getGameGridState().getHighlightedWords().size());
    }

    /**
     * Every template, filled with types 1, 2 and 3, gives a full grid whose listed words stand in
     * it; type 3 spells the puzzle word in the leftover cells.
     */
    private static void fillEveryTemplate(Context context, Set<String> dictionary) {
        // Copies of the list and of the key set are taken first, because the loop clears GT_LIST
        // and overwrites GT_MAP.
        List<GridTemplate> templates = new ArrayList<>(GtListProvider.GT_LIST);
        Set<Integer> nobs = new HashSet<>(GtListProvider.GT_MAP.keySet());
        // Word counts 4 through 10 must all have templates, since every key is pointed at the
        // single template below.
        assertTrue(nobs.containsAll(Arrays.asList(4, 5, 6, 7, 8, 9, 10)));
        try {
            for (GridTemplate template : templates) {
                // The template under check becomes the only entry in the list and for every count,
                // so whatever count the grid asks for, it gets this template.
                GtListProvider.GT_LIST.clear();
                GtListProvider.GT_LIST.add(template);
                for (int nob : nobs) {
                    GtListProvider.GT_MAP.put(nob, Arrays.asList(template));
                }
                // The puzzle word is exactly as long as the template's nob; this 16-letter string
                // allows nob values up to 16.
                String puzzle = "abcdefghijklmnop".substring(0, template.getNob());
                for (int type = 1; type <= 3; type++) {
                    GameGridState state = grid(context, type, puzzle).getGameGridState();
                    // Each cell holds exactly one letter, so no cell is left empty or doubled.
                    for (LetterBox box : state.getLettersList()) {
                        assertEquals(1, box.getLetter().length());
                    }
                    for (WordBox box : state.getWordsInGrid()) {
                        String word = read(state, box);
                        // The word is passed as the message, so a failure names it; it must be
                        // both listed and found in the language's dictionary.
                        assertTrue(word, state.getWordsToFind().contains(word) && dictionary.contains(word));
                    }
                    // With type 3, the leftover cells, in the order getEmptyLetters gives them,
                    // spell the puzzle word.
                    if (type == 3) {
                        StringBuilder sb = new StringBuilder();
                        for (LetterBox box : state.getEmptyLetters()) {
                            sb.append(box.getLetter());
                        }
                        assertEquals(puzzle, sb.toString());
                    }
                }
            }
        } finally {
            // Clearing both and reloading through initGridList restores the full template set for
            // the tests that follow.
            GtListProvider.GT_LIST.clear();
            GtListProvider.GT_MAP.clear();
            GtListProvider.initGridList(context);
        }
    }

    @Test
    public void everyTemplateFillsInEnglish() {
        // Run under the default configuration, so the words must come from WordsDefault.
        fillEveryTemplate(context, new HashSet<>(Arrays.asList(WordsDefault.WORDS_DB)));
    }

    @Test
    @Config(qualifiers = "cs")
    public void everyTemplateFillsInCzech() {
        // The cs qualifier makes the grid fill from the Czech list, so the words are checked
        // against WordsCs.
        fillEveryTemplate(context, new HashSet<>(Arrays.asList(WordsCs.WORDS_DB)));
    }

    @Test
    @Config(qualifiers = "cs")
    public void languageWithoutItsOwnWordsFillsWithTheDefaultWords() {
        // The test expects the default locale, not the cs resources, to choose the word list:
        // German has no list of its own here, so every word must come from WordsDefault.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN); // a language list of German, then Czech, gives the cs resources
        try {
            Set<String> words = grid(context, 2, null).getGameGridState().getWordsToFind();
            assertFalse(words.isEmpty());
            assertTrue(Arrays.asList(WordsDefault.WORDS_DB).containsAll(words));
        } finally {
            // The JVM-wide default locale is restored so later tests are not affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void gridStateSurvivesParcel() {
        // Type 3 with the 6-letter "puzzle" leaves six cells for the puzzle word, which is checked
        // after the round trip.
        GameGrid grid = grid(context, 3, "puzzle");
        WordBox found = grid.getGameGridState().getWordsInGrid().get(0);
        // One word is found before writing, so the found set and the highlighted words are not
        // empty.
        grid.checkWordFound(found.getFirstBox().getPosRow(), found.getFirstBox().getPosCol(),
                found.getLastBox().getPosRow(), found.getLastBox().getPosCol());
        GameGridState state = grid.getGameGridState();

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from where the write
        // ended.
        parcel.setDataPosition(0);
        GameGridState copy = GameGridState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(state.getWordsToFind(), copy.getWordsToFind());
        assertEquals(state.getFoundedWords(), copy.getFoundedWords());
        assertEquals(64, copy.getLettersList().size());
        for (int i = 0; i < 64; i++) {
            LetterBox box = copy.getLettersList().get(i);
            // Cells must come back in the same row-major order: cell i sits at row i / 8, column i
            // % 8.
            assertEquals(i, box.getPosRow() * 8 + box.getPosCol());
            assertEquals(state.getLettersList().get(i).getLetter(), box.getLetter());
        }
        assertEquals(6, copy.getEmptyLetters().size());
        // Only the single word found above is highlighted.
        assertEquals(1, copy.getHighlightedWords().size());
        assertEquals(read(state, found), read(copy, copy.getHighlightedWords().get(0)));
        for (int i = 0; i < state.getWordsInGrid().size(); i++) {
            assertEquals(read(state, state.getWordsInGrid().get(i)), read(copy, copy.getWordsInGrid().get(i)));
        }
        // A fresh grid built from the unparcelled state must report the same found words.
        GameGrid restored = new GameGrid(context, 8, 8);
        restored.initForGridState(copy);
        assertEquals(state.getFoundedWords(), restored.getFoundedWords());
    }
}
