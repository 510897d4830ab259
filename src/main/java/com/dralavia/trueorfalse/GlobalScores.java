/*
 * Dialog-like screen that connects to Google Play Games while it is visible, swaps the sign-in
 * button for sign-out once connected, and then pushes the player's locally earned achievements to
 * the service. onStart connects and onStop disconnects. Failed connections go through a resolution
 * flow whose result returns to onActivityResult under request code 9001. setupLayout sizes every
 * view from the screen width that updateScreenMetrics stores in ScreenSizeUtil, so the metrics
 * call must run first. Clicks and layout events are handled by separate listener objects that each
 * receive this activity.
 */
package com.dralavia.trueorfalse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dralavia.trueorfalse.services.GameServicesHelper;
import com.dralavia.trueorfalse.survival_mode.achievements.AchievementManager;

import java.util.List;

public class GlobalScores extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    RelativeLayout mainLayout;
    private Button btnClose;
    private TextView titleTextView;

    private LinearLayout buttonLayout;
    private Button achievementsButton;
    private Button leaderBoardButton;

    Button signInButton;
    Button signOutButton;

    GoogleApiClient googleApiClient;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            signInClicked = false;
            isResolving = false;
            if (resultCode == RESULT_OK) {
                Log.d("CHALLENGE", "protected void onActivityResult(int requestCode, int resultCode, Intent intent)");
                googleApiClient.connect();
            } else {
                GameServicesHelper.showActivityResultError(this, requestCode, resultCode, R.string.signin_other_error);
            }
        }
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_scores);
		// Touches outside the window do not finish the activity.
		setFinishOnTouchOutside(false);

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        btnClose = (Button)findViewById(R.id.closeButton);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
        achievementsButton = (Button) findViewById(R.id.achievementsButton);
        leaderBoardButton = (Button) findViewById(R.id.leaderBoardButton);

        signInButton = (Button) findViewById(R.id.signInButton);
        signOutButton = (Button) findViewById(R.id.signOutButton);

        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalScoresLayoutListener(this));
        btnClose.setOnClickListener(new GlobalScoresCloseListener(this));

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(Games.API);
        builder.addScope(Games.SCOPE_GAMES);
        googleApiClient = builder.build();

        signInButton.setOnClickListener(new GlobalScoresSignInListener(this));
        signOutButton.setOnClickListener(new GlobalScoresSignOutListener(this));

        achievementsButton.setOnClickListener(new GlobalScoresAchievementsListener(this));
        leaderBoardButton.setOnClickListener(new GlobalScoresLeaderboardListener(this));

        // Black at alpha 170 of 255 dims what lies behind the window without hiding it completely.
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(170);

        this.getWindow().setBackgroundDrawable(colorDrawable);

        setupLayout();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes ScreenSizeUtil on every resume, so it reflects the display size at that
        // moment.
        updateScreenMetrics();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connect the GmsCore
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only an established connection. A client that is still connecting is left
        // alone.
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();
    }

    /**
     * Reads the default display's size in pixels and stores it in ScreenSizeUtil. setupLayout
     * reads it back through getScreenWidth and getScaledSize.
     */
    private void updateScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        ScreenSizeUtil.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }



	/**
	 * Pushes the IDs from AchievementManager, then one ID per challenge map below the highest
	 * opened map. It returns early if the client is null or isConnected() is false.
	 */
	final void unlockAchievements() {
        if (googleApiClient == null || !googleApiClient.isConnected())
            return;

        // The locally earned IDs are sent again on every connection, because nothing here records
        // which were already sent.
        AchievementManager achievementManager = new AchievementManager(this);
        List<String> unlocked = achievementManager.getUnlockedAchievements();
        for (String achievementID:unlocked)
            Games.Achievements.unlock(googleApiClient, achievementID);

        SharedPreferences sp = getSharedPreferences(getString(R.string.app_preferences),MODE_PRIVATE);
        // Defaults to 1 when no map value is stored, and with 1 the map loop below sends nothing.
        int maximalOpenedMap = sp.getInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_MAP_NUMBER", 1);

        String levelAchievements[] = new String[] {
                getString(R.string.challengeMapCompleted_1),
                getString(R.string.challengeMapCompleted_2),
                getString(R.string.challengeMapCompleted_3),
                getString(R.string.challengeMapCompleted_4),
                getString(R.string.challengeMapCompleted_5),
                getString(R.string.challengeMapCompleted_6),
                getString(R.string.challengeMapCompleted_7),
                getString(R.string.challengeMapCompleted_8) };

        // Sends array entries 0 to n-2 for stored value n. For example, 4 sends
        // challengeMapCompleted_1 to _3. Values above 9 stop at the last of the 8 entries.
        for (int i = 1; i < Math.min(maximalOpenedMap, levelAchievements.length + 1); ++i)
            Games.Achievements.unlock(googleApiClient, levelAchievements[i - 1]);

        // The all-challenges flag separately unlocks the last array entry,
        // challengeMapCompleted_8, even when the stored map number is too low for the loop to
        // reach it.
        boolean isHardMapCompleted = sp.getBoolean("com.dralavia.yesorno.challenge_mode.utils.ALL_CHALLENGES_COMPLETED_FLAG", false);
        if (isHardMapCompleted)
            Games.Achievements.unlock(googleApiClient, levelAchievements[levelAchievements.length - 1]);

    }

    /**
     * isResolving blocks a second resolution while one is open. shouldResolve lets the first
     * failure after creation resolve without a click.
     */
    private boolean isResolving = false;
    private boolean shouldResolve = true;

    // Called after the user signs in.
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("TanC", "onConnected(): connected to Google APIs");
        // Swaps the visible account button. unlockAchievements then passes its isConnected() guard
        // and sends the IDs.
        signInButton.setVisibility(View.GONE);
        signOutButton.setVisibility(View.VISIBLE);
        unlockAchievements();
    }

    // Reconnects after the connection was suspended.
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("TanC", "public void onConnectionSuspended(int i) {}");
        googleApiClient.connect();
    }

    /*
    * Tries to resolve a failed connection unless a resolution is already running.
    */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("TanC", "onConnectionFailed(): attempting to resolve");
        if (isResolving) {
            Log.d("TanC", "onConnectionFailed(): already resolving");
            return;
        }

        // Once the first automatic attempt has cleared shouldResolve, only a failure with
        // signInClicked set starts another resolution.
        if (signInClicked || shouldResolve) {
            shouldResolve = false;
            signInClicked = false;
            isResolving = GameServicesHelper.resolveConnectionFailure(this, googleApiClient, result, 9001, getString(R.string.signin_other_error));
        }
    }

    /**
     * Package-private, so other classes in this package can read or set it.
     */
    boolean signInClicked = false;

    /**
     * Sizes the panel from the screen width and each child from the panel. Traced for a 1080 px
     * wide screen: panel 1009 by 942, close button 106 square with margins 15 and 26, title 960 by
     * 159, button row 877 by 426, achievement and leaderboard buttons 292 square, and sign-in and
     * sign-out 526 by 181 with left padding 105 and 136.
     */
    final void setupLayout() {
        updateScreenMetrics();
        // Both typefaces are loaded from app assets on every call.
        Typeface tahomabd = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/tahomabd.ttf");
        Typeface helvetica = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Helvetica.ttf");

        float titleSize = ScreenSizeUtil.getScaledSize(getWindowManager(), 32);
        float tabButtonsSize = ScreenSizeUtil.getScaledSize(getWindowManager(), 24);
        float buttonsTextSize = ScreenSizeUtil.getScaledSize(getWindowManager(), 19);

        RelativeLayout.LayoutParams lpMainLayout = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

        titleTextView.setText(R.string.global_scores);
        titleTextView.setTypeface(tahomabd);
        titleTextView.setTextSize(titleSize);

        lpMainLayout.width = (int) (ScreenSizeUtil.getScreenWidth() / 1.07f);
        // The height comes from the width just computed, so the panel is slightly wider than it is
        // tall.
        lpMainLayout.height = (int) (lpMainLayout.width / 1.07f);

        RelativeLayout.LayoutParams lpCloseButton = (RelativeLayout.LayoutParams) btnClose.getLayoutParams();
        lpCloseButton.width = lpCloseButton.height = (int) (lpMainLayout.width / 9.5f);
        lpCloseButton.topMargin = (int) (lpMainLayout.height / 59f);
        lpCloseButton.rightMargin = (int) (lpMainLayout.height / 35.4f);

        RelativeLayout.LayoutParams lpTitleTextView = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        lpTitleTextView.width = (int) (lpMainLayout.width / 1.05f);
        lpTitleTextView.height = (int) (lpMainLayout.height / 5.9f);

        RelativeLayout.LayoutParams lpButtonLayout = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        lpButtonLayout.width = (int) (lpMainLayout.width / 1.15f);
        lpButtonLayout.height = (int) (lpMainLayout.height / 2.21f);

        // One third of the row width. The two square buttons use it for both width and height.
        int buttonWidth = lpButtonLayout.width / 3;

        LinearLayout.LayoutParams lpAchievementsButton = (LinearLayout.LayoutParams) achievementsButton.getLayoutParams();
        LinearLayout.LayoutParams lpLeaderboardButton = (LinearLayout.LayoutParams) leaderBoardButton.getLayoutParams();

        lpAchievementsButton.height = lpAchievementsButton.width = lpLeaderboardButton.height = lpLeaderboardButton.width = buttonWidth;

        int signInButtonHeight = (int) (lpMainLayout.height / 5.2f);
        // Sign-in and sign-out share one size, so swapping their visibility in onConnected keeps
        // the same footprint.
        int signInButtonWidth = (int) (signInButtonHeight * 2.91f);

        RelativeLayout.LayoutParams lpSignIn = (RelativeLayout.LayoutParams) signInButton.getLayoutParams();
        RelativeLayout.LayoutParams lpSignOut = (RelativeLayout.LayoutParams) signOutButton.getLayoutParams();

        lpSignOut.width = lpSignIn.width = signInButtonWidth;
        lpSignIn.height = lpSignOut.height = signInButtonHeight;

        // Only the left padding is set, and it differs between the buttons: 20 percent and 26
        // percent of the shared width.
        signInButton.setPadding((int) (lpSignIn.width * .20f), 0, 0, 0);
        signOutButton.setPadding((int) (lpSignIn.width * .26f), 0, 0, 0);

        signInButton.setText(R.string.sing_in_button_text);
        signOutButton.setText(R.string.sing_out_button_text);

        signInButton.setTextSize(buttonsTextSize);
        signOutButton.setTextSize(buttonsTextSize);

        signInButton.setTypeface(helvetica);
        signOutButton.setTypeface(helvetica);
    }
}
