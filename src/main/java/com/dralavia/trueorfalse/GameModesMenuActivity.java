/*
 * Main menu that launches each game mode from its button and sizes buttons and images in
 * proportion to the visible window width each time the screen resumes. onClick builds one Intent
 * per button id, adds a player count of 2, 3 or 4 for the split-screen modes, and opens a store
 * page for the separate multiplayer app. onResume shows the multiplayer row, hides it again when
 * that app is installed, resizes the layout, and counts resumes so a housing ad dialog can appear
 * on every fifth one. A Google games client is built in onCreate, and connect is called after a
 * successful sign-in result with request code 9001 or after a suspension.
 */
package com.dralavia.trueorfalse;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.housing_ad.AdConfig;
import com.dralavia.trueorfalse.housing_ad.HousingAdDialog;
import com.dralavia.trueorfalse.services.GameServicesHelper;
import com.dralavia.trueorfalse.split_mode.SplitScreenMainMenu;
import com.dralavia.trueorfalse.survival_mode.SurvivalModeGameplay;

public class GameModesMenuActivity extends Activity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private LinearLayout splitScreenLayout;
    private LinearLayout singleScreenLayout;
    private GoogleApiClient googleApiClient;
    private AdView adView;

	/**
	 * Reports whether the multiplayer app's package is present. A NameNotFoundException from the
	 * package manager means it is not installed.
	 */
	private boolean isMultiplayerInstalled() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.dralavia.trueorfalsebattle", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code that onConnectionFailed passes to resolveConnectionFailure, so
        // only that sign-in resolution is handled here. Both flags are reset so that a later
        // failure can start a new resolution.
        if (requestCode == 9001) {
            signInClicked = false;
            isResolving = false;
            if (resultCode == RESULT_OK) {
                googleApiClient.connect();
            } else {
                GameServicesHelper.showActivityResultError(this, requestCode, resultCode, R.string.signin_other_error);
            }
        }
	}

    /**
     * The stored counter starts at 1 when absent and rises by one per call, and the call that
     * reads 5 resets it to 1 and may show the dialog. Traced from no stored value: calls one to
     * four store 2, 3, 4 and 5, call five reads 5 and tries the ad, and the next attempt is call
     * ten.
     */
    private void showHousingAd() {
        SharedPreferences preferences = getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE);
        int launchCount = preferences.getInt("count_of_launches", 1);
        if(launchCount >= 5) {
            preferences.edit().putInt("count_of_launches", 1).apply();
            // The && checks stop at the first false one, so chooseHousingAd runs only when the
            // network is up, the enabled flag is set and a config exists.
            if(ConnectionChecker.isNetworkAvailable(getApplicationContext()) && AdConfig.housingAdEnabled && AdConfig.housingAdConfig != null &&
                    HousingAdDialog.chooseHousingAd(this)) {
                Log.i("tof_log", "entered");
                DialogFragment housingDialog = new HousingAdDialog();
                try {
                    housingDialog.show(getFragmentManager(), "housing");
                    // housingAdEnabled is cleared only after show() returns. If show() throws
                    // IllegalStateException, the flag stays set for a later cycle.
                    AdConfig.housingAdEnabled = false;
                } catch (IllegalStateException e1) {
                }
            }
        } else {
            // Pre-increment stores the raised count. A post-increment would write back the value
            // just read, and the counter would never reach 5.
            preferences.edit().putInt("count_of_launches", ++launchCount).apply();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("TAG", "onConnected(): connected to Google APIs");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("TAG", "public void onConnectionSuspended(int i) {}");
        googleApiClient.connect();
    }

    /**
     * Set while a resolution activity is open. onActivityResult clears it when request 9001
     * returns.
     */
    private boolean isResolving = false;

    // Tries to resolve a failed connection unless a resolution is already running.
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("TAG", "onConnectionFailed(): attempting to resolve");
        if (isResolving) {
            Log.d("TAG", "onConnectionFailed(): already resolving");
            return;
        }

        // shouldResolve starts true, so the first failure after creation is resolved without a
        // click. After that, only a failure with signInClicked set starts a resolution.
        if (signInClicked || shouldResolve) {
            shouldResolve = false;
            signInClicked = false;
            // Takes the helper's boolean result, so it stays false when the helper does not start
            // a resolution.
            isResolving = GameServicesHelper.resolveConnectionFailure(this, googleApiClient, result, 9001, getString(R.string.signin_other_error));
        }
    }
    private boolean shouldResolve = true;
    private boolean signInClicked = false;

    @Override
	public void onClick(View v) {

		// Stays null when the clicked view's id matches none of the cases below.
		Intent intent = null;
		
		switch(v.getId()) {
		
		case R.id.buttonSurvivalMode:
            intent = new Intent(getApplicationContext(), SurvivalModeGameplay.class);

			break;
		case R.id.buttonChallenges:

			intent = new Intent(getApplicationContext(), SinglePlayerChallengeMenu.class);
			
			break;
		// The three split-screen buttons open the same menu and differ only in the player count
		// extra: 2, 3 or 4.
		case R.id.buttonTwoPlayersMode:
			intent = new Intent(getApplicationContext(), SplitScreenMainMenu.class);
			intent
							.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_PLAYERS_COUNT", 2);
			break;
		case R.id.buttonThreePlayersMode:

			intent = new Intent(getApplicationContext(), SplitScreenMainMenu.class);
			intent
							.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_PLAYERS_COUNT", 3);
			break;
		case R.id.buttonFourPlayersMode:

			intent = new Intent(getApplicationContext(), SplitScreenMainMenu.class);
			intent
							.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_PLAYERS_COUNT", 4);
			break;
		case R.id.buttonMultiplayer:

			// Sends the user to the multiplayer app's store listing through a market URI rather
			// than launching that app.
			intent = new Intent("android.intent.action.VIEW",
							Uri.parse("market://details?id=com.dralavia.trueorfalsebattle"));
			
			break;
		}
		
		// When no installed app handles the intent, for example the market URI, startActivity
		// throws ActivityNotFoundException. It is caught so the menu stays open.
		try {

			startActivity(intent);
			
		}  catch (ActivityNotFoundException e) {
		}
	}

    private Button survivalButton;
    private Button challengesButton;
    private Button twoPlayersButton;
    private Button threePlayersButton;
    private Button fourPlayersButton;
    private Button multiplayerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_game_modes_menu);

        // The ad request comes from ConsentManager, and the ad view's lifecycle then follows the
        // activity's in onPause, onResume and onDestroy.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = ConsentManager.buildAdRequest(this);
        adView.loadAd(adRequest);

        // The client is built here but not connected in this method. Connect is called only after
        // a successful sign-in result or a suspension.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(Games.API);
        builder.addScope(Games.SCOPE_GAMES);
        googleApiClient = builder.build();


		// The buttons are kept in fields because adjustButtonLayout resizes them on every resume.
		survivalButton = (Button) findViewById(R.id.buttonSurvivalMode);
		challengesButton = (Button) findViewById(R.id.buttonChallenges);
		twoPlayersButton = (Button) findViewById(R.id.buttonTwoPlayersMode);
		threePlayersButton = (Button) findViewById(R.id.buttonThreePlayersMode);
		fourPlayersButton = (Button) findViewById(R.id.buttonFourPlayersMode);
		multiplayerButton = (Button) findViewById(R.id.buttonMultiplayer);
		
		splitScreenLayout = (LinearLayout) findViewById(R.id.splitScreenLayout);
        singleScreenLayout = (LinearLayout) findViewById(R.id.singleScreenLayout);
		
		survivalButton.setOnClickListener(this);
		challengesButton.setOnClickListener(this);
		twoPlayersButton.setOnClickListener(this);
		threePlayersButton.setOnClickListener(this);
		fourPlayersButton.setOnClickListener(this);
		multiplayerButton.setOnClickListener(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        // Shown first so that adjustButtonLayout can hide it again when the multiplayer app is
        // installed. Without this reset the row would stay hidden after that app is removed.
        findViewById(R.id.multiplayerLayout).setVisibility(View.VISIBLE);

        adjustButtonLayout();
		
		showHousingAd();
    }

	@Override
	protected void onStart() {
		super.onStart();
    }
		
		/**
		 * Resizes the mode buttons, the two group layouts and the two header images from the
		 * window's visible display frame. Each size is an integer fraction of rect.width(), with
		 * the multiplication done first so small ratios are not truncated to zero.
		 */
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		private void adjustButtonLayout() {
			
			Rect rect = new Rect();
			Window win = getWindow();
			win.getDecorView().getWindowVisibleDisplayFrame(rect);

            if(isMultiplayerInstalled())
                findViewById(R.id.multiplayerLayout).setVisibility(View.GONE);

			LinearLayout.LayoutParams lpSurvival = (LinearLayout.LayoutParams) survivalButton.getLayoutParams();
			LinearLayout.LayoutParams lpChallenge = (LinearLayout.LayoutParams) challengesButton.getLayoutParams();
			LinearLayout.LayoutParams lpMultiplayer = (LinearLayout.LayoutParams) multiplayerButton.getLayoutParams();
			LinearLayout.LayoutParams lpSplitScreen = (LinearLayout.LayoutParams) splitScreenLayout.getLayoutParams();
            LinearLayout.LayoutParams lpSingleScreen = (LinearLayout.LayoutParams) singleScreenLayout.getLayoutParams();

			LinearLayout.LayoutParams lpTwoPlayers = (LinearLayout.LayoutParams) twoPlayersButton.getLayoutParams();
			LinearLayout.LayoutParams lpThreePlayers = (LinearLayout.LayoutParams) threePlayersButton.getLayoutParams();
			LinearLayout.LayoutParams lpFourPlayers = (LinearLayout.LayoutParams) fourPlayersButton.getLayoutParams();
			
			// Worked example for a visible frame 480 px wide: buttonsMargin 15, sideMargin 10,
			// sideMarginBigLayout 6, buttonSize 66, buttonWidth 240 and imageHeight 99.
			int screenWidth = rect.width();
			int screenHeight = rect.width();
			int buttonsMargin = screenHeight * 25 / 800;
			int sideMargin = screenWidth * 10 / 480;
			int sideMarginBigLayout = screenHeight * 10 / 800;
			int buttonSize = screenHeight * 110 / 800;
			int buttonWidth = screenWidth / 2;
			
			int twoPlayersVerticalMargin = buttonsMargin;
			
			lpTwoPlayers.width = buttonWidth;
			lpThreePlayers.width = buttonWidth;
			lpFourPlayers.width = buttonWidth;
			
			lpTwoPlayers.height = buttonSize;
			lpFourPlayers.height = buttonSize;
			lpThreePlayers.height = buttonSize;
			
			// The two-player button gets one and a half margins above and below. With
			// buttonsMargin 15 that is 45 / 2 = 22 after integer division.
			lpTwoPlayers.topMargin = twoPlayersVerticalMargin * 3 / 2;
			lpThreePlayers.topMargin = buttonsMargin;
			lpFourPlayers.topMargin = buttonsMargin;
			
			lpTwoPlayers.bottomMargin = twoPlayersVerticalMargin * 3 / 2;
			lpThreePlayers.bottomMargin = buttonsMargin;
			lpFourPlayers.bottomMargin = buttonsMargin;
			
			ImageView imageSurvival = (ImageView)findViewById(R.id.survivalScreenImage);
			ImageView imageTwoPlayers = (ImageView)findViewById(R.id.splitScreenImage);
			LinearLayout.LayoutParams lpImageSurvival = (LinearLayout.LayoutParams) imageSurvival.getLayoutParams();
			LinearLayout.LayoutParams lpImageTwoPlayers = (LinearLayout.LayoutParams) imageTwoPlayers.getLayoutParams();
			
			int imageHeight = screenHeight * 165 / 800;
			lpImageSurvival.height = imageHeight;
			lpImageTwoPlayers.height = imageHeight;
			
			lpSurvival.height = buttonSize;
			lpChallenge.height = buttonSize;
			lpMultiplayer.height = buttonSize;
			
			lpSurvival.width = buttonWidth;
			lpChallenge.width = buttonWidth;
			lpMultiplayer.width = buttonWidth;
			
			lpSurvival.topMargin = buttonsMargin;
			lpChallenge.topMargin = buttonsMargin;
			lpMultiplayer.topMargin = buttonsMargin;
			
			// Both group layouts get side margins from the 480 baseline and top and bottom margins
			// from the 800 baseline.
			lpSingleScreen.setMargins(sideMargin, sideMarginBigLayout, sideMargin, sideMarginBigLayout);
			lpSplitScreen.setMargins(sideMargin, sideMarginBigLayout, sideMargin, sideMarginBigLayout);
			
			Log.d("DES", "buttonWidth = " + buttonWidth);
			Log.d("DES", "screen width = " + screenWidth);
		}

}
