/*
 * Runs a timed classic word-search round: the letters grid view reports each swipe to GameGrid,
 * which answers through the listener callbacks here to strike found words and end the round. Play
 * time builds up in mPlayedTime across pause/resume segments that start at mStartTime, and is
 * saved with the grid state so a recreated activity resumes the same round. On finishing, the time
 * is compared with the stored best (lowest) time, written to a local accomplishments outbox that
 * is pushed when non-empty, and shown in a result dialog. A new game runs through an
 * out-animation, restartGame, then an in-animation, with touch disabled in between.
 */
package dev.miralia.wordsearch.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import dev.miralia.wordsearch.ui.layout.FlowLayout;
import dev.miralia.wordsearch.ui.layout.LettersGridLayout2;
import dev.miralia.wordsearch.ui.layout.LettersGridListener;
import dev.miralia.wordsearch.utils.AccomplishmentsUtils;
import dev.miralia.wordsearch.utils.GameUtils;
import dev.miralia.wordsearch.utils.Prefs;
import dev.miralia.wordsearch.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class ClassicGameActivity extends Activity implements LettersGridListener, GameGridListener {

	private final int RC_UNUSED = 5001;

	private FlowLayout mLayoutWordsToFind;
	private LettersGridLayout2 mLettersGrid;

	/** Highest score achieved so far */
	private long mLastHighScore;
	/**
	 * Holds the best time under GAME_CLASSIC_HIGH_SCORE; read in restartGame and written in
	 * gameFinished.
	 */
	private SharedPreferences mPrefs;

	private Set<String> mWordsToFind;
	/**
	 * Maps each displayed word to its inflated label row so disableFoundedWord(String) can reach
	 * its TextView; rebuilt on every setWordsToFindLbl call.
	 */
	private Map<String, View> mWordsMap;
	/**
	 * Words found in the current round; its size feeds the result title, the share action and the
	 * outbox, and a restore replaces it with the grid's own set.
	 */
	private Set<String> mFoundedWords = new HashSet<String>();

	private GameGrid mGameGrid;

	private AnimationSet mAnimRestartGameOut;
	private AnimationSet mAnimRestartGameIn;

	// start time of the game in milliseconds
	private long mStartTime = 0L;
	/**
	 * Milliseconds from closed segments; the running segment is added on pause or on finish.
	 */
	private long mPlayedTime = 0L;

	private Handler mHandler = new Handler();

	/**
	 * Refreshed from Utils.canShowInt after create and after each finish.
	 */
	private boolean mCanShowInt = false;
	private boolean isHighScore = false;

	/**
	 * Requires the word to have a row in mWordsMap, which holds only the words passed to the last
	 * setWordsToFindLbl call.
	 */
	private void disableFoundedWord(String pWord) {
		TextView tv = (TextView) mWordsMap.get(pWord).findViewById(R.id.lbl_word);
		disableFoundedWord(tv);
	}

	/**
	 * Marks a label as found by greying it and adding strike-through while keeping its existing
	 * paint flags.
	 */
	private void disableFoundedWord(TextView pLabel) {
		pLabel.setTextColor(getResources().getColor(android.R.color.darker_gray));
		pLabel.setPaintFlags(pLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	// -------------------------------------------------------------------------------------
	// LettersGridListener
	// -------------------------------------------------------------------------------------

	@Override
	public boolean onWordTouched(int pStartX, int pStartY, int pStopX, int pStopY) {
		// Only checks the swipe span; on a match GameGrid reports through wordFounded and
		// allWordsInGridFounded, because onCreate registers this activity as its listener.
		return mGameGrid.checkWordFound(pStartX, pStartY, pStopX, pStopY);
	}

	// -------------------------------------------------------------------------------------
	// EOF LettersGridListener
	// -------------------------------------------------------------------------------------

	// -------------------------------------------------------------------------------------
	// GameGridListener
	// -------------------------------------------------------------------------------------

	@Override
	public void allWordsInGridFounded() {
		gameFinished();
	}

	@Override
	public void wordFounded(String word) {
		mFoundedWords.add(word);
		disableFoundedWord(word);
	}

	// -------------------------------------------------------------------------------------
	// EOF GameGridListener
	// -------------------------------------------------------------------------------------

	private void gameFinished() {
		// Locks the grid so no more swipes reach GameGrid after the round ends.
		mLettersGrid.setEnableTouch(false);

		// Stop and save time played
		if (mStartTime > 0L) {
			mPlayedTime += System.currentTimeMillis() - mStartTime;
			mStartTime = System.currentTimeMillis();
		}

		// A lower time is better, and a stored value below 1 means no best exists yet (the default
		// is 0). Example: stored 75000 ms and played 62000 ms gives a new best of 62000.
		if (mPlayedTime < mLastHighScore || mLastHighScore < 1) {
			// Save high score
			isHighScore = true;
			Editor editor = mPrefs.edit();
			editor.putLong("GAME_CLASSIC_HIGH_SCORE", mPlayedTime);
			editor.commit();
		}
		else {
			isHighScore = false;
		}

		// Save to outbox and push accomplishments
		AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
		// Loading first keeps pending entries from earlier rounds that were not pushed yet; the
		// updated outbox is saved before the push.
		outbox.loadLocal(this);

		if (mPlayedTime > 0L) {
			outbox.updateScoreClassicGameTime(mPlayedTime);

			// Thresholds are in milliseconds: 62000 ms sets only the 90-second flag, while 55000
			// ms sets both.
			if (mPlayedTime <= (90 * 1000))
				outbox.mAch_1_30 = true;
			if (mPlayedTime <= (60 * 1000))
				outbox.mAch_1_00 = true;
		}
		if (mFoundedWords.size() > 0) {
			outbox.updateCurrentWordsFound(mFoundedWords.size());
		}
		outbox.saveLocal(this);

		if (!outbox.isEmpty()) {
			System.out.println("## AccomplishmentsUtils.pushAccomplishments");
			AccomplishmentsUtils.pushAccomplishments(this, outbox);
		}

		// The dialog reads isHighScore and mLastHighScore, so it has to run after the comparison
		// above.
		showFinishGameDialog(mPlayedTime);

		mCanShowInt = Utils.canShowInt(this);
	}

	/**
	 * Generates a fresh grid, reloads the stored best, and resets the found set and the timer;
	 * touch is enabled here so the grid is playable even without the animation chain, as on a
	 * fresh launch from onCreate.
	 */
	private void restartGame() {
		mGameGrid.restartGameGrid();

		GameGridState grid = mGameGrid.getGameGridState();

		// Loaded per round so a best set by the previous round is what this round is compared
		// against.
		mLastHighScore = mPrefs.getLong("GAME_CLASSIC_HIGH_SCORE", 0);

		mLettersGrid.setLetters(grid);
		mLettersGrid.setEnableTouch(true);

		mWordsToFind = grid.getWordsToFind();

		mFoundedWords.clear();

		setWordsToFindLbl(mWordsToFind);

		mStartTime = System.currentTimeMillis();
		mPlayedTime = 0L;
	}

	/**
	 * Rebuilds one label per word from scratch; words already in mFoundedWords are struck through
	 * at once, which is how a restored round shows its progress.
	 */
	private void setWordsToFindLbl(Set<String> pWordsToFind) {
		mWordsMap = new HashMap<String, View>();
		mLayoutWordsToFind.removeAllViews();

		for (String word : pWordsToFind) {
			LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_word_to_find, null);
			TextView wordTw = (TextView) v.findViewById(R.id.lbl_word);
			wordTw.setText(word);
			mLayoutWordsToFind.addView(v);

			if (mFoundedWords.contains(word))
				disableFoundedWord(wordTw);

			mWordsMap.put(word, v);
		}
	}

	/**
	 * Chains the restart: the out-animation blocks touch when it starts and, when it ends, builds
	 * the new round and plays the in-animation on both views, whose end re-enables touch.
	 */
	private void setupAnimations() {
		mAnimRestartGameOut = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_game_restart_out);
		mAnimRestartGameIn = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_game_restart_in);

		mAnimRestartGameOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mLettersGrid.setEnableTouch(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				restartGame();
				mLettersGrid.startAnimation(mAnimRestartGameIn);
				mLayoutWordsToFind.startAnimation(mAnimRestartGameIn);
			}
		});

		mAnimRestartGameIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mLettersGrid.setEnableTouch(true);
			}
		});
	}

	private void setupLayout() {
		mLayoutWordsToFind = (FlowLayout) findViewById(R.id.flow_layout_words_to_find);

		mLettersGrid = (LettersGridLayout2) findViewById(R.id.letters_grid);
		mLettersGrid.setLettersGridListener(this);
	}

	private void showFinishGameDialog(final long pPlayedTime) {
		AlertDialog.Builder finishDialog = new AlertDialog.Builder(this);

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_game_finished, null);

		// Formatting the duration as a date in UTC makes it read as elapsed time, so 83000 ms
		// shows as 01:23 whatever the device time zone.
		DateFormat formatter = new SimpleDateFormat("mm:ss", Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		final String time = formatter.format(new Date(pPlayedTime));

		Spanned descr;
		if (isHighScore) {
			descr = Html.fromHtml(getString(R.string.lbl_classic_game_finished_desc_high_score, time));
		}
		else {
			// mLastHighScore is the best loaded at round start, so when this run did not beat it
			// the dialog shows that earlier best.
			String timeHighscore = formatter.format(new Date(mLastHighScore));
			descr = Html.fromHtml(getString(R.string.lbl_game_finished_desc, timeHighscore));
		}
		TextView descrTv = (TextView) dialogView.findViewById(R.id.msg_game_finished_desc);
		descrTv.setText(descr);

		Spanned title = Html.fromHtml(getString(R.string.lbl_classic_game_finished_title, String.valueOf(mFoundedWords.size()), time));
		TextView titleTv = (TextView) dialogView.findViewById(R.id.msg_game_finished_title);
		titleTv.setText(title);

		View shareButton = dialogView.findViewById(R.id.layout_share);
		View leaderboardButton = dialogView.findViewById(R.id.layout_leaderboards);

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameUtils.launchShareClassicScoreIntent(ClassicGameActivity.this, mFoundedWords.size(), time, isHighScore);
			}
		});

		leaderboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showLeaderboard(ClassicGameActivity.this);
			}
		});

		finishDialog.setView(dialogView);
		Dialog dialog = finishDialog.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void startAnimRestartGame() {
		mLettersGrid.startAnimation(mAnimRestartGameOut);
		mLayoutWordsToFind.startAnimation(mAnimRestartGameOut);
	}

	// -------------------------------------------------------------------------------------
	// Activity indirect lifecycle
	// -------------------------------------------------------------------------------------

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		setContentView(R.layout.activity_classic_game);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		mPrefs = Prefs.get(this);

		setupLayout();

		setupAnimations();

		// The model is sized from the view's row and column counts, so setupLayout must have found
		// the grid view first.
		mGameGrid = new GameGrid(this, mLettersGrid.getNumberOfRows(), mLettersGrid.getNumberOfColumns());

		mGameGrid.setGameGridListener(this);
		mGameGrid.setmLettersFillingType(2);

		// A fresh launch starts a new round; a recreated activity rebuilds the grid, found words
		// and accumulated time from what onSaveInstanceState stored.
		if (savedInstanceState == null) {
			restartGame();
		}
		else {
			GameGridState restoredState = savedInstanceState.getParcelable("EXTRA_SAVED_GRID_STATE");
			mGameGrid.initForGridState(restoredState);

			mWordsToFind = mGameGrid.getWordsToFind();
			mFoundedWords = mGameGrid.getFoundedWords();

			mLettersGrid.setLetters(restoredState);
			mLettersGrid.setEnableTouch(true);

			// Only the accumulated time is restored; the next segment starts in onResume.
			mPlayedTime = savedInstanceState.getLong("EXTRA_SAVED_PLAYED_TIME", 0L);

			// refreshes founded words by calling this
			mWordsToFind.addAll(mFoundedWords);
			setWordsToFindLbl(mWordsToFind);
		}

		mCanShowInt = Utils.canShowInt(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opens a timing segment; paired with onPause so time spent in the background is not
		// counted.
		mStartTime = System.currentTimeMillis();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the segment opened in onResume.
		mPlayedTime += System.currentTimeMillis() - mStartTime;
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// -------------------------------------------------------------------------------------
	// Activity dependent lifecycle
	// -------------------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_classic_game, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onCreate.
		outState.putParcelable("EXTRA_SAVED_GRID_STATE", mGameGrid.getGameGridState());
		outState.putLong("EXTRA_SAVED_PLAYED_TIME", mPlayedTime);
		super.onSaveInstanceState(outState);
	}

	// -------------------------------------------------------------------------------------
	// Listeners
	// -------------------------------------------------------------------------------------

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A new game goes through the animation chain rather than calling restartGame directly, so
		// the grid is rebuilt only when the out-animation ends.
		if (item.getItemId() == R.id.menu_new_game) {
			startAnimRestartGame();
			return true;
		}
		else if (item.getItemId() == android.R.id.home) {
			// Returns to the parent activity declared for this screen.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
