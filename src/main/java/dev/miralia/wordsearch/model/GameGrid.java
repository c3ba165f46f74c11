/*
 * Holds a word-search board of LetterBox cells and the game played on it. initGameGrid picks a
 * grid template, asks WordsProvider for a word of each template length and writes it along the
 * template's path, then fills the remaining cells either with random alphabet letters or, in
 * puzzle mode, with the letters of a puzzle word. checkWordFound takes the two end cells the
 * player selected and reads the straight line between them; a matching word moves from the to-find
 * set to the found set and the listener is notified. The to-find, found, highlighted and
 * inserted-word collections are the shared state: getGameGridState snapshots them, and
 * initForGridState restores them into a grid of the same size. GtListProvider must be loaded
 * before initGameGrid runs, since templates come from its static lists.
 */
package dev.miralia.wordsearch.model;

import android.content.Context;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.GridTemplate;
import dev.miralia.wordsearch.model.word.WordsProvider;
import dev.miralia.wordsearch.utils.MyLog;
import dev.miralia.wordsearch.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class GameGrid {
    private static final String TAG = "GameGrid";

    /**
     * Letters used for random filling, read from the alphabet string array resource.
     */
    private String[] mAbc;
    private String mPuzzleWord;
    /**
     * Device language code passed to WordsProvider, or null when the resource flag turns language
     * support off.
     */
    private String mLanguage;
    private int mNumberOfWordsToInsertIntoGrid = 25;

    private LetterBox[][] mLettersArray;
    private Random mRandom;
    /**
     * Words still to be found; a word leaves this set when found, and the set becoming empty
     * triggers allWordsInGridFounded.
     */
    private Set<String> mWordsToFind;
    private Set<String> mFoundedWords;
    /**
     * End boxes of found words in the order the player selected them, so a reversed match keeps
     * the player's own start and end.
     */
    private List<WordBox> mHighlightedWords;
    /**
     * First and last box of every word inserted from a template, whether found or not.
     */
    private List<WordBox> mWordsInGrid;

    private GameGridListener mGameGridListener;

    /**
     * Chooses the branch in initGameGrid: 1 inserts one template word, 2 fills a whole template,
     * and 3 fills a template and puts the puzzle word into the leftover cells; any other value
     * leaves the grid blank.
     */
    private int mLettersFillingType = 2;
    /**
     * Cells that received puzzle-word letters in filling type 3, kept so the saved state can list
     * them.
     */
    private List<LetterBox> mEmptyLetters;

    /**
     * Builds an empty grid of the given size; letters appear only after initGameGrid or
     * initForGridState.
     */
    public GameGrid(Context context, int rows, int columns) {
        mWordsToFind = new HashSet<>();
        mFoundedWords = new HashSet<>();
        mHighlightedWords = new ArrayList<>();
        mWordsInGrid = new ArrayList<>();
        mEmptyLetters = new ArrayList<>();
        mRandom = new Random();
        mAbc = context.getResources().getStringArray(R.array.alphabet);
        if (context.getResources().getBoolean(R.bool.is_language_support)) {
            mLanguage = Locale.getDefault().getLanguage();
        } else {
            mLanguage = null;
        }
        initGrid(rows, columns);
    }

    /**
     * Resets the word collections and blanks every cell, but keeps the same LetterBox objects and
     * their positions.
     */
    private void clearLettersGrid() {
        mWordsToFind.clear();
        mFoundedWords.clear();
        mHighlightedWords.clear();
        mWordsInGrid.clear();

        for (int r = 0; r < mLettersArray.length; r++) {
            for (int c = 0; c < mLettersArray[1].length; c++) {
                mLettersArray[r][c].setLetter(null);
            }
        }
    }

    /**
     * Only cells that are still empty get a random letter, so the letters of inserted words are
     * kept.
     */
    private void fillEmptyLetters() {
        MyLog.v(TAG, "@@ fillEmptyLetters()");
        LetterBox letterBox;
        for (int r = 0; r < mLettersArray.length; r++) {
            for (int c = 0; c < mLettersArray[0].length; c++) {
                letterBox = mLettersArray[r][c];
                if (Utils.isEmpty(letterBox.getLetter())) {
                    letterBox.setLetter(pickRandomLetter());
                }
            }
        }
    }

    /**
     * Walks the grid row by row and gives each empty cell the next puzzle letter, so the puzzle
     * reads in row-major order and the word needs at least one letter per empty cell. In a 2 by 3
     * grid with empty cells (0,2), (1,0) and (1,1), the word CAT puts C, A and T into them in that
     * order.
     */
    private void fillEmptyLettersWithPuzzle(String puzzleWord) {
        MyLog.v(TAG, "@@ fillEmptyLettersWithPuzzle()");
        mEmptyLetters.clear();
        LetterBox letterBox;
        char[] letters = puzzleWord.toCharArray();
        int letterIndex = 0;
        for (int r = 0; r < mLettersArray.length; r++) {
            for (int c = 0; c < mLettersArray[0].length; c++) {
                letterBox = mLettersArray[r][c];
                if (Utils.isEmpty(letterBox.getLetter())) {
                    mEmptyLetters.add(mLettersArray[r][c]);
                    letterBox.setLetter(String.valueOf(letters[letterIndex]));
                    letterIndex = letterIndex + 1;
                }
            }
        }
    }

    /**
     * Returns the letters on the straight line from box1 to box2, or null when a box is null, both
     * are the same box, or they share no row, column or diagonal. For box1 at (2,5) and box2 at
     * (4,3), rowDiff is -2 and colDiff is 2, so len is 3 and the steps are +1 row and -1 column,
     * visiting (2,5), (3,4) and (4,3).
     */
    private String findWordForEdgeBoxes(LetterBox box1, LetterBox box2) {
        if (box1 == null || box2 == null || box1 == box2) {
            return null;
        }
        int row1 = box1.getPosRow();
        int col1 = box1.getPosCol();
        int row2 = box2.getPosRow();
        int col2 = box2.getPosCol();
        int rowDiff = row1 - row2;
        int colDiff = col1 - col2;

        if (Math.abs(rowDiff) == Math.abs(colDiff) || rowDiff == 0 || colDiff == 0) {

            int len = Math.max(Math.abs(rowDiff), Math.abs(colDiff)) + 1;
            LetterBox[] list = new LetterBox[len];

            // Each step is the sign of the distance still to cover, so the walk always goes from
            // box1 toward box2.
            int dirRow = rowDiff < 0 ? 1 : rowDiff > 0 ? -1 : 0;
            int dirCol = colDiff < 0 ? 1 : colDiff > 0 ? -1 : 0;

            list[0] = box1;
            for (int i = 0; i < len - 1; i++) {
                list[i + 1] = mLettersArray[list[i].getPosRow() + dirRow][list[i].getPosCol() + dirCol];
            }

            StringBuilder sb = new StringBuilder(len);
            for (LetterBox boxItem : list) {
                sb.append(boxItem.getLetter());
            }
            return sb.toString();
        }

        return null;
    }

    /**
     * Reads the word of the given length starting at startBox in each of the eight directions and
     * skips directions that run off the grid, giving up to eight strings.
     */
    private List<String> getAllWordsForStartBox(LetterBox startBox, int wordLength) {
        List<String> result = new ArrayList<>(8);
        for (Direction direction : Direction.values()) {
            List<LetterBox> boxes = getWordForStartDirAndLength(startBox, direction, wordLength, false);
            if (boxes != null) {
                StringBuilder word = new StringBuilder();
                for (LetterBox box : boxes) {
                    word.append(box.getLetter());
                }
                result.add(word.toString());
            }
        }

        return result;
    }

    /**
     * Returns the adjacent cell in the given direction, or null past the grid edge; with lock set,
     * a cell that already holds a letter also counts as blocked.
     */
    private LetterBox getNeighbourBoxForDir(LetterBox letterBox, Direction direction, boolean lock) {
        int row = letterBox.getPosRow() + direction.getRowAdd();
        int col = letterBox.getPosCol() + direction.getColAdd();

        if (row < 0 || row >= mLettersArray.length
                || col < 0 || col >= mLettersArray[0].length) {
            return null;
        }

        LetterBox neighbour = mLettersArray[row][col];

        if (lock && (neighbour.getLetter() != null && neighbour.getLetter().length() > 0)) {
            return null;
        }
        return mLettersArray[row][col];
    }

    private GridTemplate getRandomGrid() {
        Random r = new Random();
        return GtListProvider.GT_LIST.get(r.nextInt(GtListProvider.GT_LIST.size()));
    }

    /**
     * Picks a random template from those whose nob key equals the given length.
     */
    private GridTemplate getRandomGridForDist(int wordLength) {
        Random r = new Random();
        List<GridTemplate> list = GtListProvider.GT_MAP.get(wordLength);
        return list.get(r.nextInt(list.size()));
    }

    /**
     * Draws a key from 0 to maxDist minus 1 and replaces any key below 4 with 8. With maxDist 11,
     * draws 0 to 3 become 8 and draws 4 to 10 stay, so 8 has 5 chances in 11.
     */
    private GridTemplate getRandomGridForRandomDist(int maxDist) {
        Random r = new Random();
        int dist = r.nextInt(maxDist);
        if (dist < 4) {
            dist = 8;
        }
        List<GridTemplate> list = GtListProvider.GT_MAP.get(dist);
        return list.get(r.nextInt(list.size()));
    }

    /**
     * Returns wordLength cells that start at startBox and step in the given direction, or null if
     * a step leaves the grid or, with lock, lands on a filled cell; the start cell itself is never
     * checked, so a word may begin on a letter that is already there.
     */
    private List<LetterBox> getWordForStartDirAndLength(LetterBox startBox, Direction direction, int wordLength, boolean lock) {
        ArrayList<LetterBox> word = new ArrayList<LetterBox>(wordLength);
        word.add(startBox);
        for (int i = 0; i < wordLength - 1; i++) {
            LetterBox novyBox = getNeighbourBoxForDir(startBox, direction, lock);
            if (novyBox == null) {
                return null;
            }
            startBox = novyBox;
            word.add(novyBox);
        }
        return word;
    }

    /**
     * Reports whether any word to find can be read more often than allowed, counting readings in
     * all eight directions from every cell whose letter starts the word. Every cell must already
     * hold a letter, since each letter is upper-cased.
     */
    private boolean hasSomeWordDuplicates() {
        Iterator<String> iterator = mWordsToFind.iterator();
        while (iterator.hasNext()) {
            String wordToFind = iterator.next().toUpperCase();
            String reversedWordToFind = new StringBuilder(wordToFind).reverse().toString().toUpperCase();

            // a palindrome is found once in each direction
            int findingMaxCount;
            if (reversedWordToFind.equalsIgnoreCase(wordToFind)) {
                findingMaxCount = 2;
            } else {
                findingMaxCount = 1;
            }

            // The count runs over the whole grid for one word: for CAT a second reading anywhere
            // makes it 2, which exceeds 1 and ends the scan.
            int findingCount = 0;
            for (int r = 0; r < mLettersArray.length; r++) {
                for (int c = 0; c < mLettersArray[0].length; c++) {
                    if (wordToFind.startsWith(mLettersArray[r][c].getLetter().toUpperCase())) {
                        LetterBox box = mLettersArray[r][c];
                        List<String> allWordsForBox = getAllWordsForStartBox(box, wordToFind.length());
                        for (String word : allWordsForBox) {
                            if (wordToFind.equalsIgnoreCase(word)) {
                                findingCount = findingCount + 1;
                            }
                            if (findingCount > findingMaxCount) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates one LetterBox per cell, each knowing its own row and column.
     */
    private void initGrid(int rows, int columns) {
        mLettersArray = new LetterBox[rows][columns];
        for (int r = 0; r < mLettersArray.length; r++) {
            for (int c = 0; c < mLettersArray[0].length; c++) {
                mLettersArray[r][c] = new LetterBox(r, c);
            }
        }
    }

    // template: start row, start column, word length, direction id
    private void insertWordForGridTemplateWord(int[] wordTemplate) {
        // Asks WordsProvider for a word of the template length, giving it the words chosen so far
        // as a read-only set, then writes the word along the template path.
        final LetterBox startBox = mLettersArray[wordTemplate[0]][wordTemplate[1]];
        final int wordLength = wordTemplate[2];
        final Direction direction = Direction.fromId(wordTemplate[3]);

        String word = WordsProvider.provideExactWordForLength(mLanguage, wordLength, Collections.unmodifiableSet(mWordsToFind));
        mWordsToFind.add(word);

        // This is a locked lookup, so every cell past the start must still be empty; the word's
        // letters then go one per cell, starting at the first cell.
        final List<LetterBox> wordBoxes = getWordForStartDirAndLength(startBox, direction, wordLength, true);
        char[] letters = word.toCharArray();
        for (int i = 0; i < letters.length; i++) {
            wordBoxes.get(i).setLetter(String.valueOf(letters[i]));
        }

        // Records the word's first and last cells so its position is saved with the state.
        mWordsInGrid.add(new WordBox(wordBoxes.get(0), wordBoxes.get(wordBoxes.size() - 1)));
    }

    private String pickRandomLetter() {
        return mAbc[mRandom.nextInt(mAbc.length)];
    }

    /**
     * Takes the two end cells of a selection, and the line between them may match a word forwards
     * or backwards, so selecting T-A-C finds CAT. Returns true only when a word still to be found
     * matched, and the highlight keeps the selection's own ends.
     */
    public boolean checkWordFound(int r1, int c1, int r2, int c2) {
        boolean result = false;
        LetterBox letterBox1 = mLettersArray[r1][c1];
        LetterBox letterBox2 = mLettersArray[r2][c2];
        String foundedWord = findWordForEdgeBoxes(letterBox1, letterBox2);
        MyLog.v(TAG, "checkWordFound - " + foundedWord);
        if (!Utils.isEmpty(foundedWord)) {
            // Removing the word from the set before anything is added makes a second selection of
            // the same word return false.
            boolean contains = mWordsToFind.remove(foundedWord);
            if (!contains) {
                foundedWord = new StringBuilder(foundedWord).reverse().toString();
                contains = mWordsToFind.remove(foundedWord);
            }
            if (contains) {
                mFoundedWords.add(foundedWord);
                mHighlightedWords.add(new WordBox(letterBox1, letterBox2));
            }
            result = contains;
            if (result && null != mGameGridListener) {
                mGameGridListener.wordFounded(foundedWord);
                // Checked only after a successful match, so the completion callback fires when the
                // last word is found.
                if (mWordsToFind.isEmpty()) {
                    mGameGridListener.allWordsInGridFounded();
                }
            }
        }

        return result;
    }

    /**
     * Returns a copy, so callers cannot change the game's set.
     */
    public Set<String> getFoundedWords() {
        return new HashSet<>(mFoundedWords);
    }

    /**
     * Snapshot for saving: letters are listed in row-major order and are the grid's own LetterBox
     * objects, while every collection is copied.
     */
    public GameGridState getGameGridState() {
        GameGridState gameGridState = new GameGridState();
        List<LetterBox> letters = new ArrayList<>(mLettersArray[0].length);
        gameGridState.setLettersList(letters);
        for (int r = 0; r < mLettersArray.length; r++) {
            for (int c = 0; c < mLettersArray[0].length; c++) {
                letters.add(mLettersArray[r][c]);
            }
        }
        gameGridState.setWordsToFind(new HashSet<>(mWordsToFind));
        gameGridState.setFoundedWords(new HashSet<>(mFoundedWords));
        gameGridState.setHighlightedWords(new ArrayList<>(mHighlightedWords));
        gameGridState.setWordsInGrid(new ArrayList<>(mWordsInGrid));
        gameGridState.setEmptyLetters(new ArrayList<>(mEmptyLetters));

        return gameGridState;
    }

    public Set<String> getWordsToFind() {
        return new HashSet<>(mWordsToFind);
    }

    /**
     * Restores a snapshot into this grid, which must have the snapshot's dimensions, because each
     * saved cell is written back by its row and column. The state's collections are taken over
     * directly rather than copied, and a null state leaves the grid unchanged.
     */
    public void initForGridState(GameGridState gameGridState) {
        if (gameGridState == null) {
            MyLog.d(TAG, "Can not init GameGrid for null state");
            return;
        }

        mWordsToFind = gameGridState.getWordsToFind();
        mFoundedWords = gameGridState.getFoundedWords();
        for (LetterBox letterBox : gameGridState.getLettersList()) {
            mLettersArray[letterBox.getPosRow()][letterBox.getPosCol()].setLetter(letterBox.getLetter());
        }
        mHighlightedWords = gameGridState.getHighlightedWords();
        mWordsInGrid = gameGridState.getWordsInGrid();
        mEmptyLetters = gameGridState.getEmptyLetters();
    }

    /**
     * Fills the grid according to mLettersFillingType and expects blank cells and empty
     * collections, as after construction or clearLettersGrid.
     */
    public void initGameGrid() {
        MyLog.v(TAG, "@@ initGameGrid()");
        List<LetterBox> letterBoxes = new ArrayList<>();
        for (int r = 0; r < mLettersArray.length; r++) {
            for (int c = 0; c < mLettersArray[1].length; c++) {
                letterBoxes.add(mLettersArray[r][c]);
            }
        }
        Collections.shuffle(letterBoxes);

        if (mLettersFillingType == 1) {
            GridTemplate gridTemplate = getRandomGrid();
            int[][] wordsArray = gridTemplate.getFw();

            List<int[]> list = new ArrayList<>();
            for (int[] wordBox : wordsArray) {
                // Only words longer than three letters can be the single inserted word.
                if (wordBox[2] > 3) {
                    list.add(wordBox);
                }
            }

            Random r = new Random();
            int[] randomWordTemplate = list.get(r.nextInt(list.size()));
            MyLog.v(TAG, "Inserting word for word template - " + Arrays.toString(randomWordTemplate));

            insertWordForGridTemplateWord(randomWordTemplate);
            fillEmptyLetters();
        } else if (mLettersFillingType == 2) {
            // Gives a key from 4 to 10, with 8 also standing in for the small draws.
            GridTemplate gridTemplate = getRandomGridForRandomDist(11);
            int[][] wordsArray = gridTemplate.getFw();

            for (int[] wordBox : wordsArray) {
                MyLog.v(TAG, "Inserting word for word template - " + Arrays.toString(wordBox));
                insertWordForGridTemplateWord(wordBox);
            }
            fillEmptyLetters();
        } else if (mLettersFillingType == 3) {

            if (Utils.isEmpty(mPuzzleWord)) {
                throw new IllegalArgumentException("Puzzle word has to be set");
            }
            // The template bucket is looked up by the puzzle word's length.
            GridTemplate gridTemplate = getRandomGridForDist(mPuzzleWord.length());
            int[][] wordsArray = gridTemplate.getFw();

            // Tries at most five fillings and keeps the first where no word can be read more than
            // once; if all five have duplicates, the last filling stays.
            int cycles = 5;
            int cycleCounter = 0;
            boolean hasDup = false;
            while (cycleCounter < cycles) {
                // Later attempts start from a blank grid, so new words are requested against an
                // empty to-find set.
                if (cycleCounter > 0) {
                    clearLettersGrid();
                }
                for (int i = 0; i < wordsArray.length; i++) {
                    MyLog.v(TAG, "Inserting word for word template - " + Arrays.toString(wordsArray[i]));
                    insertWordForGridTemplateWord(wordsArray[i]);
                }
                fillEmptyLettersWithPuzzle(mPuzzleWord);

                hasDup = hasSomeWordDuplicates();
                if (!hasDup) {
                    break;
                }

                cycleCounter = cycleCounter + 1;
            }
            MyLog.v(TAG, "Filling has dup - " + String.valueOf(hasDup));
            // Logs the index of the attempt kept, from 0 to 4, since a run that never breaks ends
            // with the counter at 5.
            MyLog.v(TAG, "Filling count - " + String.valueOf(Math.min(cycleCounter, cycles - 1)));
        }
    }

    /**
     * Clears everything and builds a new board with the current filling type and puzzle word.
     */
    public void restartGameGrid() {
        MyLog.v(TAG, "@@ restartGameGrid()");
        clearLettersGrid();
        initGameGrid();
    }

    public void setGameGridListener(GameGridListener gameGridListener) {
        mGameGridListener = gameGridListener;
    }

    public void setmLettersFillingType(int lettersFillingType) {
        this.mLettersFillingType = lettersFillingType;
    }

    /**
     * Must be set before initGameGrid in filling type 3, which throws IllegalArgumentException
     * when it is empty.
     */
    public void setmPuzzleWord(String puzzleWord) {
        this.mPuzzleWord = puzzleWord;
    }
}
