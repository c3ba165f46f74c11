/*
 * Runs one word-search round built from a quote whose body marks a hidden word between percent
 * signs. The quote and its pack id arrive as intent extras, and the hidden word is handed to the
 * game grid. The letters grid reports each touched span back to the grid for checking, and the
 * grid calls back once per found word and again when all are found. Solving updates the local
 * accomplishments outbox and writes the quote's isSolved row through the content provider on a
 * background thread. Grid state, played time and the solved flag survive recreation through the
 * saved-instance bundle.
 */
package dev.miralia.wordsearch.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.GameGrid;
import dev.miralia.wordsearch.model.GameGridListener;
import dev.miralia.wordsearch.model.GameGridState;
import dev.miralia.wordsearch.model.serial.AccomplishmentsOutbox;
import dev.miralia.wordsearch.model.serial.Quote;
import dev.miralia.wordsearch.provider.QuotesContract;
import dev.miralia.wordsearch.ui.layout.FlowLayout;
import dev.miralia.wordsearch.ui.layout.LettersGridLayout2;
import dev.miralia.wordsearch.ui.layout.LettersGridListener;
import dev.miralia.wordsearch.utils.CloudSaveUtils;
import dev.miralia.wordsearch.utils.GameUtils;
import dev.miralia.wordsearch.utils.Prefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PuzzleGameActivity extends Activity implements LettersGridListener, GameGridListener {

    /**
     * Created in onCreate after setupLayout, because its size is read from the letters grid; it
     * places letters, checks touched spans and raises the GameGridListener callbacks handled
     * below.
     */
    private GameGrid mGameGrid;
    /**
     * Words found in the current round: cleared by restartGame, replaced by the grid's own set on
     * restore, and read by setWordsToFindLbl to decide which labels start struck through.
     */
    private Set<String> mFoundedWords = new HashSet<String>();
    private LettersGridLayout2 mLettersGrid;
    private TextView mTxtQouteBody;
    private TextView mTxtQouteInfo;
    /**
     * Maps each listed word to its inflated row view; rebuilt on every setWordsToFindLbl call, so
     * only words from the last list can be looked up.
     */
    private Map<String, View> mWordsMap;
    private AnimationSet mAnimRestartGameIn;
    private AnimationSet mAnimRestartGameOut;
    private Set<String> mWordsToFind;
    private FlowLayout mLayoutWordsToFind;
    private View mLayoutQuote;
    /**
     * Wall-clock milliseconds of the last resume or restart; onPause adds the time since then to
     * mPlayedTime, e.g. resumed at 1000 and paused at 4000 adds 3000.
     */
    private long mStartTime = 0L;
    private long mPlayedTime = 0L;
    private boolean mIsSolved;
    private String mQuotePackId;
    private Quote mQuote;
    private MenuItem mMenuItemShare;
    private Handler mHandler = new Handler();

    @SuppressWarnings("deprecation")
    @Override
    public void allWordsInGridFounded() {
        // Loading first means the found-word count is merged into the stored outbox before it is
        // written back; an empty found set leaves the count untouched.
        final AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
        outbox.loadLocal(this);

        if (mFoundedWords.size() > 0) {
            outbox.updateCurrentWordsFound(mFoundedWords.size());
        }
        outbox.saveLocal(this);

        // Runs on the UI thread before the worker starts, because it changes views and sets
        // mIsSolved.
        setupSolvedGame();

        // The row is matched by both pack id and quote id; the cloud save runs on the same worker
        // after the update call returns.
        new Thread(new Runnable() {  // Updating IsSolved in DB in background
            @Override
            public void run() {
                ContentResolver cr = getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put("isSolved", 1);
                cv.put("dateUpdate", System.currentTimeMillis());
                String where = "quotePackId=? AND quoteId=?";
                String[] selectionArgs = {mQuotePackId, mQuote.getQuoteId()};
                cr.update(QuotesContract.Quotes.CONTENT_URI, cv, where, selectionArgs);

                saveToCloud();
            }
        }).start();

        // Counts this completion toward the one-time rating prompt.
        showRateIfLimit();
    }

    private void disableFoundedWord(String word) {
        // The word must be a key of mWordsMap, i.e. part of the list last passed to
        // setWordsToFindLbl.
        disableFoundedWord((TextView) mWordsMap.get(word).findViewById(R.id.lbl_word));
    }

    @SuppressWarnings("deprecation")
    private void disableFoundedWord(TextView lblWord) {
        lblWord.setTextColor(getResources().getColor(android.R.color.darker_gray));
        // OR-ing keeps the paint flags already set on the label and only adds strike-through.
        lblWord.setPaintFlags(lblWord.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_puzzle_game);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The solved flag is taken from the intent only on a fresh start; on recreation it comes
        // from the saved bundle further down.
        if (getIntent() != null) {
            mQuote = getIntent().getParcelableExtra("EXTRA_QUOTE");
            mQuotePackId = getIntent().getStringExtra("EXTRA_QUOTE_PACK_ID");
            if (savedInstanceState == null) {
                mIsSolved = getIntent().getBooleanExtra("EXTRA_IS_SOLVED", false);
            }
        }

        // Order matters: setupLayout finds the letters grid whose size builds mGameGrid, and
        // setupPuzzleQuote needs mGameGrid to receive the hidden word.
        setupLayout();
        setupAnimations();

        mGameGrid = new GameGrid(this, mLettersGrid.getNumberOfRows(), mLettersGrid.getNumberOfColumns());
        mGameGrid.setGameGridListener(this);
        mGameGrid.setmLettersFillingType(3);

        setupPuzzleQuote();

        // A fresh start generates a new grid; recreation rebuilds the grid and labels from the
        // saved GameGridState instead.
        if (savedInstanceState == null) {
            restartGame();
        } else {
            mIsSolved = savedInstanceState.getBoolean("EXTRA_SAVED_IS_SOLVED");
            GameGridState ggs = savedInstanceState.getParcelable("EXTRA_SAVED_GRID_STATE");
            mGameGrid.initForGridState(ggs);
            mWordsToFind = mGameGrid.getWordsToFind();
            mFoundedWords = mGameGrid.getFoundedWords();
            mLettersGrid.setLetters(ggs);
            mLettersGrid.setEnableTouch(true);
            mPlayedTime = savedInstanceState.getLong("EXTRA_SAVED_PLAYED_TIME", 0L);
            // Found words are put back into the list so every word gets a label, with the found
            // ones struck through by setWordsToFindLbl.
            mWordsToFind.addAll(mFoundedWords);
            setWordsToFindLbl(mWordsToFind);
        }

        // Called after the restore re-enables touch, so a solved game ends up locked again with
        // its letters highlighted.
        if (mIsSolved) {
            setupSolvedGame();
        }

        // The share item only exists after onCreateOptionsMenu has run; until then the field is
        // null and that callback sets the visibility itself.
        if (mMenuItemShare != null) {
            mMenuItemShare.setVisible(mIsSolved);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_puzzle_game, menu);

        mMenuItemShare = menu.findItem(R.id.menu_share);
        if (mMenuItemShare != null) {
            mMenuItemShare.setVisible(mIsSolved);
        }

        menu.findItem(R.id.menu_new_debug_solve);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The grid is rebuilt in the out-animation's end listener, not here; the database row is
        // reset to unsolved in the background meanwhile.
        if (item.getItemId() == R.id.menu_new_game) {
            mIsSolved = false;
            new Thread(new Runnable() {  // Updating IsSolved in DB in background
                @Override
                public void run() {
                    ContentResolver cr = getContentResolver();
                    ContentValues cv = new ContentValues();
                    cv.put("isSolved", 0);
                    cv.put("dateUpdate", System.currentTimeMillis());
                    String where = "quotePackId=? AND quoteId=?";
                    String[] selectionArgs = {mQuotePackId, mQuote.getQuoteId()};
                    cr.update(QuotesContract.Quotes.CONTENT_URI, cv, where, selectionArgs);
                }
            }).start();
            startAnimRestartGame();
            return true;
        }

        // Marks the quote solved without finding words, so neither the outbox nor the rating
        // counter is touched.
        if (item.getItemId() == R.id.menu_new_debug_solve) {
            setupSolvedGame();
            new Thread(new Runnable() {  // Updating IsSolved in DB in background
                @Override
                public void run() {
                    ContentResolver cr = getContentResolver();
                    ContentValues cv = new ContentValues();
                    cv.put("isSolved", 1);
                    cv.put("dateUpdate", System.currentTimeMillis());
                    String where = "quotePackId=? AND quoteId=?";
                    String[] selectionArgs = {mQuotePackId, mQuote.getQuoteId()};
                    cr.update(QuotesContract.Quotes.CONTENT_URI, cv, where, selectionArgs);
                }
            }).start();
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        if (item.getItemId() == R.id.menu_share) {
            if (mQuote != null) {
                String quoteBodyTxt = getResources().getString(R.string.lbl_quote_body, mQuote.getBody());
                // The body is formatted into the template before stripping, so the hidden-word
                // markers are removed too, e.g. a body of "Be %brave% now" is shared as "Be brave
                // now".
                quoteBodyTxt = quoteBodyTxt.replaceAll("%", ""); // Removing % formatting markers
                String quoteInfoTxt = getResources().getString(R.string.lbl_quote_info_share, mQuote.getInfo());
                String via = getString(R.string.lbl_via_word_search);
                via += " \nhttps://play.google.com/store/apps/details?id=com.example.wordsearch";
                String shareBody = quoteBodyTxt + "\n" + quoteInfoTxt + "\n\n" + via;
                GameUtils.launchShareIntent(this, shareBody);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume resetting mStartTime, each visible stretch is added once, so time
        // spent paused is not counted.
        mPlayedTime += System.currentTimeMillis() - mStartTime;
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super so the bundle holds the grid, time and flag that onCreate
        // reads back under the same keys.
        outState.putParcelable("EXTRA_SAVED_GRID_STATE", mGameGrid.getGameGridState());
        outState.putLong("EXTRA_SAVED_PLAYED_TIME", mPlayedTime);
        outState.putBoolean("EXTRA_SAVED_IS_SOLVED", mIsSolved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onWordTouched(int row1, int col1, int row2, int col2) {
        // The result is the grid's verdict on the straight span between the two touched cells.
        return mGameGrid.checkWordFound(row1, col1, row2, col2);
    }

    public void saveToCloud() {
        CloudSaveUtils.saveToCloud(this);
    }

    /**
     * Counts finished puzzles up to 13 and shows the dialog only on the call that reaches 13, e.g.
     * stored 12 becomes 13 and the dialog opens; once 13 is stored nothing more happens.
     */
    public void showRateIfLimit() {
        SharedPreferences sp = Prefs.get(this);
        int count = sp.getInt("PUZZLE_GAME_FINISHED_TIMES", 0);
        if (count < 13) {
            count++;
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("PUZZLE_GAME_FINISHED_TIMES", count);
            // commit writes synchronously, so the new count is stored before the dialog is shown.
            ed.commit();
            if (count == 13) {
                showRateUsDialog();
            }
        }
    }

    public void showRateUsDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.msg_rate_us_title);
        alert.setMessage(R.string.msg_rate_us_desc);

        // Ok opens the store page through a generic view intent; Cancel, or a tap outside, just
        // dismisses.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String url = "https://play.google.com/store/apps/details?id=com.example.wordsearch";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        Dialog dlg = alert.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    @Override
    public void wordFounded(String word) {
        // Recorded before striking through, so a later label rebuild shows the word as found.
        mFoundedWords.add(word);
        disableFoundedWord(word);
    }

    /**
     * The found set is cleared before the labels are rebuilt so none start struck through; timing
     * restarts at zero.
     */
    private void restartGame() {
        mGameGrid.restartGameGrid();
        GameGridState ggs = mGameGrid.getGameGridState();
        mLettersGrid.setLetters(ggs);
        mLettersGrid.setEnableTouch(true);
        mWordsToFind = ggs.getWordsToFind();
        mFoundedWords.clear();
        setWordsToFindLbl(mWordsToFind);
        mStartTime = System.currentTimeMillis();
        mPlayedTime = 0L;
    }

    private void setWordsToFindLbl(Set<String> words) {
        // Old rows are removed and the map replaced, so repeated calls never duplicate labels.
        mWordsMap = new HashMap<String, View>();
        mLayoutWordsToFind.removeAllViews();
        for (String word : words) {
            LinearLayout rl = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_word_to_find, null);
            TextView txtWord = (TextView) rl.findViewById(R.id.lbl_word);
            txtWord.setText(word);

            mLayoutWordsToFind.addView(rl);

            if (mFoundedWords.contains(word)) {
                disableFoundedWord(txtWord);
            }

            mWordsMap.put(word, rl);
        }
    }

    private void setupAnimations() {
        // The casts need each animation resource to have a set as its root element.
        mAnimRestartGameOut = (AnimationSet) AnimationUtils.loadAnimation(PuzzleGameActivity.this, R.anim.anim_game_restart_out);
        mAnimRestartGameIn = (AnimationSet) AnimationUtils.loadAnimation(PuzzleGameActivity.this, R.anim.anim_game_restart_in);
        // The out animation locks touch when it starts, and its end rebuilds the round and plays
        // the in animation, whose end unlocks touch again.
        mAnimRestartGameOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                restartGame();
                setupPuzzleQuote();
                mLettersGrid.startAnimation(mAnimRestartGameIn);
                mLayoutWordsToFind.startAnimation(mAnimRestartGameIn);
                mLayoutQuote.startAnimation(mAnimRestartGameIn);
                if (mMenuItemShare != null) {
                    mMenuItemShare.setVisible(mIsSolved);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                mLettersGrid.setEnableTouch(false);
            }
        });
        mAnimRestartGameIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mLettersGrid.setEnableTouch(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void setupLayout() {
        mLayoutQuote = findViewById(R.id.layout_quote);
        mLayoutWordsToFind = (FlowLayout) findViewById(R.id.flow_layout_words_to_find);

        mLettersGrid = (LettersGridLayout2) findViewById(R.id.letters_grid);
        mLettersGrid.setLettersGridListener(this);

        mTxtQouteBody = (TextView) findViewById(R.id.quote_body);
        mTxtQouteInfo = (TextView) findViewById(R.id.quote_info);
    }

    private void setupPuzzleQuote() {
        String quoteBody = mQuote.getBody();
        // Index 1 is the text between the first and second percent sign, so the body needs at
        // least one; e.g. "Be %brave!% now" gives "brave!".
        String puzzleWord = quoteBody.split("%")[1]; // get middle part
        // \W drops anything that is not a letter, digit or underscore, so "brave!" becomes
        // "brave".
        puzzleWord = puzzleWord.replaceAll("\\W", ""); // remove non-word characters
        GameUtils.setPuzzleQuoteHidden(this, quoteBody, mTxtQouteBody);
        String quoteInfo = getResources().getString(R.string.lbl_quote_info, mQuote.getInfo());
        mTxtQouteInfo.setText(quoteInfo);
        mGameGrid.setmPuzzleWord(puzzleWord);
    }

    /**
     * Locks the grid, shows the quote revealed and highlights the hidden word's letters from the
     * current grid state.
     */
    private void setupSolvedGame() {
        mIsSolved = true;
        mLettersGrid.setEnableTouch(false);
        GameUtils.setPuzzleQuoteSolved(this, mQuote.getBody(), mTxtQouteBody);
        GameGridState ggs = mGameGrid.getGameGridState();
        mLettersGrid.heighlightPuzzleLetters(ggs);
        if (mMenuItemShare != null) {
            mMenuItemShare.setVisible(true);
        }
    }

    /**
     * The same out animation drives all three views; its listener performs the restart.
     */
    private void startAnimRestartGame() {
        mLettersGrid.startAnimation(mAnimRestartGameOut);
        mLayoutWordsToFind.startAnimation(mAnimRestartGameOut);
        mLayoutQuote.startAnimation(mAnimRestartGameOut);
    }
}
