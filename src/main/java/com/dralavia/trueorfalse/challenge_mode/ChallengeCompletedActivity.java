/*
 * Shows the screen after a challenge is won: it plays a sound, lays out and animates the result
 * views, sends an analytics event and moves challenge progress forward. onCreate reads and updates
 * the shared ChallengeManager once. It first captures the Analytics action in playedAction and
 * keeps any finished map number in completedMapNumber. A Play Games client built in onCreate is
 * connected in onStart and disconnected in onStop. When it connects, onConnected unlocks the
 * achievement for a map finished in this visit. Sign-in failures are resolved at most once per
 * activity instance, through onConnectionFailed and onActivityResult.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.ScreenSizeUtil;
import com.dralavia.trueorfalse.helpers.ShareContent;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.WidthTable;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.data.RateDialog;
import com.dralavia.trueorfalse.data.SoundManager;
import com.dralavia.trueorfalse.services.GameServicesHelper;

public class ChallengeCompletedActivity extends Activity 
implements ConnectionCallbacks, OnConnectionFailedListener{
	
	/**
	 * Banner loaded in onCreate, then paused, resumed and destroyed along with the activity.
	 */
	private AdView adView;
	
	/**
	 * Both buttons start disabled in onCreate and slide in from opposite sides in animateViews.
	 */
	Button mapButton;
	Button nextButton;
	
	Tracker tracker;
	
	private boolean soundOn;
	private SoundManager soundManager;
	
	private ImageView darkOverlay;
	
	/**
	 * Shared progress singleton; onCreate advances it and onBackPressed changes its current
	 * challenge number.
	 */
	ChallengeManager challengeProgress;
	
	/**
	 * True while the sign-in resolution launched with RC_SIGN_IN is open; onConnectionFailed
	 * ignores failures until onActivityResult clears it.
	 */
	private boolean signInInProgress = false;
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Cleared after the first resolution attempt and never set again, so a later failed connection
	 * is not resolved a second time in this activity.
	 */
	private boolean shouldResolveSignIn = true;
	
	private GoogleApiClient apiClient;
	
	/**
	 * Map whose last challenge was just finished, or -1 when this win did not finish a map;
	 * onConnected unlocks an achievement only when it is not -1.
	 */
	private int completedMapNumber = -1;
	
	/**
	 * Analytics action of the challenge just played, built in onCreate before progress moves.
	 */
	private String playedAction;

    /**
     * Ends the sign-in flow started by onConnectionFailed. On success the client connects again,
     * which leads to onConnected; any other result shows an error and leaves the client
     * unconnected.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == RC_SIGN_IN) {
            signInInProgress = false;
            if (responseCode == RESULT_OK) {
                apiClient.connect();
            } else {
                GameServicesHelper.showActivityResultError(this, requestCode, responseCode, R.string.signin_other_error);
            }
        }
    }
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Moves the current challenge one past the one shown, because ChallengeDescriptionScreen
		// opens its pager at the current number minus one; e.g. after challenge 4 it opens on page
		// index 4, which is challenge 5.
		challengeProgress.setCurrentChallengeNumber(challengeProgress.getCurrentChallengeNumber() + 1);
		startActivity(new Intent(this, ChallengeDescriptionScreen.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_completed);
		
		// The rate dialog opens on every win until the APP_RATED flag in that preferences file is
		// true.
		SharedPreferences ratePrefs = getSharedPreferences("com.dralavia.trueorfalse.survival_mode.RATE_NAME", MODE_PRIVATE);
		boolean rated = ratePrefs.getBoolean("com.dralavia.trueorfalse.survival_mode.APP_RATED", false);
		if(!rated){
			RateDialog.show(this, true);
		}
		
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		
		// The client is only built here; onStart makes the connection, and every callback comes
		// back to this activity.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);   
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(Games.API);
        builder.addScope(Games.SCOPE_GAMES);
        apiClient = builder.build();
		
		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		adView.loadAd(adRequest);
		
		mapButton = (Button) findViewById(R.id.mapButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		
		ShareButton facebookButton = (ShareButton)findViewById(R.id.viewButtonShareFacebook);
		
		darkOverlay = (ImageView) findViewById(R.id.topDarkLayout);
		
		// No code in this class enables these buttons again.
		mapButton.setEnabled(false);
		nextButton.setEnabled(false);
		
		/* Initializing the challenge progress manager */
		challengeProgress = ChallengeManager.getInstance(getApplicationContext());
		
		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE); 
	    // Sound counts as on when the flag was never saved.
	    soundOn = sharedPref.getBoolean("SOUND_ON_FLAG", true);
	    
	    soundManager = SoundManager.getInstance(getApplicationContext());
	    if(soundOn){
	    	soundManager.playWinning();
	    }
	    
	    // Captured before the block below can reset the current map and challenge numbers to the
	    // first challenge of the next map, so the event names the challenge actually played.
	    playedAction = "Challenge Played/Map " + challengeProgress.getCurrentMapNumber() + "/" + challengeProgress.getCurrentChallengeNumber();
	    
	    // Progress moves only when the played map is the furthest unlocked one; replaying any
	    // challenge on an earlier map leaves every saved value unchanged.
	    if(challengeProgress.getCurrentMapNumber() == challengeProgress.getMaxMapNumber()){
	    	
	    	// The map counts as finished when the current challenge equals WidthTable.getWidth of
	    	// the zero-based map index. For example, if that gave 11 for map 3, winning challenge
	    	// 11 of map 3 with max map 3 lands here.
	    	if(challengeProgress.getCurrentChallengeNumber() == WidthTable.getWidth(challengeProgress.getCurrentMapNumber() - 1)){
	    		
	    		// Set before the numbers change so that onConnected can later unlock this map's
	    		// achievement.
	    		completedMapNumber = challengeProgress.getMaxMapNumber();
	    		
	    		// Map 10 is the last map: finishing it sets the all-completed flag instead of
	    		// opening a new map.
	    		if(challengeProgress.getMaxMapNumber() != 10){
	    			
		    		// Opens the next map and points both the current and the max challenge at its
		    		// first challenge, saving each value; in the example, max map and current map
		    		// become 4 and both challenge numbers become 1.
		    		challengeProgress.setMaxMapNumber(challengeProgress.getMaxMapNumber() + 1);
		    		challengeProgress.saveMaxMapNumber();
		    		
		    		challengeProgress.setCurrentMapNumber(challengeProgress.getMaxMapNumber());
		    		challengeProgress.saveCurrentMapNumber();
		    		
		    		challengeProgress.setMaxChallengeNumber(1);
		    		challengeProgress.saveMaxChallengeNumber();
		    		
		    		challengeProgress.setCurrentChallengeNumber(1);
		    		challengeProgress.saveCurrentChallengeNumber();
		    		
	    		}
	    		else {
	    			
	    			challengeProgress.setAllCompleted(true);
	    			challengeProgress.saveAllCompleted();
	    		}
	    	}
	    	else if(challengeProgress.getCurrentChallengeNumber() == challengeProgress.getMaxChallengeNumber()){
	    		challengeProgress.setMaxChallengeNumber(challengeProgress.getMaxChallengeNumber() + 1);
	    		challengeProgress.saveMaxChallengeNumber();
	    	}
	    
	    }
	    
		// layoutViews also starts the entrance animations, so the click listeners below are
		// attached after those animations have been started.
		layoutViews();
		
		mapButton.setOnClickListener(new ContinueToMenuListener(this));
		nextButton.setOnClickListener(new ChallengeCompletedNextListener(this));
		
        // The share button gets a new ShareContent through its listener.
        ShareContent shareContent = new ShareContent();
        facebookButton.setEnabled(true);
		facebookButton.setOnClickListener(new ChallengeCompletedShareListener(this, shareContent));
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
		if (adView != null) {
			adView.resume();
		}
		// Stores the current display size again each time the activity returns to the front.
		updateScreenSize();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Without a connected Wi-Fi or mobile network the client is not connected, so no
		// achievement is unlocked during this start.
		if(this.isNetworkConnected()){
			apiClient.connect();
		}
		// The action names the challenge played (built before onCreate advanced progress), e.g.
		// "Challenge Played/Map 3/11" for the last challenge of map 3. It is sent again on every
		// return to the activity.
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("SinglePlayer")
	    .setAction(playedAction)
	    .setLabel("Completed")
	    .setValue(1L)
	    .build());
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Pauses the sound manager only when sound is on, since nothing was played otherwise.
		if(soundOn){
	    	soundManager.pause();
	    }
		
		// Because the client disconnects on every stop, onStart connects again on return and
		// onConnected runs again with the same completedMapNumber.
		if(apiClient != null && apiClient.isConnected()){
			apiClient.disconnect();
		}
	}
	
	/**
	 * Unlocks the achievement whose id string matches the finished map, and only while the client
	 * is connected. Maps 1 through 8 each have a case; any other number, including 9 and 10, only
	 * writes a debug log.
	 */
	private void unlockAchievement(int mapNumber){
		if(apiClient!=null && apiClient.isConnected()){
			switch(mapNumber){
			case 1: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_1));
				break;
					}
			case 2: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_2));
				break;
					}
			case 3: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_3));
				break;
					}
			case 4: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_4));
				break;
					}
			case 5: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_5));
				break;
					}
			case 6: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_6));
				break;
					}
			case 7: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_7));
				break;
					}
			case 8: {
				Games.Achievements.unlock(apiClient, getString(R.string.challengeMapCompleted_8));
				break;
					}
			default:{
				Log.d("LOG", "Default case in challenge completed activity");
					}
			}
		}
	}
	
    /**
     * Reads the full display size in pixels and stores it in ScreenSizeUtil, which layoutViews
     * reads back.
     */
    private void updateScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenSizeUtil.setScreenSize(dm.widthPixels, dm.heightPixels);
    }
   
    /**
     * Accepts a connected mobile or Wi-Fi network, checking mobile first; other network types and
     * any exception thrown while checking count as no connection.
     */
    private boolean isNetworkConnected(){
		 try {
			    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    // test for connection
			    if (cm != null) {
		            //mobile
		            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		            if(mobileInfo!=null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED)){
			            	return true;
		            } // wifi 
		            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		            if(wifiInfo!=null && (wifiInfo.getState() == NetworkInfo.State.CONNECTED)){
			            	return true; 
		            }
			    }   
		 } catch (Exception e){
			    e.printStackTrace();
			    return false;
		 }
		 
		return false;
    }
    
    @Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right away, whatever the cause of the suspension.
		apiClient.connect();
	}
    
    /**
     * Runs from layoutViews during onCreate, before the first layout pass, so getWidth returns 0
     * here and each side button starts half a screen width away from its final place.
     */
    private void animateViews(){
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	    	
    	int screenWidth = metrics.widthPixels;
    	int screenHeight = metrics.heightPixels;
    	
    	// Vertical offsets are written for an 800-pixel-tall reference screen and then scaled. On
    	// a 1280-pixel display the ratio is 1.6, so the float offset is -(int)(150*1.6) = -240.
    	float heightRatio = (float)screenHeight/800f;
    	
    	/* Animating the menu button */
		
		int fromXDelta = - (screenWidth/2 + mapButton.getWidth());
		int toXDelta = 0;
		
		int fromYDelta = 0;
		int toYDelta = - ((int)(150 * heightRatio));
		
		Animation menuButtonAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, 0);
		menuButtonAnimation.setDuration(2000);
		menuButtonAnimation.setInterpolator(new OvershootInterpolator(1));
		
		Animation menuButtonFloatUpAnimation = new TranslateAnimation(0, 0, toYDelta, 0);
		menuButtonFloatUpAnimation.setDuration(2000);
		menuButtonFloatUpAnimation.setInterpolator(new OvershootInterpolator(2));
		menuButtonFloatUpAnimation.setRepeatMode(Animation.REVERSE);
		
		// AnimationSet(false) keeps each child's own interpolator. The two 2000 ms translations
		// run together and their offsets add up, so the button slides in from the left while it
		// drops from toYDelta above into place.
		AnimationSet menuButtonAnimationSet = new AnimationSet(false);
		menuButtonAnimationSet.addAnimation(menuButtonAnimation);
		menuButtonAnimationSet.addAnimation(menuButtonFloatUpAnimation);
		mapButton.startAnimation(menuButtonAnimationSet);
		
		
		/* Animating the next button */
		
		fromXDelta = screenWidth/2 + mapButton.getWidth();
		toXDelta = 0;
		
		fromYDelta = 0;
		toYDelta = -((int)(150 * heightRatio));
		
		Animation nextButtonAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, 0);
		nextButtonAnimation.setDuration(2000);
		nextButtonAnimation.setInterpolator(new OvershootInterpolator(1));
		
		Animation nextButtonFloatUpAnimation = new TranslateAnimation(0, 0, toYDelta, 0);
		nextButtonFloatUpAnimation.setInterpolator(new OvershootInterpolator(2));
		nextButtonFloatUpAnimation.setDuration(2000);
		nextButtonFloatUpAnimation.setRepeatMode(Animation.REVERSE);
		
		AnimationSet aset = new AnimationSet(false);
		aset.addAnimation(nextButtonAnimation);
		aset.addAnimation(nextButtonFloatUpAnimation);; 
		
		nextButton.startAnimation(aset);
		
		/* Animating the congrats text */
		
		ImageView congrats = (ImageView) findViewById(R.id.completedImage);
		
		// The congrats image drops from 450 reference pixels above its place while fading in from
		// half opacity; on a 1280-pixel-tall screen that is 720 pixels.
		fromYDelta = - (int)(450 * heightRatio);
		
		Animation congratsTextAnimation = new TranslateAnimation(0, 0, fromYDelta, 0);
		congratsTextAnimation.setDuration(2000);
		congratsTextAnimation.setInterpolator(new OvershootInterpolator((float) 1.5));
		
		Animation alphaAnimation = new AlphaAnimation(0.5f, 1f);
		alphaAnimation.setDuration(2000);
		
		Animation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, 
                congrats.getWidth()/2f, congrats.getHeight()/2f);
        scaleAnimation.setDuration(2000);
        
		AnimationSet congratsAnimationSet = new AnimationSet(false);
		congratsAnimationSet.setFillBefore(true);
		congratsAnimationSet.addAnimation(alphaAnimation);
		congratsAnimationSet.addAnimation(congratsTextAnimation);
		
		congrats.startAnimation(congratsAnimationSet);
		// The listener is set after startAnimation but before the first frame is drawn, so it
		// still receives the start and end events.
		congratsAnimationSet.setAnimationListener(new ChallengeCompletedAnimationListener(this));
		
    	
    }
	
    /**
     * Runs after each successful connect, whether it came from onStart, onConnectionSuspended or
     * onActivityResult; a win that did not finish a map unlocks nothing.
     */
    @Override
	public void onConnected(Bundle savedInstanceState) {
		if(completedMapNumber != -1){
			unlockAchievement(completedMapNumber);
		}
	}  
    
    /**
     * Starts at most one resolution per activity. Failures are ignored while that resolution is
     * open, and failures after it has been tried are dropped without retrying.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (signInInProgress) {
            return;
        }
        
        if (shouldResolveSignIn) {
            shouldResolveSignIn = false;
            signInInProgress = GameServicesHelper.resolveConnectionFailure(this, apiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
        }
    }
	
	/**
	 * Sizes and places the views against a 480x800 reference, scaling horizontal values by
	 * width/480 and vertical ones by height/800, then starts the animations. On a 720x1280 screen
	 * the ratios are 1.5 and 1.6, the background side margin is 45, the button width is
	 * (int)((720-90)*0.4) = 252 and the height is (int)(252/3.31) = 76.
	 */
	private void layoutViews(){
	
		// Refreshes the stored size first, so the getters below read values just taken from this
		// display.
		updateScreenSize();
		
		float dpRatioWidth;
		float dpRatioHeight;
        
	    RelativeLayout.LayoutParams darkOverlayParams = (RelativeLayout.LayoutParams) darkOverlay.getLayoutParams();
	    RelativeLayout.LayoutParams congratsTextParams = (RelativeLayout.LayoutParams) findViewById(R.id.completedImage).getLayoutParams();
	    RelativeLayout.LayoutParams congratsBgrndParams = (RelativeLayout.LayoutParams) findViewById(R.id.borderImage).getLayoutParams();

	    RelativeLayout.LayoutParams menuLayoutParams = (RelativeLayout.LayoutParams) mapButton.getLayoutParams();
	    RelativeLayout.LayoutParams nextLayoutParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();

        int screenHeight = ScreenSizeUtil.getScreenHeight();
        int screenWidth = ScreenSizeUtil.getScreenWidth();

        /*------- Performing all the required calculations for view width and position -------*/

        dpRatioWidth = screenWidth/480f;
        dpRatioHeight = screenHeight/800f;

        int darkOverlaySideMargins = (int) (10 * dpRatioWidth);
        int darkOverlayTopBottomMargins = (int) (20 * dpRatioHeight);

        int congratsTextHeight = (int) (200 * dpRatioHeight);

        int congratsTextSideMargins = (int) (50 * dpRatioWidth);
        int congratsTextTopMargins = (int) (90 * dpRatioHeight);

        int congratsBgrndSideMargins = (int) (30 * dpRatioWidth);
        int congratsBgrndTopBottomMargins = (int) (55 * dpRatioHeight);

        int buttonWidth = (int) ((ScreenSizeUtil.getScreenWidth() - (2 * congratsBgrndSideMargins)) * 0.4f);
        int buttonHeight = (int) (buttonWidth/3.31f);

        // Centres each button in its half of the area inside the background side margins. In the
        // 720-pixel example this gives 45 + (315 - 252)/2 = 45 + 31 = 76, with integer division
        // dropping the half pixel.
        int buttonsSideMargins = congratsBgrndSideMargins + ((((screenWidth - (2 * congratsBgrndSideMargins))/2) - buttonWidth)/2);
        // The bottom margin is a fifth of the screen height, which is 256 on a 1280-pixel display.
        int buttonsBottomMargins = (int) (screenHeight * 0.2f);

        /*------- Setting the margins and dimensions for all the views -------*/

	    darkOverlayParams.setMargins(darkOverlaySideMargins, darkOverlayTopBottomMargins, 
	    		darkOverlaySideMargins, darkOverlayTopBottomMargins);

        menuLayoutParams.height = buttonHeight;
        menuLayoutParams.width = buttonWidth;

        nextLayoutParams.height = buttonHeight;
        nextLayoutParams.width = buttonWidth;

	    // The map button takes the side margin on its left and the next button takes it on its
	    // right, so the pair sits mirrored.
	    menuLayoutParams.setMargins(buttonsSideMargins, 0, 0, buttonsBottomMargins);
	    nextLayoutParams.setMargins(0, 0, buttonsSideMargins, buttonsBottomMargins);
       
	    congratsTextParams.height = congratsTextHeight;
	    congratsTextParams.setMargins(congratsTextSideMargins, congratsTextTopMargins, congratsTextSideMargins, 0);

	    congratsBgrndParams.setMargins(congratsBgrndSideMargins, congratsBgrndTopBottomMargins, congratsBgrndSideMargins,congratsBgrndTopBottomMargins);

	    // Called last, so the animations start after the new sizes and margins are set on the
	    // params.
	    animateViews(); 
		
	}
	
}
