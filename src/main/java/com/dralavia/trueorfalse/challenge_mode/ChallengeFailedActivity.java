/*
 * Shows the screen a player sees after failing a challenge. On creation it may offer the rate
 * dialog, loads a banner ad, sizes the views against a 480 by 800 reference screen and starts the
 * intro animations, with both buttons left disabled. The buttons then slide in from opposite sides
 * while the failed image drops in from above. Sound uses a flag read once in onCreate, and onStart
 * sends a "Failed" analytics event for the current map and challenge. The screen size is stored in
 * ScreenSizeUtil by updateScreenSize before layoutViews reads it back.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.ScreenSizeUtil;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.data.RateDialog;
import com.dralavia.trueorfalse.data.SoundManager;

public class ChallengeFailedActivity extends Activity {

	private SoundManager soundManager;
	/**
	 * Read once in onCreate from "SOUND_ON_FLAG", defaulting to true; it decides both whether the
	 * game-over sound plays and whether the sound manager is paused in onPause and onStop.
	 */
	private boolean soundEnabled;
	
	private AdView adView;
	private ImageView topDarkLayout;
	/**
	 * Package-private; both buttons start disabled in onCreate, and no method of this class
	 * enables them again.
	 */
	Button mapButton, tryAgainButton;
	
	private Tracker analyticsTracker;
	
	private void startIntroAnimations() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Vertical distances scale against an 800-pixel-tall reference; at 1600 px high the ratio
		// is 2, so the image starts 900 px above its place and each button 300 px below.
		float xHeightRatio = (float) height / 800.0f;
		int mapButtonWidth = mapButton.getWidth();
		int failedImageHeight = (int) (450 * xHeightRatio);
		int buttonOffsetY = (int) (150 * xHeightRatio);
		
		// Half the screen width plus the button's current width; it is negated for the map button
		// so it enters from the left, and used as is for the try-again button so it enters from
		// the right.
		int startXLeft = (width /2) + mapButtonWidth;
		int startYLeft = 0;
		int endXLeft = 0;
		int endYLeft = 0;
		TranslateAnimation slideInH = new TranslateAnimation(-startXLeft, endXLeft, startYLeft, endYLeft);
		slideInH.setDuration(2000);
		slideInH.setInterpolator(new OvershootInterpolator(1.0f));
		int startXLeftDown = 0;
		int startYLeftDown = buttonOffsetY;
		int endXLeftDown = 0;
		int endYLeftDown = 0;
		TranslateAnimation slideInV = new TranslateAnimation(startXLeftDown, endXLeftDown, startYLeftDown, endYLeftDown);
		slideInV.setDuration(2000);
		slideInV.setInterpolator(new OvershootInterpolator(2.0f));
		slideInV.setRepeatMode(Animation.REVERSE);
		
		// Passing false lets each child keep its own interpolator, so the horizontal slide
		// overshoots with tension 1.0 and the vertical slide with 2.0, giving a diagonal arrival
		// with a stronger vertical bounce.
		AnimationSet vhAsetLeft = new AnimationSet(false);
		vhAsetLeft.addAnimation(slideInH);
		vhAsetLeft.addAnimation(slideInV);
		mapButton.startAnimation(vhAsetLeft);
		
		int startXRight = startXLeft;
		int startYRight = 0;
		int endXRight = 0;
		int endYRight = 0;
		TranslateAnimation slideInHRight = new TranslateAnimation(startXRight, endXRight, startYRight, endYRight);
		slideInHRight.setDuration(2000);
		slideInHRight.setInterpolator(new OvershootInterpolator(1.0f));
		int startXRightDown = 0;
		int startYRightDown = buttonOffsetY;
		int endXRightDown = 0;
		int endYRightDown = 0;
		TranslateAnimation slideInVRight = new TranslateAnimation(startXRightDown, endXRightDown, startYRightDown, endYRightDown);
		slideInVRight.setInterpolator(new OvershootInterpolator(2.0f));
		slideInVRight.setDuration(2000);
		slideInVRight.setRepeatMode(Animation.REVERSE);
				
		AnimationSet vhAsetRight = new AnimationSet(false);
		vhAsetRight.addAnimation(slideInHRight);
		vhAsetRight.addAnimation(slideInVRight);
		tryAgainButton.startAnimation(vhAsetRight);
		
		
		ImageView challengeFailedImage = (ImageView) findViewById(R.id.completedImage);
		// translate animation
		int startX = 0;
		int startY = -failedImageHeight;
		int endX = 0;
		int endY = 0;
		TranslateAnimation slideIn = new TranslateAnimation(startX, endX, startY, endY);
		slideIn.setDuration(2000);
		slideIn.setInterpolator(new OvershootInterpolator(1.5f));
		// alpha animation
		AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
		fadeIn.setDuration(2000);
		// scale (created but not added to the set)
		float fromScaleX = 0.7f;
	    float toScaleX = 1.0f;
	    float fromScaleY = 0.7f;
	    float toScaleY = 1.0f;
	    // The pivot is in pixels, taken from the image's current size so the scale would centre on
	    // the view.
	    float pivotPointX = challengeFailedImage.getWidth() / 2.0f; 
	    float pivotPointY = challengeFailedImage.getHeight() / 2.0f; 
	    ScaleAnimation scaleAnim = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY, pivotPointX, pivotPointY); 
	    scaleAnim.setDuration(2000);
	    
	    AnimationSet animSet = new AnimationSet(false);
	    // Applies the first frame (half alpha, shifted up) before the set starts running.
	    animSet.setFillBefore(true);
	    animSet.addAnimation(fadeIn);
	    animSet.addAnimation(slideIn);
	    
	    challengeFailedImage.startAnimation(animSet);
		// FailedAnimationListener receives this activity and is told of the image set's animation
		// events.
		animSet.setAnimationListener(new FailedAnimationListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, ChallengeDescriptionScreen.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_challenge_failed);
		// The rate prompt shows until this stored flag becomes true; its default is false, so the
		// dialog appears when no value has been saved.
		SharedPreferences sharedPreferences = getSharedPreferences("com.dralavia.trueorfalse.survival_mode.RATE_NAME", 0);
		boolean rated = sharedPreferences.getBoolean("com.dralavia.trueorfalse.survival_mode.APP_RATED", false);
		if(!rated){
			RateDialog.show(this, true);
		}
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		analyticsTracker = application.getTracker();
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		adView.loadAd(adRequest);
		
		mapButton = (Button) findViewById(R.id.mapButton);
		tryAgainButton = (Button) findViewById(R.id.tryAgainButton);
		topDarkLayout = (ImageView) findViewById(R.id.topDarkLayout);

		mapButton.setEnabled(false);
		tryAgainButton.setEnabled(false);
		
		SharedPreferences preferences = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);
		soundEnabled = preferences.getBoolean("SOUND_ON_FLAG", true);
		soundManager = SoundManager.getInstance(getApplicationContext());
		// Sizing and the intro animations both happen here, inside onCreate, before the game-over
		// sound starts.
		layoutViews();
		if(soundEnabled){
			soundManager.playGameOver();
		}
		// Each click listener gets this activity, so its handling can act on this screen.
		mapButton.setOnClickListener(new FailedMenuClickListener(this));
		tryAgainButton.setOnClickListener(new FailedRetryClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 adView.destroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
		// Pausing is tied to the same flag as playback, so when sound is off the manager is never
		// paused from here; onStop repeats the same step.
		if(soundEnabled){
			soundManager.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// The display size is stored again on every resume, so ScreenSizeUtil holds the current
		// metrics.
		updateScreenSize();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The action embeds the current map and challenge numbers, for example "Challenge
		// Played/Map 3/7"; onStart runs each time the activity becomes visible, so each run sends
		// one more event with value 1.
		ChallengeManager challengeManager = ChallengeManager.getInstance(getBaseContext());
		analyticsTracker.send(new HitBuilders.EventBuilder()
		.setCategory("SinglePlayer")
		.setAction("Challenge Played/Map " + challengeManager.getCurrentMapNumber() + "/" + challengeManager.getCurrentChallengeNumber())
		.setLabel("Failed")
		.setValue(1L)
		.build());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(soundEnabled){
			soundManager.pause();
		}
	}
	

	/**
	 * Margins and sizes are scaled from a 480 by 800 layout, with widths using the width ratio and
	 * heights using the height ratio.
	 */
	private void layoutViews() {

		updateScreenSize();

		RelativeLayout.LayoutParams topDarkParams = (RelativeLayout.LayoutParams) topDarkLayout.getLayoutParams();
		RelativeLayout.LayoutParams challengeFailedParams = (RelativeLayout.LayoutParams) findViewById(R.id.completedImage).getLayoutParams();
		RelativeLayout.LayoutParams borderImageParams = (RelativeLayout.LayoutParams) findViewById(R.id.borderImage).getLayoutParams();
		
		RelativeLayout.LayoutParams mapButtonParams =(RelativeLayout.LayoutParams) mapButton.getLayoutParams();
		RelativeLayout.LayoutParams retryButtonParams =(RelativeLayout.LayoutParams) tryAgainButton.getLayoutParams();
		
		int height = ScreenSizeUtil.getScreenHeight();
		int width = ScreenSizeUtil.getScreenWidth();

		float xWidthRatio = width / 480f;
		float xHeightRatio = height / 800f;

		int topDarkMargins = (int) (10.0f * xWidthRatio);
		int topDarkTopMargins = (int) (20.0f * xHeightRatio);

		int challengeFailedImageHeight = (int) (200.0f * xHeightRatio);
		int challengeFailedLeftMargin = (int) (50.0f * xWidthRatio);
		int challengeFailedTopMargin = (int) (90.0f * xHeightRatio);

		int borderImageLeftMargin = (int) (30.0f * xWidthRatio);
		int borderImageTopMargin = (int) (55.0f * xHeightRatio);
		
		// Each button takes 40% of the width inside the border margins, with a width to height
		// ratio of 3.31; at 960 px wide the border margin is 60, so width is 0.4 * 840 = 336 and
		// height 101.
		int buttonWidth = (int) (0.4f * (ScreenSizeUtil.getScreenWidth() - 2 * borderImageLeftMargin));
		int buttonHeight = (int) (buttonWidth / 3.31f);
		
		int buttonsSideMargins = 0;
		// The space left in each half after the button, halved, plus the border margin centres
		// each button in its half; at 960 px wide that is (420 - 336) / 2 + 60 = 102.
		int remainingSpace = ((width - 2 * borderImageLeftMargin) / 2) - buttonWidth;
		buttonsSideMargins = (remainingSpace / 2 + borderImageLeftMargin);

		// The buttons sit 20% of the screen height above the bottom, for example 320 px on a 1600
		// px screen.
		int buttonsBottomMargins = (int) (height * 0.2f);

		topDarkParams.setMargins(topDarkMargins, topDarkTopMargins,
				topDarkMargins, topDarkTopMargins);
		
		mapButtonParams.height = buttonHeight;
		mapButtonParams.width = buttonWidth;
		
		retryButtonParams.height = buttonHeight;
		retryButtonParams.width = buttonWidth;

		// The margins mirror each other: the map button is inset from the left edge and the retry
		// button from the right.
		mapButtonParams.setMargins(buttonsSideMargins, 0, 0, buttonsBottomMargins);
		retryButtonParams.setMargins(0, 0, buttonsSideMargins, buttonsBottomMargins);

		challengeFailedParams.height = challengeFailedImageHeight;
		challengeFailedParams.setMargins(challengeFailedLeftMargin,
				challengeFailedTopMargin, challengeFailedLeftMargin, 0);

		borderImageParams.setMargins(borderImageLeftMargin,
				borderImageTopMargin, borderImageLeftMargin,
				borderImageTopMargin);

		// Runs only after every margin and size above has been assigned.
		startIntroAnimations();
	}
	
	/**
	 * Reads the default display's pixel size and stores it in ScreenSizeUtil, which layoutViews
	 * reads back for its measurements.
	 */
	private void updateScreenSize(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		ScreenSizeUtil.setScreenSize(width, height);
	}

}
