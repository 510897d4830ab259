/*
 * Runs one survival-mode game of true-or-false questions. Each question gets a 21-second countdown
 * while two timeline bars slide toward the centre, and the player answers with the true or false
 * button. The answer screen then shows the explanation with like, dislike and share controls.
 * Score, streak, lives, remaining time and a QuestionState are kept in fields that onClick,
 * advanceQuestion, the timer and the lifecycle callbacks all read and change. Control runs from
 * startTimer to onClick, then through showAnswerViews to the continue listeners, and
 * advanceQuestion either starts the next question or marks GAME_OVER.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.helpers.ShareContent;
import com.dralavia.trueorfalse.data.FeedbackSender;
import com.dralavia.trueorfalse.data.GameMode;
import com.dralavia.trueorfalse.data.SoundManager;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;
import com.dralavia.trueorfalse.split_mode.TimeLineCustomView;
import com.dralavia.trueorfalse.survival_mode.achievements.AchievementManager;

/**
 * In onCreate this activity is registered as the click listener of the true and false buttons
 * only. Other controls get separate listener objects that are handed this activity.
 */
public class SurvivalModeGameplay extends Activity implements View.OnClickListener {
	// sound
	private SoundManager soundManager;

	Tracker analytics;

	Button trueButton, falseButton, likeButton, submitButton, dislikeButton, extraButton;
	private Button nextButton;
	EditText claimField;
	ImageView soundButton;
	LinearLayout gradientLayout, buttonsLayout, commentButtonsLayout;
	RelativeLayout questionLayout, questionImageLayout, commentLayout,
			submitLayout;
	ImageView answerStateImage, newLifeImage;
	/**
	 * Heart slots are stored in reverse order of their ids: index 0 is lifeImageView_5 and index 4
	 * is lifeImageView_1. Slots 0 to lives-1 show full hearts.
	 */
	ImageView[] lifeImages = new ImageView[5];
	private TimeLineCustomView firstTimeLine, secondTimeLine;
	private TextView scoreView;
	private TextView questionView;
	private AdView adView;
    private InterstitialAd interstitialAd;
	RewardedVideoAd videoAd;

	QuestionManager questionManager;
	Question currentQuestion;
	private CountDownTimer countDownTimer;
	private AchievementManager scoreRecorder;
	private int score = 0;
	int streak = 0;
	/**
	 * advanceQuestion keeps lives between 0 and 5. It adds at most one life per correct answer and
	 * removes one per wrong answer.
	 */
	int lives = 3;
	/**
	 * This is the countdown budget handed to the timer. It is 21000 for a fresh question, and
	 * startTimelines treats that exact value as "build the bars from scratch".
	 */
	long timeRemainingMs;
    /**
     * IN_QUESTION means a countdown is running. OUT_OF_QUESTION means the answer screen is up.
     * GAME_OVER is set once the last life is lost and makes onClick ignore taps.
     */
    enum QuestionState {IN_QUESTION, OUT_OF_QUESTION, GAME_OVER};
	QuestionState state;
	private Animation questionAnimation, addLifeAnimation, loseLifeAnimation,
			lastLifeAnimation, newLifeAnimation;
	boolean userAnswer;
    // timelineStep: pixels the timeline moves per second
    private int screenWidth, timelineHeight, timelineColor, timelineOffset, timelineStep;
    /**
     * onStop increments this. onResume ends the game instead of resuming when it has reached 3
     * during an open question.
     */
    private int stopCount = 0;
    boolean soundOn = true, interstitialShown = false;
		
	@Override
	public void onBackPressed() {
		// Back first closes the claim form if it is showing. Only otherwise does it ask whether to
		// leave the game.
		if (submitLayout.getVisibility() == View.VISIBLE) {
			submitLayout.setVisibility(View.GONE);
		} else {
			AlertDialog.Builder alert;
			final ContextThemeWrapper cw = new ContextThemeWrapper(this,
					R.style.ExitDialogTheme);
			alert = new AlertDialog.Builder(cw);
			alert.setCancelable(true);
			alert.setTitle(R.string.exit_dialog_title);
			alert.setMessage(R.string.exit_dialog_message);
			alert.setNegativeButton(R.string.no, new DialogDismissListener(this));
			alert.setPositiveButton(R.string.yes, new ExitGameListener(this));
			alert.create().show();
		}
	}

