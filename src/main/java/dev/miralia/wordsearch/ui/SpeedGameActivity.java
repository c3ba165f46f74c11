/*
 * Runs a timed word-search mode: each level shows one word to find in a new letter grid, and the
 * player has mTimeLeft seconds per level. A runnable posted on a Handler counts down once a second
 * while mCanCountDown is true; reaching zero ends the game, saves a new best score to preferences,
 * shows a summary dialog, marks missed words and may push accomplishments. GameGrid holds the
 * puzzle and calls allWordsInGridFounded when every word is found; the letter view reports drags
 * to onWordTouched, which asks GameGrid. Level and game restarts go through out and in animations
 * whose listeners disable touch, rebuild the state, then re-enable touch. The grid, the level and
 * the seconds left survive in the instance state bundle.
 */
package dev.miralia.wordsearch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.app.NavUtils;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.GameGrid;
import dev.miralia.wordsearch.model.GameGridListener;
import dev.miralia.wordsearch.model.GameGridState;
import dev.miralia.wordsearch.model.serial.AccomplishmentsOutbox;
import dev.miralia.wordsearch.ui.layout.LettersGridLayout2;
import dev.miralia.wordsearch.ui.layout.LettersGridListener;
import dev.miralia.wordsearch.utils.AccomplishmentsUtils;
import dev.miralia.wordsearch.utils.GameUtils;
import dev.miralia.wordsearch.utils.Prefs;
import dev.miralia.wordsearch.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpeedGameActivity extends ComponentActivity implements GameGridListener, LettersGridListener {


    /*
     * Members
     */
    /** -- VIEWS -- **/
    private LettersGridLayout2 mLettersGrid;
    private TextView mLblWordToFind;
    private TextView mLblLevel;
    private TextView mLblTimeLeft;

    /**
     * Seconds per level; every new level and every new game reset the countdown to this value.
     */
    private int mTimeLeft = 15;
    /**
     * Serves both as the score and as the level number on screen; it grows by one for each
     * completed grid.
     */
    private int mCurrentWordsFound = 0;
    private int mCurrentTimeLeft = mTimeLeft;
    /**
     * Checked by the runnable on every tick; clearing it ends the tick chain at the next run.
     */
    private boolean mCanCountDown = true;
    /**
     * The best score read from preferences at game start or restore; 0 is treated as no best score
     * yet.
     */
    private int mLastHighScore;

    /**
     * Created as a field while the activity is built on the main thread, so posted runnables run
     * on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    private String mWordToFind;

    /**
     * GAME Engine
     */
    private GameGrid mGameGrid;

    /** -- PREFERENCES -- **/
    private SharedPreferences mPrefs;

    /** -- ANIMATIONS -- **/
    private AnimationSet mAnimRestartGameOut;
    private AnimationSet mAnimRestartGameIn;
    private AnimationSet mAnimRestartLevelOut;
    private AnimationSet mAnimRestartLevelIn;

    private boolean mCanShowInt = false;

    /**
     * Set in onNoTimeLeft and read by the summary dialog and the share action.
     */
    private boolean isHighScore = false;

    /*
     *  Runnable
     */
    private Runnable mMainGameRunnable = new Runnable() {
        @Override
        public void run() {

            // Each run is one second; the time drops before the UI updates, so with 15 seconds the
            // first tick shows 14, and after the fifteenth tick the value is 0, which is below 1,
            // so the game ends and no further tick is posted.
            if( mCanCountDown ) {

                // Decrease time first
                mCurrentTimeLeft--;
                updateUi();

                // Is the time up?
                if( mCurrentTimeLeft < 1 ) {
                    onNoTimeLeft();
                }
                else {
                    gameTick();
                }

            }
            else {
                // Removes any pending post so the chain stops once counting is off.
                mHandler.removeCallbacks(mMainGameRunnable);
            }
        }
    };

    private void gameTick() {
        // Posts a single delayed run; the runnable calls this again each second, which keeps the
        // chain going.
        mHandler.postDelayed(mMainGameRunnable, 1000);
    }

    /**
     * Runs when the level-out animation ends; the score rises before restartGrid so the new level
     * number appears, and restartGrid restarts the countdown.
     */
    private void initNextLevel() {
        mCurrentWordsFound++;
        mCurrentTimeLeft = mTimeLeft;

        // Restart the grid
        restartGrid();

        // Update the UI
        updateUi();
    }

    /**
     * Ends the game. A score is a new best when it beats the stored one or when none is stored:
     * stored 5 and score 5 is not new, while stored 0 and score 0 is new and saves 0. commit
     * writes the preference synchronously.
     */
    private void onNoTimeLeft() {
        System.out.println("onNoTimeLeft");
        // Finished
        if( mCurrentWordsFound <= mLastHighScore && mLastHighScore != 0 ) {

            // Is not a new Best Score
            isHighScore = false;
        }
        else {
            // Is a new Best Score
            isHighScore = true;

            // New Best Score
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("GAME_SPEED_HIGH_SCORE", mCurrentWordsFound);
            editor.commit();
        }

        // Show some summary dialog
        showFinishGameDialog();

        // Heighlight missing words
        mLettersGrid.setEnableTouch(false);
        // Touch is turned off first, so no word can be submitted after the time is up.
        mLettersGrid.heighlightMissingWords(mGameGrid.getGameGridState());

        // Push Accomplishments if needed
        // Need to hit more than 1 level...
        if( mCurrentWordsFound > 1 ) {

            // Load the current outbox to modify or to create new one
            AccomplishmentsOutbox accOutbox = new AccomplishmentsOutbox();
            accOutbox.loadLocal(this);

            // Update the 13s game score and the current words found
            accOutbox.updateScore13sGame(mCurrentWordsFound);
            accOutbox.updateCurrentWordsFound(mCurrentWordsFound);
            accOutbox.saveLocal(this);

            if( !accOutbox.isEmpty() ) {

                Log.d("HomeActivity", "AccOutbox not empty -> Uploading accomplishments");
                AccomplishmentsUtils.pushAccomplishments(this, accOutbox);
            }
            else {
                Log.d("HomeActivity", "No accomplishments to upload");
            }
        }
    }

    /**
     * Resets the score and reloads the best score, so a best saved by the last game is the one
     * compared against.
     */
    private void restartGame() {
        mCurrentWordsFound = 0;
        mCurrentTimeLeft = mTimeLeft;

        // Read the saved high score again
        mLastHighScore = mPrefs.getInt("GAME_SPEED_HIGH_SCORE", 0);

        // Restart the grid
        restartGrid();

        // Update the UI
        updateUi();
    }

    /**
     * Makes a new puzzle, hands its letters to the view, re-enables touch and shows the first word
     * to find, then restarts the countdown.
     */
    private void restartGrid() {

        // Restart the grid
        mGameGrid.restartGameGrid();

        // Set the new Letters
        GameGridState ggs = mGameGrid.getGameGridState();
        mLettersGrid.setLetters(ggs);
        mLettersGrid.setEnableTouch(true);

        // Set the new Word to find
        List<String> wordsList = new ArrayList<>(ggs.getWordsToFind());
        // The displayed word is the first in the copy's iteration order; an empty list would throw
        // IndexOutOfBoundsException here.
        mWordToFind = wordsList.get(0);

        // Restart the Game Tick
        startNewGameTick();

    }

    /**
     * The game and level pairs load the same resources as separate instances, so each can carry
     * its own listener.
     */
    private void setupAnimations() {
        // Load
        mAnimRestartGameOut = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_game_restart_out);
        mAnimRestartGameIn = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_game_restart_in);
        mAnimRestartLevelOut = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_game_restart_out);
        mAnimRestartLevelIn = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_game_restart_in);

        // Set Listeners
        mAnimRestartGameOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Disable grid
                mLettersGrid.setEnableTouch(false);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Once the out animation ends, the state is rebuilt and then the in animation plays on
            // the same four views.
            @Override
            public void onAnimationEnd(Animation animation) {

                // Init new game
                restartGame();

                // Animate views
                mLblLevel.startAnimation(mAnimRestartGameIn);
                mLblTimeLeft.startAnimation(mAnimRestartGameIn);
                mLblWordToFind.startAnimation(mAnimRestartGameIn);
                mLettersGrid.startAnimation(mAnimRestartGameIn);

            }
        });
        mAnimRestartGameIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Touch returns only after the in animation ends, so the player can't drag while
                // the views are still moving.
                mLettersGrid.setEnableTouch(true);
            }
        });
        // ----------------------------------------------------------------
        mAnimRestartLevelOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Disable grid
                mLettersGrid.setEnableTouch(false);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Same flow as the game restart, but it advances to the next level instead of
            // resetting the score.
            @Override
            public void onAnimationEnd(Animation animation) {

                // Init next level
                initNextLevel();

                // Animate views
                mLblLevel.startAnimation(mAnimRestartLevelIn);
                mLblTimeLeft.startAnimation(mAnimRestartLevelIn);
                mLblWordToFind.startAnimation(mAnimRestartLevelIn);
                mLettersGrid.startAnimation(mAnimRestartLevelIn);

            }
        });
        mAnimRestartLevelIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Enable grid
                mLettersGrid.setEnableTouch(true);
            }
        });

    }

    private void setupLayout() {

        mLettersGrid = (LettersGridLayout2)findViewById(R.id.letters_grid);
        mLettersGrid.setLettersGridListener(this);

        mLblWordToFind = (TextView)findViewById(R.id.lbl_word);
        mLblLevel = (TextView)findViewById(R.id.lbl_level);
        mLblTimeLeft = (TextView)findViewById(R.id.lbl_time_left);

    }

    /**
     * Builds the end-of-game summary: the body shows the stored best when it wasn't beaten, or the
     * new score when it was, and the title always shows the current score.
     */
    private void showFinishGameDialog() {
        // Summary Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_game_finished, null);

        Spanned msgDesc;

        // Deliver a "normal" message
        if( !isHighScore ) {

            // Message with the last high score
            msgDesc = Html.fromHtml(getString(R.string.lbl_game_finished_desc,
                    String.valueOf(mLastHighScore) ));

        } else {

            // Message with the new high score
            msgDesc = Html.fromHtml(getString(R.string.lbl_speed_game_finished_desc_high_score,
                    String.valueOf(mCurrentWordsFound) ));

        }
        ((TextView)v.findViewById(R.id.msg_game_finished_desc)).setText(msgDesc);

        // Get the right title message
        Spanned msgTitle = Html.fromHtml(getString(R.string.lbl_speed_game_finished_title,
                String.valueOf(mCurrentWordsFound)));

        // Set the message to the TextView
        ((TextView)v.findViewById(R.id.msg_game_finished_title)).setText(msgTitle);

        // Set the listener
        View shareLayout = v.findViewById(R.id.layout_share);
        View leaderboardsLayout = v.findViewById(R.id.layout_leaderboards);

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Start the share Intent
                GameUtils.launchShareSpeedScoreIntent(SpeedGameActivity.this,
                        mCurrentWordsFound, isHighScore);
            }
        });
        leaderboardsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Show the leaderboard
                Utils.showLeaderboard(SpeedGameActivity.this);
            }
        });

        builder.setView( v );

        // Create the Dialog now
        final Dialog dialog = builder.create();
        // The dialog can be closed by a tap outside it; the game-over grid stays on screen behind
        // it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void startAnimRestartGame() {
        mLblLevel.startAnimation(mAnimRestartGameOut);
        mLblTimeLeft.startAnimation(mAnimRestartGameOut);
        mLblWordToFind.startAnimation(mAnimRestartGameOut);
        mLettersGrid.startAnimation(mAnimRestartGameOut);
    }

    private void startAnimRestartLevel() {
        mLblLevel.startAnimation(mAnimRestartLevelOut);
        mLblTimeLeft.startAnimation(mAnimRestartLevelOut);
        mLblWordToFind.startAnimation(mAnimRestartLevelOut);
        mLettersGrid.startAnimation(mAnimRestartLevelOut);
    }

    /**
     * Removing the pending run before posting keeps a single chain; without it, a restart
     * mid-countdown would leave two chains and the time would drop by two each second.
     */
    private void startNewGameTick() {
        mCanCountDown = true;
        mHandler.removeCallbacks(mMainGameRunnable);
        gameTick();
    }

    private void updateTimeWatch() {
        mLblTimeLeft.setText(String.valueOf(mCurrentTimeLeft));
    }

    private void updateUi() {
        mLblWordToFind.setText(mWordToFind);
        mLblLevel.setText(String.valueOf(mCurrentWordsFound));
        updateTimeWatch();
    }

    /**
     * Stops the countdown: the next pending run sees the flag off and removes itself.
     * initNextLevel restarts the countdown when the level-out animation ends.
     */
    @Override
    public void allWordsInGridFounded() {

        // Stop counting
        mCanCountDown = false;

        // Animate level finished
        startAnimRestartLevel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_game);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Get application preferences
        mPrefs = Prefs.get(this);

        // Setup everything
        setupLayout();
        setupAnimations();

        // Create a new game grid
        mGameGrid = new GameGrid(this, mLettersGrid.getNumberOfRows(),
                mLettersGrid.getNumberOfColumns());
        mGameGrid.setGameGridListener(this);

        // Set the letters filling type
        mGameGrid.setmLettersFillingType(1);

        // Now we need to restart the game and set other stuff
        if( savedInstanceState == null ) {
            // A fresh start with no saved state begins a new game and its countdown.
            restartGame();
        }
        else {
            // Restore the grid state
            GameGridState ggs = savedInstanceState.getParcelable("EXTRA_SAVED_GRID_STATE");
            // Restores the engine from the saved grid so the same letters and words come back.
            mGameGrid.initForGridState(ggs);

            // Restore the word to find
            List<String> list = new ArrayList<>();
            // The word label is set only when the engine has words to find; otherwise mWordToFind
            // stays null.
            if( mGameGrid.getWordsToFind() != null ) {
                list.addAll(mGameGrid.getWordsToFind());
                mWordToFind = list.get(0);
            }

            mLettersGrid.setLetters(ggs);
            mLettersGrid.setEnableTouch(true);

            mCurrentWordsFound = savedInstanceState.getInt("EXTRA_CURRENT_LEVEL");
            mCurrentTimeLeft = savedInstanceState.getInt("EXTRA_CURRENT_TIME_LEFT");

            // Read the saved high score again
            mLastHighScore = mPrefs.getInt("GAME_SPEED_HIGH_SCORE", 0);

            // Resume the countdown, or keep the game over when the time was already up
            if( mCurrentTimeLeft > 0 ) {
                gameTick();
            }
            else {
                mLettersGrid.setEnableTouch(false);
                mLettersGrid.heighlightMissingWords(ggs);
            }

            // Update the UI
            updateUi();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_speed_game, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops the runnable from touching this activity's views after
        // it is destroyed.
        mHandler.removeCallbacks(mMainGameRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // New game
        if( item.getItemId() == R.id.menu_new_game ) {

            // Only plays the out animation; restartGame runs when that animation ends.
            startAnimRestartGame();

            return true;
        }
        else if( item.getItemId() == android.R.id.home ) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Set transition effect
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves what onCreate needs to rebuild the game: the grid, the level and the seconds left.
        outState.putParcelable("EXTRA_SAVED_GRID_STATE", mGameGrid.getGameGridState());
        outState.putInt("EXTRA_CURRENT_LEVEL", mCurrentWordsFound);
        outState.putInt("EXTRA_CURRENT_TIME_LEFT", mCurrentTimeLeft);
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

    /**
     * Returns GameGrid's verdict on the dragged span from start cell to end cell.
     */
    @Override
    public boolean onWordTouched(int rowStart, int colStart,
                                 int rowEnd, int colEnd) {

        // Check if some word is found
        return mGameGrid.checkWordFound(rowStart, colStart, rowEnd, colEnd);

    }

    @Override
    public void wordFounded(String word) {
    }

}
