/*
 * Shows the split-mode game-over screen with three buttons, plays the winning sound and loads an
 * interstitial ad. onCreate builds and requests the ad, reads the sound preference and wires each
 * button to its own listener class. onResume restarts the sound and resizes the buttons from the
 * visible window frame. Sound pause and restart are skipped while adShowing is true. Back ends the
 * screen with an OK result for the caller.
 */
package com.dralavia.trueorfalse.split_mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.data.SoundManager;

public class SplitModeGameOver extends Activity {

	enum GameOverOption { PLAY_AGAIN, MAIN_MENU, PLAYED_QUESTIONS };
	private Button mainMenuButton, playAgainButton, playedQuestionsButton;
	// google ad
	InterstitialAd adView;
	/**
	 * Checked by onPause and onResume: while true, neither of them pauses nor restarts the winning
	 * sound.
	 */
	boolean adShowing;
	/** true if sound is on */
	private boolean soundOn;
	GameOverOption gameOverOption;
	
	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		// Back reports the value 1 under CLICKED_BUTTON with RESULT_OK, rather than leaving a
		// cancelled result.
		returnIntent.putExtra("CLICKED_BUTTON",1);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.split_mode_game_over);

		// google ad
		adView = new InterstitialAd(this);
		adView.setAdUnitId(getString(R.string.big_ad_unit_id)); 
		adView.setAdListener(new GameOverAdListener(this));
		loadAd();

		SharedPreferences settings = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);
		soundOn = settings.getBoolean("SOUND_ON_FLAG", true);

		mainMenuButton = (Button) findViewById(R.id.mainMenuButton);
		playAgainButton = (Button)findViewById(R.id.playAgainButton);
		playedQuestionsButton = (Button)findViewById(R.id.playedQuestionsButton);
		
		// One result intent is created here and handed only to the play-again listener.
		final Intent returnIntent = new Intent();
		mainMenuButton.setOnClickListener(new MainMenuClickListener(this));

		playAgainButton.setOnClickListener(new PlayAgainClickListener(this, returnIntent));

		playedQuestionsButton.setOnClickListener(new PlayedQuestionsClickListener(this));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(soundOn && !adShowing) {
			SoundManager soundManager = SoundManager.getInstance(this);
			soundManager.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(soundOn && !adShowing) {
			SoundManager soundManager = SoundManager.getInstance(this);
			// Runs on every resume, so the winning sound starts again each time the screen returns
			// to the front, unless an ad is showing.
			soundManager.playWinning();
		}
		adjustButtonSizes();
	}
	
	final void loadAd() {
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		adView.loadAd(adRequest);
	}
	
	private void adjustButtonSizes() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		LinearLayout.LayoutParams mainMenuButtonParams = (LinearLayout.LayoutParams) mainMenuButton.getLayoutParams();
		LinearLayout.LayoutParams playAgainButtonParams = (LinearLayout.LayoutParams) playAgainButton.getLayoutParams();
		LinearLayout.LayoutParams playedQuestionsButtonParams = (LinearLayout.LayoutParams) playedQuestionsButton.getLayoutParams();
		View layout = findViewById(R.id.buttonsLayout);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();

		int screenHeight = rect.height();
		int screenWidth = rect.width();
		float widthRatio = screenWidth/480.0f;
		float heightRatio = screenHeight/800.0f;

		// Sizes scale from a 480x800 reference. A 960x1600 visible frame gives ratio 2, so buttons
		// become 300 by 130 pixels and the played-questions button 450 wide.
		int buttonHeight = (int)(65.0f*heightRatio);
		int buttonWidth = (int)(150.0f*widthRatio);

		mainMenuButtonParams.width = buttonWidth;
		playAgainButtonParams.width = buttonWidth;
		playedQuestionsButtonParams.width = (int)(buttonWidth*1.5f);

		mainMenuButtonParams.height = buttonHeight;
		playAgainButtonParams.height = buttonHeight;
		playedQuestionsButtonParams.height = buttonHeight;
	}

}