	@Override
	public void onClick(View v) {
		// Once the game is over, answer taps are ignored.
		if(state != QuestionState.GAME_OVER) {
		// Stopping the countdown and both bars here freezes the clock at the moment of the answer.
		countDownTimer.cancel();
		// With OUT_OF_QUESTION set, onPause and onResume leave the timer alone while the answer
		// screen is shown.
		state = QuestionState.OUT_OF_QUESTION;
		firstTimeLine.clearAnimation();
		secondTimeLine.clearAnimation();
		// Only the true and false buttons reach this switch in the code shown. Any other id would
		// keep the previous userAnswer.
		switch (v.getId()) {
		
		case R.id.falseButton:
			userAnswer = false;
			break;
		case R.id.trueButton:
			userAnswer = true;
			break;
		}
		buttonsLayout.setVisibility(View.GONE);
		showAnswerViews();
		if(soundOn) {
			// The sound is chosen from currentQuestion.isCorrectAnswer(), while showAnswerViews
			// picks the visual feedback from isCorrect().
			if(userAnswer == currentQuestion.isCorrectAnswer()) {
				soundManager.playRight();
			} else {
				soundManager.playWrong();
			}
		}
		}
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survival_mode_gameplay);
		// initialize the Mobile Ads SDK with the AdMob App ID.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
		buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
		commentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
		commentButtonsLayout = (LinearLayout) findViewById(R.id.commentButtons);
		submitLayout = (RelativeLayout) findViewById(R.id.submitLayout);
		gradientLayout = (LinearLayout) findViewById(R.id.gradientLayout);
		questionLayout = (RelativeLayout) findViewById(R.id.questionLayout);
		questionImageLayout = (RelativeLayout) findViewById(R.id.questionImage);
		answerStateImage = (ImageView) findViewById(R.id.answerStateImage);
		newLifeImage = (ImageView) findViewById(R.id.newLifeImage);
		soundManager = SoundManager.getInstance(getApplicationContext());
		firstTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
		secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
		analytics = ((AnalyticsApplication) getApplication()).getTracker();
		scoreView = (TextView) findViewById(R.id.scoreTextView);
		Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Copy of entsans.ttf");
		questionView = (TextView) findViewById(R.id.questionTextView);
		questionView.setMovementMethod(new ScrollingMovementMethod());
		soundButton = (ImageView) findViewById(R.id.soundOnOffImageButton);
		trueButton = (Button) findViewById(R.id.trueButton);
		falseButton = (Button) findViewById(R.id.falseButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		questionManager = QuestionManager.getInstance(getApplicationContext());
		
		trueButton.setOnClickListener(this); // Register the onClick listener with
										// true button
		falseButton.setOnClickListener(this); // Register the onClick listener with
										// false button
		scoreView.setText("Score: "+ score); // initialize the score
		// Each question starts with 21 seconds. The first timer is not started here: onResume runs
		// next with state IN_QUESTION and calls startTimer.
		timeRemainingMs = 21 * 1000;
		state = QuestionState.IN_QUESTION;
		// The first question is fetched before any timer or timeline exists, because startTimer
		// reads its text.
		currentQuestion = questionManager.nextQuestion();
		System.out.println("QUESTIONANSWER = " + currentQuestion.isCorrect());
		//put animations
		questionAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.question_image_animation);
		addLifeAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.add_life_animation);
		loseLifeAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.lose_life_animation);
		lastLifeAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.last_life_animation);
		newLifeAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.new_life_animation);
		setupQuestionAnimListener();		
		setAddLifeListener(addLifeAnimation);
		setLoseLifeListener(loseLifeAnimation);
		setLastLifeListener();
		setNewLifeListener();
		lifeImages[0] = (ImageView) findViewById(R.id.lifeImageView_5);
		lifeImages[1] = (ImageView) findViewById(R.id.lifeImageView_4);
		lifeImages[2] = (ImageView) findViewById(R.id.lifeImageView_3);
		lifeImages[3] = (ImageView) findViewById(R.id.lifeImageView_2);
		lifeImages[4] = (ImageView) findViewById(R.id.lifeImageView_1);
		// The game starts with three lives, so the two top slots (indices 3 and 4) begin as lost
		// hearts.
		lifeImages[3].setImageResource(R.drawable.lost_life);
		lifeImages[4].setImageResource(R.drawable.lost_life);
		for(ImageView view : lifeImages){
			view.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	    adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		adView.loadAd(adRequest);
		scoreRecorder = new AchievementManager(this);
		// Mode 0 is private mode. The sound flag defaults to on when nothing has been saved.
		SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_preferences), 0);
		soundOn = sharedPreferences.getBoolean("SOUND_ON_FLAG", true);
		if(soundOn) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		soundButton.setOnClickListener(new SoundToggleListener(this, sharedPreferences));
		setupTimelineSize();
		// Size-dependent setup is handed to a global layout listener, which fires after the view
		// tree has been laid out.
		buttonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		setupVideoAd();
        // Loading the interstitial now gives it time to be ready by game over.
        // showInterstitialOrFinish goes straight to openGameOver when it is not loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.big_ad_unit_id));
        loadInterstitialAd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		// Only a running question has a countdown to cancel. After an answer, onClick has already
		// cancelled it.
		if (state == QuestionState.IN_QUESTION) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		if (state == QuestionState.IN_QUESTION) {
			// Example: the player leaves the app mid-question three times. On the third return the
			// game ends. Before that, startTimer resumes from timeRemainingMs.
			if(stopCount == 3) {
				showInterstitialOrFinish();
			} else {
				startTimer();
			}
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The question manager is released on every stop, and the sound choice is saved so it
		// survives the activity.
		questionManager.release();
		SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_preferences), 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("SOUND_ON_FLAG", soundOn);
		editor.apply();
		stopCount++;
	}
	
	private void setupQuestionAnimListener() {
		questionAnimation
				.setAnimationListener(new ControlsEnableAnimationListener(this));
	}
	
	@SuppressLint("WrongViewCast")
	final void applyScreenLayout() { 
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        
		LinearLayout.LayoutParams secondLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.survivalModeSecondLayout).getLayoutParams();		
		LinearLayout.LayoutParams trueButtonParams = (LinearLayout.LayoutParams) trueButton.getLayoutParams();
		LinearLayout.LayoutParams falseButtonParams = (LinearLayout.LayoutParams) falseButton.getLayoutParams();
		LinearLayout.LayoutParams nextButtonParams = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
		RelativeLayout.LayoutParams scoreParams = (RelativeLayout.LayoutParams) scoreView.getLayoutParams();
		RelativeLayout.LayoutParams soundButtonParams = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();
		RelativeLayout.LayoutParams likeParams = (RelativeLayout.LayoutParams) findViewById(R.id.likeBtn).getLayoutParams();
		RelativeLayout.LayoutParams dislikeParams = (RelativeLayout.LayoutParams) findViewById(R.id.dislikeBtn).getLayoutParams();
		RelativeLayout.LayoutParams viewButtonParams = (RelativeLayout.LayoutParams) findViewById(R.id.viewButtonShareFacebook).getLayoutParams();
		RelativeLayout.LayoutParams submitParams = (RelativeLayout.LayoutParams) findViewById(R.id.submitClaimBtn).getLayoutParams();
		RelativeLayout.LayoutParams exitParams = (RelativeLayout.LayoutParams) findViewById(R.id.x).getLayoutParams();
		RelativeLayout.LayoutParams submitLayoutParams = (RelativeLayout.LayoutParams) submitLayout.getLayoutParams();
		RelativeLayout.LayoutParams commentLayoutParams = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
		RelativeLayout.LayoutParams[] lifeParams = new RelativeLayout.LayoutParams[5];
		for(int i = 0; i < lifeImages.length; i++) {
			lifeParams[i] = (RelativeLayout.LayoutParams) lifeImages[i].getLayoutParams();
		}
		RelativeLayout.LayoutParams questionParams = (RelativeLayout.LayoutParams) questionView.getLayoutParams();
	    
		int screenHeight = outRect.height();
	    int screenWidth = outRect.width();
		float widthRatio, heightRatio;

		// Example, a 1080×1920 frame: widthRatio 2.25 and heightRatio 2.4, so layoutMargin10 = 22,
		// buttonsWidth = 337 and buttonsHeight = 120.
		widthRatio = (float) screenWidth / 480;
		heightRatio = (float) screenHeight / 800;
		int layoutMargin10 = (int) (10 * widthRatio);
		int layoutMargin30Horizontal = (int) (30 * widthRatio);
		int layoutMargin20 = (int) (20 * heightRatio);
		int buttonsMarginLeftAndRight = (int) (10 * widthRatio);
		int iconDimension = (int) (50 * widthRatio);
		int lifeDimensionWidth = (int) (36 * widthRatio);
		int lifeDimensionHeight = (int) (36 * heightRatio);
		int secondLayoutMargin = (int) (10 * heightRatio);
		int buttonsWidth = (int) (150 * widthRatio);
		int buttonsHeight = (int) (50 * heightRatio);
		int exitIconDimension = (int) (40 * widthRatio);
		
		secondLayoutParams.setMargins(layoutMargin10, secondLayoutMargin,
				layoutMargin10, secondLayoutMargin);
		// The next button is 1.5 times buttonsWidth: (337*3)/2 = 505. Its scaled height of 168 is
		// copied to the true and false buttons.
		nextButtonParams.width = (buttonsWidth * 3) / 2;
		nextButtonParams.height = (int) (70 * heightRatio);
		trueButtonParams.height = nextButtonParams.height;
		falseButtonParams.height = nextButtonParams.height;
		trueButtonParams.setMargins(layoutMargin30Horizontal, 0,
				layoutMargin30Horizontal, 0);
		falseButtonParams.setMargins(layoutMargin30Horizontal, 0,
				layoutMargin30Horizontal, 0);
		soundButtonParams.width = iconDimension;
		likeParams.width = iconDimension;
		dislikeParams.width = iconDimension;
		viewButtonParams.width = 2 * iconDimension;
		soundButtonParams.height = iconDimension;
		likeParams.height = iconDimension;
		dislikeParams.height = iconDimension;
		exitParams.width = exitIconDimension;
		exitParams.height = exitIconDimension;
		submitParams.height = buttonsHeight;
		submitParams.width = buttonsWidth;
		soundButtonParams.setMargins(0, 0, buttonsMarginLeftAndRight, 0);
		exitParams.setMargins(0, layoutMargin20 / 3, layoutMargin10 / 2, 0);
		submitParams.setMargins(0, 0, 0, layoutMargin20 / 2);
		scoreParams.setMargins(layoutMargin10, 0, 0, 0);
		questionParams.setMargins(layoutMargin10, 0, layoutMargin10, 0);
		submitLayoutParams.setMargins(layoutMargin10, 0, layoutMargin10,
				layoutMargin20);
		commentLayoutParams.setMargins(layoutMargin10, 0, layoutMargin10,
				layoutMargin20);
		// Only slot 0, the last heart kept, gets a right margin. All five slots then get the same
		// scaled size.
		lifeParams[0].setMargins(0, 0, layoutMargin10, 0);
		for(RelativeLayout.LayoutParams param :lifeParams) {
			param.width = lifeDimensionWidth;
			param.height = lifeDimensionHeight;
		}
		RelativeLayout.LayoutParams answerParams = (RelativeLayout.LayoutParams) answerStateImage.getLayoutParams();
		answerParams.width = (int) (350 * widthRatio);
		answerParams.height = nextButtonParams.height;
		answerParams.topMargin = (int) (15 * heightRatio);
		// get the corresponding screen diagonal and scale text accordingly
		int fontSize = 26;
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics); 
	    // The diagonal in inches is worked out from pixel sizes and dpi. Example: 1080 and 1920 px
	    // at 420 dpi give about 5.24 inches, so ratio ≈ 0.95.
	    double dInches = Math.sqrt(Math.pow((screenWidth/metrics.xdpi),2) + Math.pow((screenHeight/metrics.ydpi),2));
	    float ratio = (float) dInches / 5.5F;
	    // The compound assignment truncates back to int: 26 * 0.95 ≈ 24.8 becomes 24, and the
	    // score text gets (int) 26.7 = 26.
	    fontSize *= ratio;
	    // postClaim reads claimField, which is assigned only here.
	    claimField = (EditText) submitLayout.findViewById(R.id.claimTextField);
	    claimField.setTextSize(fontSize);
	    questionView.setTextSize(fontSize);
	    scoreView.setTextSize((int) (28 * ratio));
	}

	final void showAnswerViews(){
		commentButtonsLayout.setVisibility(View.VISIBLE);
		commentLayout.setVisibility(View.VISIBLE);
		questionImageLayout.setVisibility(View.VISIBLE);
		answerStateImage.setVisibility(View.VISIBLE);
		// The gradient behind the answer buttons is hidden and both answer buttons are disabled,
		// so a second answer can't be given.
		gradientLayout.setVisibility(View.INVISIBLE);
		trueButton.setEnabled(false);
		falseButton.setEnabled(false);
		// check answer
		if (userAnswer == currentQuestion.isCorrect()) {
			showAnswerFeedback(true); // show positive feedback
		} else {
			showAnswerFeedback(false); // show negative feedback
		}
		// The question text is replaced by the explanation. startTimer puts question text back for
		// the next question.
		questionView.setText(currentQuestion.getExplanation());
		
		// all the share content
		ShareContent shareContent = new ShareContent();
		// view button share on facebook
		ShareButton viewButtonShareFacebook = (ShareButton) commentLayout
				.findViewById(R.id.viewButtonShareFacebook);
		viewButtonShareFacebook.setEnabled(true);
		viewButtonShareFacebook
				.setOnClickListener(new SurvivalShareClickListener(this, shareContent));
		// continue button
		nextButton.setOnClickListener(new HelpShowClickListener(this));
		RelativeLayout.LayoutParams viewButtonParams = (RelativeLayout.LayoutParams) viewButtonShareFacebook
				.getLayoutParams();
		// like button
		likeButton = (Button) commentLayout
				.findViewById(R.id.likeBtn);
		likeButton.setVisibility(View.VISIBLE);
		likeButton.setOnClickListener(new ContinueClickListener(this));
		// dislike button
		dislikeButton = (Button) commentLayout
				.findViewById(R.id.dislikeBtn);
		dislikeButton.setVisibility(View.VISIBLE);
		// The dislike listener gets the share button and its layout params so it can move the
		// button while the claim form is open.
		dislikeButton.setOnClickListener(new ClaimOpenListener(this, viewButtonParams, viewButtonShareFacebook));
	}
	
	private void setupVideoAd() {
		// A one-element array gives the listener a shared, mutable reward flag.
		final boolean[] rewarded = {false};
		videoAd = MobileAds.getRewardedVideoAdInstance(this);
		videoAd.setRewardedVideoAdListener(new VideoAdListener(this, rewarded));
		videoAd.loadAd(getString(R.string.video_ad_id), ConsentManager.buildAdRequest(this));
	}
	
	/**
	 * Example for a 1080-pixel-wide frame: layoutMargin10 = 22, timelineOffset = 540 - 22 = 518,
	 * and the bars are a 26th of the frame height.
	 */
	private void setupTimelineSize() {
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        timelineColor = Color.parseColor("#062730");
        screenWidth = outRect.width();
        timelineHeight = outRect.height() / 26;
        float widthRatio = (float) outRect.width() / 480;
        int layoutMargin10 = (int) (10 * widthRatio);   
        timelineOffset = (screenWidth / 2) - layoutMargin10;
        // Integer division: 518 / 21 = 24. So 21 steps cover 504 of the 518 pixels, and a resumed
        // bar starts slightly closer to the centre than a fresh one would at the same time.
        timelineStep = (int) (((screenWidth / 2) - layoutMargin10) / 21L);
        gradientLayout.setBackgroundResource(R.drawable.gradient_gorizontal);
	}
	
	final void flashLastLife() {
		// Slot 0 holds the last remaining heart.
		lifeImages[0].startAnimation(lastLifeAnimation);
	}
	
	final void showExtraPointsView(int lives) {
		newLifeImage.setVisibility(View.VISIBLE);
		newLifeImage.startAnimation(newLifeAnimation);
	}
	
	private void setLastLifeListener() {
		lastLifeAnimation
				.setAnimationListener(new LastLifeAnimationListener(this));
	}
	
	private void setNewLifeListener() {
		newLifeAnimation
				.setAnimationListener(new HeartAddedAnimationListener(this));
	}
	
	// method for refreshing UI
	final void refreshUi() {
		// The work is posted to the UI thread, so refreshUi can be called from a background
		// thread.
		runOnUiThread(new GameplayStartRunnable(this));
	}
	
	// method for starting the timer
	final void startTimer() {	
		// The question text comes back first, because showAnswerViews left the explanation in this
		// view.
		questionView.setText(currentQuestion.getText());
		startTimelines();
		// The countdown runs from timeRemainingMs and ticks once per 1000 ms. onClick and onPause
		// cancel this instance through the field.
		countDownTimer = new GameplayCountDownTimer(
				this, timeRemainingMs, 1000).start();
	}

	
	// method for opening the final screen activity
	final void openGameOver() {
		Intent intent = new Intent(this, GameOverActivity.class);
		// The score and sound flag are passed as extras to the game-over screen. finish() then
		// removes the gameplay screen from the back stack.
		intent.putExtra("com.dralavia.yesorno.utils.SCORE",	score);
		intent.putExtra("com.dralavia.yesorno.utils.EXTRA_SOUND_ON_FLAG", soundOn);
		startActivity(intent);
		finish();
	}
	
	private void loadInterstitialAd() {
		AdRequest adRequest =  ConsentManager.buildAdRequest(this);
		interstitialAd.loadAd(adRequest);
	}
	
	private void startTimelines() {
		// Exactly 21000 means a fresh question: both bars are sized to half the screen and slide
		// from ±timelineOffset to 0 over 21 seconds.
		if(timeRemainingMs == 21000L) {
			firstTimeLine.setLayoutSize(screenWidth / 2, timelineHeight);
			firstTimeLine.setFromX(-timelineOffset);
			firstTimeLine.setToX(0);
			firstTimeLine.setAnimDuration(21000L);
			firstTimeLine.createAnimation();
			firstTimeLine.setBackground(timelineColor);
			
			secondTimeLine.setLayoutSize(screenWidth / 2, timelineHeight);
			secondTimeLine.setFromX(timelineOffset);
			secondTimeLine.setToX(0);
			secondTimeLine.setAnimDuration(21000L);
			secondTimeLine.createAnimation();
			secondTimeLine.setBackground(timelineColor);
		} else {
			// Resumed question: the start offset comes from whole seconds left. Example: 12400 ms
			// gives 12 * 24 = 288 px, over a 12400 ms animation.
			firstTimeLine.setFromX((int)(-((timeRemainingMs / 1000) * timelineStep)));
			firstTimeLine.setToX(0);
			firstTimeLine.setAnimDuration(timeRemainingMs);
			firstTimeLine.createAnimation();
		
			secondTimeLine.setFromX((int) ((timeRemainingMs / 1000) * timelineStep));
			firstTimeLine.setToX(0);
			secondTimeLine.setAnimDuration(timeRemainingMs);
			secondTimeLine.createAnimation();
		}
		// Both bars start only after both animations have been built.
		secondTimeLine.startMove();
		firstTimeLine.startMove();
		
	}
	
	public boolean isVideoAdReady() {
		return videoAd.isLoaded();
	}
	
	/**
	 * Returns whether the rewarded video was actually shown, so callers can fall back when it has
	 * not loaded.
	 */
	public boolean showVideoAd() {
		if(videoAd.isLoaded()) {
			videoAd.show();
			return true;
		}
		return false;
	}
	
		/**
		 * Sends the success message through SubmitTask with the flag true. Without a network
		 * connection it only shows a toast.
		 */
		final void postSuccess(int mode) {
			
			if(!ConnectionChecker.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			} else {
				SubmitTask submitTask = new SubmitTask(getString(
						R.string.success_message), true, mode);
				submitTask.execute();
			}
		}

		/**
		 * Sends the text typed in claimField with the flag false, after the same network check as
		 * postSuccess.
		 */
		final void postClaim(int mode) {
			
			if(!ConnectionChecker.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			} else {
				String claim = claimField.getText().toString();
				SubmitTask submitTask = new SubmitTask(claim, false, mode);
				submitTask.execute();
			}
		}
		
		public void showInterstitialOrFinish() {
			// The interstitial is shown only if not already flagged as shown and fully loaded. Its
			// listener is attached right after show(). Otherwise the game-over screen opens at
			// once.
			if(!interstitialShown && interstitialAd.isLoaded()) {
				interstitialAd.show();
				interstitialAd.setAdListener(new GameplayAdListener(this));
			} else {
				openGameOver();
			}
		}
		
		private void playLoseLifeAnimation(int lifeIndex) { 
			// A negative index skips the animation.
			if(lifeIndex >= 0) {
				lifeImages[lives].startAnimation(loseLifeAnimation);
			}
		}

	public void advanceQuestion() { 
		ShareButton viewButtonShareFacebook = (ShareButton) commentLayout.findViewById(R.id.viewButtonShareFacebook);
		RelativeLayout.LayoutParams viewButtonParams = (RelativeLayout.LayoutParams) viewButtonShareFacebook.getLayoutParams();
		// The share button goes back to the left, vertically centred, because SubmitTask centres
		// it after feedback is sent.
		viewButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		viewButtonParams.addRule((RelativeLayout.CENTER_VERTICAL));
		viewButtonShareFacebook.setLayoutParams(viewButtonParams);
		commentLayout.setVisibility(View.GONE);
		questionImageLayout.setVisibility(View.GONE);
		answerStateImage.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.GONE);
		commentButtonsLayout.setVisibility(View.GONE);
		buttonsLayout.setVisibility(View.VISIBLE);
		gradientLayout.setVisibility(View.VISIBLE);
		
		if(questionImageLayout != null) {
			questionImageLayout.clearAnimation();
		}
		questionLayout.setBackgroundResource(R.drawable.text_area);
		// Points grow with the streak: 5, 10, … 45 for streaks 1–9, then 50 each. Example: the
		// first five correct answers give 5+10+15+20+25 = 75.
		if(userAnswer == currentQuestion.isCorrectAnswer()) { // Win
			streak++;
			if(streak < 10) {
				score += (streak * 5);
			} else {
				score += 50;
			}
			String text = "Score: " + score;
			scoreView.setText(text);
			// Every fifth answer in a row adds a life, up to 5. Example: at 3 lives, streak 5
			// gives lives = 4 and animates slot 3, the first grey slot.
			if(lives < 5 && streak % 5 == 0) {
				lives++;
				playAddLifeAnimation(lives - 1);
				if(soundOn) {
					soundManager.playNewLife();	
				}
			}
			// Achievements are checked only after a correct answer, with the updated score and
			// streak.
			scoreRecorder.checkAchievements(score, streak);
		} else {
			// A wrong answer resets the streak. Example: lives 3 → 2 animates slot 2, the highest
			// full heart, and dropping to 1 also flashes slot 0.
			lives--;
			streak = 0;
			playLoseLifeAnimation(lives);
			if(lives == 1) {
				flashLastLife();
			}
			// At zero lives the method returns without fetching a question or starting a timer.
			// The game stays in GAME_OVER with no countdown.
			if(lives == 0) { //gameover if no more lives
				state = QuestionState.GAME_OVER;
				return;
			}
		}
		state = QuestionState.IN_QUESTION;
		// Resetting to exactly 21000 makes startTimelines rebuild both bars from full size.
		timeRemainingMs = 21000L;
		currentQuestion = questionManager.nextQuestion(); // get next question	
		System.out.println("QUESTIONANSWER = " + currentQuestion.isCorrect());
		startTimer();
	}
	
	private void setAddLifeListener(Animation addLifeAnimation) {
		addLifeAnimation
				.setAnimationListener(new HeartAnimationListener(this));
	}
	
	private void setLoseLifeListener(Animation loseLifeAnimation) {
		loseLifeAnimation
				.setAnimationListener(new HeartLossAnimationListener(this));
	}
	
	private void playAddLifeAnimation(int lifeIndex) {
		// Only indices 1 to 5 are animated, matching lives after an increment.
		if(lifeIndex >= 1 && lifeIndex - 1 < 5) {
			lifeImages[lives - 1].startAnimation(addLifeAnimation);
		}
	}
	
	private void showAnswerFeedback(boolean isCorrect) {
		
		if (isCorrect) {
			questionImageLayout.setBackgroundResource(R.drawable.gradient_winner);
			questionLayout.setBackgroundResource(R.drawable.text_area_winner);
			answerStateImage.setImageResource(R.drawable.correct_answer_image);
		} else {
			questionImageLayout.setBackgroundResource(R.drawable.gradient_loser);
			questionLayout.setBackgroundResource(R.drawable.text_area_loser);
			answerStateImage.setImageResource(R.drawable.incorrect_answer_image);
		}

		trueButton.setEnabled(false);
		falseButton.setEnabled(false);
		// The question image animation's listener is a ControlsEnableAnimationListener given this
		// activity.
		questionImageLayout.startAnimation(questionAnimation);
	}

	/**
	 * Sends feedback in the standard AsyncTask order. onPreExecute and onPostExecute run on the UI
	 * thread, and doInBackground runs the network send on a worker thread.
	 */
	private class SubmitTask extends AsyncTask<Void, Void, Void> {

		private FeedbackSender resultPoster;
		private String text;
		private boolean isClaim;

		SubmitTask(String text,boolean isClaim,  int mode) {
			this.text = text;
			this.isClaim = isClaim;
			this.resultPoster = new FeedbackSender(SurvivalModeGameplay.this, mode);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The send runs off the UI thread. The survival game mode is always passed along with
			// the mode from the caller.
			resultPoster.sendFeedback(text, isClaim, GameMode.SURVIVAL_MODE);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			resultPoster.showProgress();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			resultPoster.dismissProgress();
			// Once feedback is sent, like and dislike are hidden so the same question can't be
			// rated again.
			likeButton.setVisibility(View.GONE);
			likeButton.setVisibility(View.GONE);
			dislikeButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams viewButtonParams;
			ShareButton viewButtonShareFacebook = (ShareButton) commentLayout.findViewById(R.id.viewButtonShareFacebook);
			viewButtonParams = (RelativeLayout.LayoutParams) viewButtonShareFacebook.getLayoutParams();
			// The share button is centred in the comment area. advanceQuestion moves it back to
			// the left.
			viewButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewButtonShareFacebook.setLayoutParams(viewButtonParams);
			// The claim field and submit button are hidden only when submitButton has been
			// assigned.
			if (submitButton != null) {
				claimField.setVisibility(View.GONE);
				submitButton.setVisibility(View.GONE);
			}
			resultPoster.showResult(isClaim);
		}

	}
}
