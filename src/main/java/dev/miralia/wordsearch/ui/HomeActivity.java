/*
 * Drives the main menu and Play Games sign-in. onCreate asks Play Games asynchronously whether the
 * player is authenticated; success uploads any pending accomplishments from the local outbox and,
 * once per activity instance, saves then loads cloud state, while failure reveals the sign-in bar.
 * One shared click listener opens the game screens and, depending on the sign-in flag, shows
 * leaderboards and achievements or a toast. The options menu offers an about dialog with the app
 * version.
 */
package dev.miralia.wordsearch.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.PlayGames;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.AccomplishmentsOutbox;
import dev.miralia.wordsearch.utils.AccomplishmentsUtils;
import dev.miralia.wordsearch.utils.CloudSaveUtils;
import dev.miralia.wordsearch.utils.MyLog;
import dev.miralia.wordsearch.utils.Utils;

public class HomeActivity extends Activity {

	private final int RC_RESOLVE = 5000;
	private final int RC_UNUSED = 5001;

	private boolean mSignInFailed = false;

	/**
	 * Set by loadFromCloud so the cloud sync in onSignInSucceeded runs only on the first
	 * successful sign-in of this instance.
	 */
	boolean mAlreadyLoadedState = false;

	/**
	 * Reports true until a failure has been recorded, including while the startup authentication
	 * check is still pending.
	 */
	private Boolean isSignedIn() {
		return !mSignInFailed;
	}

	private void onSignInFailed() {
		// Sign-in failed, so show sign-in button on main menu
		mSignInFailed = true;
		updateUi();
	}

	/**
	 * Reached from both the startup check and the sign-in button; the outbox upload runs each
	 * time, the cloud sync only once.
	 */
	private void onSignInSucceeded() {
		MyLog.v("HomeActivity", "@@ onSignInSucceeded()");

		// Upload pending accomplishments
		AccomplishmentsOutbox outbox = new AccomplishmentsOutbox();
		outbox.loadLocal(this);
		if (!outbox.isEmpty()) {
			Log.d("HomeActivity", "AccOutbox not empty -> Uploading accomplishments");
			AccomplishmentsUtils.pushAccomplishments(this, outbox);
		}
		else {
			Log.d("HomeActivity", "No accomplishments to upload");
		}

		Log.d("HomeActivity", "Sign-in successful! Loading game state from cloud.");

		if (!mAlreadyLoadedState) {
			Log.d("HomeActivity", "State already loaded!");
			// Local progress is saved to the cloud before the cloud copy is loaded.
			saveToCloud();
			loadFromCloud();
		}

		// Clears any failure recorded earlier so updateUi hides the sign-in bar again.
		mSignInFailed = false;
		updateUi();

	}

	public void saveToCloud() {
		CloudSaveUtils.saveToCloud(this);
	}

	public void loadFromCloud() {
		CloudSaveUtils.loadFromCloud(this);
		mAlreadyLoadedState = true;
	}

	private void setupLayout() {
		// One listener serves every menu button and branches on the clicked view's id.
		final View.OnClickListener onClickStartIntent = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				int id = v.getId();

				if (id == R.id.btn_classic_game) {
					intent = new Intent(HomeActivity.this, ClassicGameActivity.class);
					// The classic game is launched with request code 5002; the other modes use
					// plain startActivity.
					startActivityForResult(intent, 5002);
				}
				else if (id == R.id.btn_speed_game) {
					intent = new Intent(HomeActivity.this, SpeedGameActivity.class);
					startActivity(intent);
				}
				else if (id == R.id.btn_puzzle_game) {
					intent = new Intent(HomeActivity.this, QuotePacksActivity.class);
					startActivity(intent);
				}
				else if (id == R.id.btn_show_leaderboards) {
					if(isSignedIn()){
						Utils.showLeaderboard(HomeActivity.this);
					}
					else{
						Toast.makeText(HomeActivity.this, getString(R.string.leaderboards_not_available), Toast.LENGTH_SHORT).show();
					}
				}
				else if (id == R.id.btn_show_achievements) {
					if(isSignedIn()){
						Utils.showAchievements(HomeActivity.this);
					}
					else{
						Toast.makeText(HomeActivity.this, getString(R.string.achievements_not_available), Toast.LENGTH_SHORT).show();
					}
				}
				else if (id == R.id.btn_sign_in) {
					System.out.println("#### SIGN IN CLICKED");
					// Only a successful, authenticated result is handled; a failed or cancelled
					// attempt leaves the sign-in bar as it was.
					PlayGames.getGamesSignInClient(HomeActivity.this).signIn()
						.addOnCompleteListener(signInTask -> {
							if (signInTask.isSuccessful() && signInTask.getResult().isAuthenticated()) {
								onSignInSucceeded();
							}
						});
				}
			}
		};

		findViewById(R.id.btn_classic_game).setOnClickListener(onClickStartIntent);
		findViewById(R.id.btn_speed_game).setOnClickListener(onClickStartIntent);
		findViewById(R.id.btn_puzzle_game).setOnClickListener(onClickStartIntent);

		findViewById(R.id.btn_show_leaderboards).setOnClickListener(onClickStartIntent);
		findViewById(R.id.btn_show_achievements).setOnClickListener(onClickStartIntent);

		findViewById(R.id.btn_sign_in).setOnClickListener(onClickStartIntent);

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Utils.IS_PRE_HONEYCOMB)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		// Check whether the user is already signed in to Play Games
		PlayGames.getGamesSignInClient(this).isAuthenticated()
			.addOnCompleteListener(isAuthenticatedTask -> {
				// The task must both succeed and report authenticated; any error counts as signed
				// out.
				boolean isAuthenticated = (isAuthenticatedTask.isSuccessful() && isAuthenticatedTask.getResult().isAuthenticated());

				if (isAuthenticated) {
					// Continue with Play Games Services
					System.out.println("#### USER AUTHENTICATED");
					onSignInSucceeded();
				}
				else {
					// Disable the Play Games Services features.
					System.out.println("#### USER NOT AUTHENTICATED");
					onSignInFailed();
				}
			});

		// These run before the asynchronous check answers, so the sign-in bar starts hidden and
		// the buttons already respond.
		setupLayout();
		updateUi();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_about) {
			showAboutDialog();
			return true;
		}
		else {
			// Returning false for other items leaves them to default handling.
			return false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void showAboutDialog() {
		AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);

		LayoutInflater inflater = getLayoutInflater();

		View dialogView = inflater.inflate(R.layout.dialog_about, null);

		TextView versionLbl = (TextView) dialogView.findViewById(R.id.lbl_version);
		// If the package lookup fails, the label keeps its layout text and the error is only
		// logged.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionLbl.setText(version);
		}
		catch (PackageManager.NameNotFoundException e) {
			MyLog.v("HomeActivity", e.getMessage());
		}

		View rateUsButton = dialogView.findViewById(R.id.btn_rate_us);
		View contactFbButton = dialogView.findViewById(R.id.btn_contact);

		aboutDialog.setView(dialogView);
		Dialog dialog = aboutDialog.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		rateUsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store listing through the market URI scheme.
				Uri uri = Uri.parse("market://details?id=org.example.hw");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);
			}
		});

		contactFbButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.contactAuthorAction(HomeActivity.this);
			}
		});

	}

	private void updateUi() {
		// show sign-in button only if sign-in fails.
		findViewById(R.id.sign_in_bar).setVisibility(mSignInFailed ? View.VISIBLE : View.GONE);
	}

}
