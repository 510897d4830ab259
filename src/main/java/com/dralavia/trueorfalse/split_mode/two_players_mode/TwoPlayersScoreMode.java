/*
 * Runs a two-player true/false match where each player has a question view, a pair of True/False
 * buttons and a timeline bar, all driven by one shared question list built from intent extras.
 * Each round starts with startRound, which shows a question, slides both timelines and starts a
 * countdown; the first button press ends the round, updates that player's score and starts the
 * result-image animation. The gameState field gates everything: clicks count only while
 * IN_QUESTION, and the image animation's end either lets the question-change animation start the
 * next round or, once GAME_OVER, calls showGameOver. showGameOver opens the result screen with the
 * played question numbers and answer history, and onActivityResult then shows the interstitial ad
 * or finishes.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.data.SoundManager;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;
import com.dralavia.trueorfalse.split_mode.TimeLineCustomView;
import com.dralavia.trueorfalse.split_mode.common.PlayerResult;
import com.dralavia.trueorfalse.split_mode.common.QuestionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all four answer buttons and as a touch listener that consumes
 * touches on both players' extra layouts.
 */
public class TwoPlayersScoreMode extends Activity implements View.OnClickListener, View.OnTouchListener{

	private static final String LOG_TAG = "LOG_TAG";
	
	/**
	 * Score that ends the match as soon as either player's score equals it; read from the intent
	 * in onCreate.
	 */
	private static int maxScore;
	/**
	 * Question budget for the match, always four times maxScore, so the default score of 5 gives
	 * 20 questions.
	 */
	static int totalQuestions;
	/**
	 * Round length in milliseconds, converted from the seconds passed in the intent.
	 */
	private static int questionDuration;
	private int firstScore, secondScore;
	/**
	 * Milliseconds left in the current round; it sets the countdown length and the timelines'
	 * start offset, and is reset to questionDuration when a new question finishes animating in.
	 */
	int remainingTime;
	private TimeLineCustomView firstTimeLine;
	private TimeLineCustomView secondTimeLine;
	private  ImageView firstImage;
	private  ImageView secondImage;
	private  ImageView firstGameOverImage;
	private  ImageView secondGameOverImage;
		
	private PlayerResult firstResult;
	private PlayerResult secondResult;
	
			
	/**
	 * Round gate: IN_QUESTION accepts answers, OUT_OF_QUESTION ignores them until the next round
	 * starts, and GAME_OVER makes the result animation open the game-over screen.
	 */
	QuestionState gameState;
	
	
	private String scoreLabel, leftQuestionsLabel;
	private Question currentQuestion;
	private CountDownTimer roundTimer;
	private List<Question> questions;

	/**
	 * Index of the next question to take from questions; showNextQuestion post-increments it, so
	 * after the first question it is 1.
	 */
	int questionIndex;
	private InterstitialAd ad;
	private ArrayList<Integer> playedQuestionIds;
	ArrayList<Byte> answerHistory; //1 - correct, -1 - wrong

	private SoundManager soundManager;
	private boolean soundEnabled;
	
	/**
	 * Timeline speed, half the screen width divided by the round length in seconds, used to place
	 * a timeline when a round resumes part-way through.
	 */
	private int pixelsPerSecond;
	private int screenWidth, timelineHeight, halfScreenWidth, timelineColor;
	private RelativeLayout firstAdditionalLayout;

	private com.google.android.gms.analytics.Tracker tracker;

	RelativeLayout secondAdditionalLayout;

	private LinearLayout oneButtonsLayout, twoButtonsLayout, oneScoreLayout, twoScoreLayout;
	private RelativeLayout oneHeaderLayout, twoHeaderLayout;
	private Button firstTrueButton, firstFalseButton, secondTrueButton, secondFalseButton;
	private TextView firstQuestionView, secondQuestionView;
	private TextView firstScoreView, secondScoreView;
	private TextView firstLeftQuestionsView;
	private TextView secondLeftQuestionsView;
	private TextView firstGameOverText, secondGameOverText;
	private AnimationSet questionAnimation;
	private Animation imageAnimation;
	/**
	 * Becomes true after startRound shows the first question; from then on, questions change only
	 * from the question animation's repeat callback.
	 */
	private boolean questionShown;

	/**
	 * Requests an interstitial with the request built by ConsentManager; it must run after ad is
	 * created in onCreate.
	 */
	final void loadAd(){
		com.google.android.gms.ads.AdRequest adRequest = ConsentManager.buildAdRequest(this);
		ad.loadAd(adRequest);
	}
	
	/**
	 * Shows the first question only on the very first round, then restarts both timelines and a
	 * countdown for remainingTime with one-second ticks; onResume calls it to resume a paused
	 * round as well.
	 */
	private void startRound(){
		if (!questionShown){
			showNextQuestion();
			questionShown = true;
		}
	
		animateTimelines();
	
		// The countdown is kept in roundTimer so onClick and onPause can cancel it.
		roundTimer = new QuestionCountDownTimer(this, remainingTime, 1000).start();
		
	}

	/**
	 * Slides both half-width timelines toward the centre from opposite sides: the first starts
	 * left of its place, the second right of it, and both end at 0.
	 */
	private void animateTimelines(){
		if (remainingTime == questionDuration){
			firstTimeLine.setFromX(-halfScreenWidth);
			firstTimeLine.setToX(0);
			firstTimeLine.setAnimDuration(questionDuration);
			firstTimeLine.createAnimation();
			
			secondTimeLine.setFromX(halfScreenWidth);
			secondTimeLine.setToX(0);
			secondTimeLine.setAnimDuration(questionDuration);
			secondTimeLine.createAnimation();
			
		}
		else{
			firstTimeLine.setFromX(-(remainingTime/1000)*pixelsPerSecond);
			firstTimeLine.setToX(0);
			firstTimeLine.setAnimDuration(remainingTime);
			firstTimeLine.createAnimation();
			
			secondTimeLine.setFromX((remainingTime/1000)*pixelsPerSecond);
			secondTimeLine.setToX(0);
			secondTimeLine.setAnimDuration(remainingTime);
			secondTimeLine.createAnimation();
		}
		
		secondTimeLine.startMove();
		firstTimeLine.startMove();
		
		
	}


	/**
	 * Shows a winner, loser or neutral image per player for the round just answered, then runs
	 * imageAnimation on both; that animation's end listener clears the images and decides whether
	 * the game is over.
	 */
	final void showRoundResult(){

		//reset the result images
		firstImage.setImageResource(R.drawable.neutral_image);
		secondImage.setImageResource(R.drawable.neutral_image);

		//set ImageViews
		if (firstResult == PlayerResult.WINNER){
			firstImage.setImageResource(R.drawable.winner_image);
		}
		else if (firstResult == PlayerResult.LOSER){
			firstImage.setImageResource(R.drawable.loser_image);
		}

		if (secondResult == PlayerResult.WINNER){
			secondImage.setImageResource(R.drawable.winner_image);
		}
		else if (secondResult == PlayerResult.LOSER){
			secondImage.setImageResource(R.drawable.loser_image);
		}

		firstImage.startAnimation(imageAnimation);
		secondImage.startAnimation(imageAnimation);

	}

	/**
	 * Runs the question-change animation on both question views; its listener swaps in the next
	 * question on repeat and starts the next round at the end.
	 */
	final void animateQuestions(){
	
		firstQuestionView.startAnimation(questionAnimation);
		secondQuestionView.startAnimation(questionAnimation);		
	}


	
	private void showNextQuestion(){
		
		// Computed before questionIndex is incremented, so it shows how many questions remain
		// after the current one: with 20 questions and index 0 it shows 19.
		firstLeftQuestionsView.setText(String.format("%s" + (totalQuestions - questionIndex - 1), leftQuestionsLabel));
		secondLeftQuestionsView.setText(String.format("%s" + (totalQuestions - questionIndex - 1), leftQuestionsLabel));

		
		// Post-increment takes the question at the current index and advances the index for the
		// next round.
		currentQuestion = questions.get(questionIndex ++);
		currentQuestion.markUsed();

		firstQuestionView.setText(currentQuestion.getText());
		secondQuestionView.setText(currentQuestion.getText());

		// The question numbers recorded here are passed to the result screen in showGameOver.
		playedQuestionIds.add(currentQuestion.getQuestionNumber());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			if (requestCode == 1){
				// A missing extra falls back to RESULT_CANCELED, which does not equal 1 and takes
				// the logging branch.
				int clickedButton = data.getIntExtra("CLICKED_BUTTON", Activity.RESULT_CANCELED);
				if (clickedButton == 1){
					if (ad.isLoaded()){
						ad.show();
					}
					else
						finish();
				}
				else{
					Log.d(LOG_TAG, "unbelievable");
				}
				
			}	
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onClick(View v) {

		if (gameState != QuestionState.IN_QUESTION)
			return;
		
		// Changing the state before any other work makes a second press, including one from the
		// other player, return at the check above.
		gameState = QuestionState.OUT_OF_QUESTION;
		
		// Stopping the countdown and both timelines freezes the round at the moment of the answer.
		roundTimer.cancel();
		firstTimeLine.clearAnimation();
		secondTimeLine.clearAnimation();

		boolean correct = false;

		switch(v.getId()){
			
		case R.id.firstPlayerTrueBtn:
		
			// isCorrectAnswer is read as the statement's truth, so True earns a point when it
			// returns true and False earns one when it returns false; a wrong press costs the
			// point back, so scores can go below zero.
			gameState = QuestionState.OUT_OF_QUESTION;
			if (currentQuestion.isCorrectAnswer()){
				firstScore ++;
				firstResult = PlayerResult.WINNER;
				correct = true;

			}
			else {
				firstScore --;
				firstResult = PlayerResult.LOSER;

			}
			break;
			
		case R.id.firstPlayerFalseBtn:
		
			gameState = QuestionState.OUT_OF_QUESTION;
			if (!currentQuestion.isCorrectAnswer()){
				firstScore ++;
				firstResult = PlayerResult.WINNER;

				correct = true;
			}
			else {
				firstScore --;
				firstResult = PlayerResult.LOSER;

			}
			break;
			
		case R.id.secondPlayerTrueBtn:
			
			gameState = QuestionState.OUT_OF_QUESTION;
			if (currentQuestion.isCorrectAnswer()){
				secondScore ++;
				secondResult = PlayerResult.WINNER;

				correct = true;

			}
			else {
				secondScore --;
				secondResult = PlayerResult.LOSER;

			}
			break;
			
		case R.id.secondPlayerFalseBtn:
			
			gameState = QuestionState.OUT_OF_QUESTION;
			if (!currentQuestion.isCorrectAnswer()){
				secondScore ++;
				secondResult = PlayerResult.WINNER;

				correct = true;

			}
			else {
				secondScore --;
				secondResult = PlayerResult.LOSER;

			}
			break;
			
		// Any other view id counts as a wrong answer for the history and the sound, with no score
		// change.
		default:
		        Log.d(LOG_TAG, "Something else");
			correct = false;
		
		}
		
		// One history entry is added per accepted press, in question order, so its length matches
		// the number of answered questions.
		if (correct)
			answerHistory.add((byte) 1);
		else
			answerHistory.add((byte) (-1));



		// Playing sounds
		if (soundEnabled){
			if (correct)
				soundManager.playRight();
			else soundManager.playWrong();			
		}
						
		firstScoreView.setText(String.format("%s%d", scoreLabel, firstScore));
		secondScoreView.setText(String.format("%s%d", scoreLabel, secondScore));

		// checking if the game is not over
		if (firstScore == maxScore){
			gameState = QuestionState.GAME_OVER;
			showRoundResult();
		}
		else if (secondScore == maxScore){
			gameState = QuestionState.GAME_OVER;
			showRoundResult();
		}
		else if (questionIndex == totalQuestions){
			gameState = QuestionState.GAME_OVER;
			showRoundResult();
		}
		else {
			// The question animation is started before the result images, and its end callback
			// starts the next round, so the next question is not shown when the game is over.
			animateQuestions();
			showRoundResult();		
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_players_score_mode);

		//instantiate and load advertisement for this activity
		ad = new InterstitialAd(this);
		ad.setAdUnitId(getString(R.string.big_ad_unit_id));
		ad.setAdListener(new AdClosedFinisher(this));
		loadAd();
		
			
		Intent startedIntent = getIntent();

		// A missing extra gives a maximum score of 5, a 20-question match and, on the next line, a
		// 20-second round.
		maxScore = startedIntent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_SCORE_VALUE", 5);
		totalQuestions = 4*maxScore;

		questionDuration = startedIntent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20) * 1000;
		remainingTime = questionDuration;

		//Initializing questions
		String[] selectedCategoryNames = startedIntent.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
		List<Category> selectedCategories = new ArrayList<>();
		// Category.valueOf throws IllegalArgumentException for a name that matches no constant.
		for (String selectedCategoryName : selectedCategoryNames) {
			selectedCategories.add(Category.valueOf(selectedCategoryName));
		}

		// Asks for totalQuestions questions from the chosen categories; onStop hands the same list
		// back to the manager.
		questions = QuestionManager.getInstance(getApplicationContext()).fetchQuestions(selectedCategories, totalQuestions);

		playedQuestionIds = new ArrayList<>();
		answerHistory = new ArrayList<>();

		//initialize all views
		firstAdditionalLayout = (RelativeLayout) findViewById(R.id.firstPlayerAdditionalLayout);
		secondAdditionalLayout = (RelativeLayout) findViewById(R.id.secondPlayerAdditionalLayout);

		firstTrueButton = (Button) findViewById(R.id.firstPlayerTrueBtn);
		firstFalseButton = (Button) findViewById(R.id.firstPlayerFalseBtn);
		secondTrueButton = (Button) findViewById(R.id.secondPlayerTrueBtn);
		secondFalseButton = (Button) findViewById(R.id.secondPlayerFalseBtn);

		firstQuestionView = (TextView) findViewById(R.id.firstPlayerQuestionTxtView);
		secondQuestionView = (TextView) findViewById(R.id.secondPlayerQuestionTxtView);
		firstQuestionView.setMovementMethod(new ScrollingMovementMethod());
		secondQuestionView.setMovementMethod(new ScrollingMovementMethod());

		firstScoreView = (TextView) findViewById(R.id.firstPlayerScoreTextView);
		secondScoreView = (TextView) findViewById(R.id.secondPlayerScoreTextView);

		firstLeftQuestionsView = (TextView) findViewById(R.id.firstPlayerLeftQuestions);
		secondLeftQuestionsView = (TextView) findViewById(R.id.secondPlayerLeftQuestions);

		firstGameOverText = (TextView) findViewById(R.id.firstPlayerGameOverTxt);
		secondGameOverText = (TextView) findViewById(R.id.secondPlayerGameOverTxt);

		oneButtonsLayout = (LinearLayout) findViewById(R.id.oneButtonsLayout);
		twoButtonsLayout = (LinearLayout) findViewById(R.id.twoButtonsLayout);

		oneScoreLayout = (LinearLayout) findViewById(R.id.oneScoreLayout);
		twoScoreLayout = (LinearLayout) findViewById(R.id.twoScoreLayout);

		oneHeaderLayout = (RelativeLayout) findViewById(R.id.oneHeaderLayout);
		twoHeaderLayout = (RelativeLayout) findViewById(R.id.twoHeaderLayout);

		firstGameOverImage = (ImageView) findViewById(R.id.oneGameOverImage);
		secondGameOverImage = (ImageView) findViewById(R.id.twoGameOverImage);

		firstGameOverImage.setScaleType(ScaleType.FIT_XY);
		secondGameOverImage.setScaleType(ScaleType.FIT_XY);

		//images
		firstImage = (ImageView) findViewById(R.id.oneImage);
		secondImage = (ImageView) findViewById(R.id.twoImage);

		firstImage.setScaleType(ScaleType.FIT_XY);
		secondImage.setScaleType(ScaleType.FIT_XY);

		firstResult = PlayerResult.NEUTRAL;
		secondResult = PlayerResult.NEUTRAL;

		//handle buttons
		firstTrueButton.setOnClickListener(this);
		firstFalseButton.setOnClickListener(this);

		secondTrueButton.setOnClickListener(this);
		secondFalseButton.setOnClickListener(this);


		//Handle the screen tapping
		firstAdditionalLayout.setOnTouchListener(this);
		secondAdditionalLayout.setOnTouchListener(this);

		//initializing soundManager
		SharedPreferences preferences = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);
		soundEnabled = preferences.getBoolean("SOUND_ON_FLAG", true);
		soundManager = SoundManager.getInstance(getApplicationContext());

		scoreLabel = getString(R.string.scores);

		// Both scores start at zero, matching the fields' default values.
		firstScoreView.setText(String.format("%s0", scoreLabel));
		secondScoreView.setText(String.format("%s0", scoreLabel));

		leftQuestionsLabel = getString(R.string.left_questions_text) + ": ";


		//handle layouts dimensions after the content view has been inflated
		ViewTreeObserver viewTreeObserver = secondAdditionalLayout.getViewTreeObserver();
		// Registered on the second player's extra layout, to run once the layout pass has given
		// views their sizes.
		viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this));

		firstTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
		secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);

		//init animations
		initAnimations();

		//init timelines
		initTimelines();


		// Starting as IN_QUESTION lets onResume start the first round right after onCreate.
		gameState = QuestionState.IN_QUESTION;
	}

	@Override
	protected void onStop() {
		// Returns the fetched questions to QuestionManager whenever the activity stops, whether or
		// not the match is over.
		super.onStop();
		//discarding application's questions
		QuestionManager.getInstance(getApplicationContext()).discardQuestions(questions);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (gameState != QuestionState.GAME_OVER)
			roundTimer.cancel();
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		if (gameState == QuestionState.IN_QUESTION){
			startRound();
		}
			
	}

	/**
	 * Sizes margins, heights and fonts from the visible window frame, scaling each fixed value by
	 * the frame size over a 480x800 reference.
	 */
	final void resizeViews(){

		Rect outRect = new Rect();
		Window window = getWindow();
		View rootDecorView = window.getDecorView();
		rootDecorView.getWindowVisibleDisplayFrame(outRect);

		RelativeLayout.LayoutParams oneButtonsLayoutParams = (RelativeLayout.LayoutParams) oneButtonsLayout.getLayoutParams();
		RelativeLayout.LayoutParams twoButtonsLayoutParams = (RelativeLayout.LayoutParams) twoButtonsLayout.getLayoutParams();
		RelativeLayout.LayoutParams oneHeaderLayoutParams = (RelativeLayout.LayoutParams) oneHeaderLayout.getLayoutParams();
		RelativeLayout.LayoutParams twoHeaderLayoutParams = (RelativeLayout.LayoutParams) twoHeaderLayout.getLayoutParams();
		RelativeLayout.LayoutParams oneScoreLayoutParams = (RelativeLayout.LayoutParams) oneScoreLayout.getLayoutParams();
		RelativeLayout.LayoutParams twoScoreLayoutParams = (RelativeLayout.LayoutParams) twoScoreLayout.getLayoutParams();

		RelativeLayout.LayoutParams oneImageParams = (RelativeLayout.LayoutParams) firstGameOverImage.getLayoutParams();
		RelativeLayout.LayoutParams twoImageParams = (RelativeLayout.LayoutParams) secondGameOverImage.getLayoutParams();

		RelativeLayout firstPlayerGeneralLayout = (RelativeLayout) findViewById(R.id.firstPlayerGeneralLayout);
		RelativeLayout secondPlayerGeneralLayout = (RelativeLayout) findViewById(R.id.secondPlayerGeneralLayout);
		LinearLayout.LayoutParams firstPlayerGeneralLayoutParams = (LinearLayout.LayoutParams) firstPlayerGeneralLayout.getLayoutParams();
		LinearLayout.LayoutParams secondPlayerGeneralLayoutParams = (LinearLayout.LayoutParams) secondPlayerGeneralLayout.getLayoutParams();

		LinearLayout.LayoutParams[] buttonsParams = new LinearLayout.LayoutParams[4];
		buttonsParams[0] = (LinearLayout.LayoutParams) firstTrueButton.getLayoutParams();
		buttonsParams[1] = (LinearLayout.LayoutParams) firstFalseButton.getLayoutParams();
		buttonsParams[2] = (LinearLayout.LayoutParams) secondTrueButton.getLayoutParams();
		buttonsParams[3] = (LinearLayout.LayoutParams) secondFalseButton.getLayoutParams();


		RelativeLayout.LayoutParams[] scoreViewsLayoutParams = new RelativeLayout.LayoutParams[2];
		scoreViewsLayoutParams[0] = (RelativeLayout.LayoutParams) firstScoreView.getLayoutParams();
		scoreViewsLayoutParams[1] = (RelativeLayout.LayoutParams) secondScoreView.getLayoutParams();

		RelativeLayout.LayoutParams[] leftQuestionsViewsLayoutParams = new RelativeLayout.LayoutParams[2];
		leftQuestionsViewsLayoutParams[0] = (RelativeLayout.LayoutParams) firstLeftQuestionsView.getLayoutParams();
		leftQuestionsViewsLayoutParams[1] = (RelativeLayout.LayoutParams) secondLeftQuestionsView.getLayoutParams();


		//getting screen dimensions
		int height = outRect.height();
		int width = outRect.width();

		//sizes are scaled from a 480x800 reference screen
		float scoreLayoutWidthValue = width * 4 / 7;
		float imageWidthValue = width * 3 / 4;
		float widthRatio = width / 480.0f;
		float heightRatio = height / 800.0f;

		// For a 1080x1920 frame, heightRatio is 2.4 and widthRatio 2.25, giving 24 px top margins,
		// 156 px header and button rows, 22 px side margins and 90 px button margins.
		int topMarginsForGeneralLayouts = (int) (heightRatio * 10.0f);
		int headingLayoutHeight = (int) (heightRatio * 65.0f);
		int secondColumnsMarginsForGeneralLayouts = (int) (widthRatio * 40.0f);
		int firstColumnsMarginsForGeneralLayouts = (int) (widthRatio * 10.0f);
		int scoresLayoutHeight = (int) (heightRatio * 70.0f);
		int imageWidth = (int) imageWidthValue;
		int imageHeight = (int) (heightRatio * 180.0f);
		int scoreLayoutWidth = (int) scoreLayoutWidthValue;
		int scoreViewsLeftMargin = (int) (width * 0.02);
		int leftQuestionsViewsLeftMargin = 0;
		int leftQuestionsViewsRightMargin = scoreViewsLeftMargin;


		//fullLayouts

		firstPlayerGeneralLayoutParams.setMargins(firstColumnsMarginsForGeneralLayouts,
				topMarginsForGeneralLayouts, firstColumnsMarginsForGeneralLayouts,
				topMarginsForGeneralLayouts);



		secondPlayerGeneralLayoutParams.setMargins(firstColumnsMarginsForGeneralLayouts,
				topMarginsForGeneralLayouts, firstColumnsMarginsForGeneralLayouts,
				topMarginsForGeneralLayouts);

		oneScoreLayoutParams.height = scoresLayoutHeight;
		twoScoreLayoutParams.height = scoresLayoutHeight;

		oneScoreLayoutParams.width = scoreLayoutWidth;
		twoScoreLayoutParams.width = scoreLayoutWidth;

		oneImageParams.height = imageHeight;
		twoImageParams.height = imageHeight;

		oneImageParams.width = imageWidth;
		twoImageParams.width = imageWidth;

		oneHeaderLayoutParams.height = headingLayoutHeight;
		twoHeaderLayoutParams.height = headingLayoutHeight;

		oneButtonsLayoutParams.height = headingLayoutHeight;
		twoButtonsLayoutParams.height = headingLayoutHeight;

		for (int i=0; i<4; i++){
			buttonsParams[i].setMargins(secondColumnsMarginsForGeneralLayouts, 0, secondColumnsMarginsForGeneralLayouts, 0);
		}

		for (int i=0; i<2; i++){
			scoreViewsLayoutParams[i].setMargins(scoreViewsLeftMargin, 0, 0, 0);
		}

		for (int i=0; i<2; i++){
			leftQuestionsViewsLayoutParams[i].setMargins(leftQuestionsViewsLeftMargin, 0, leftQuestionsViewsRightMargin, 0);
		}


		//resizing fonts

		//getting screen diagonal
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The frame's width and height in inches (pixels over dpi) give the diagonal by
		// Pythagoras, which is then divided by 5.5.
		double x = Math.pow((width/dm.xdpi),2);
		double y = Math.pow((height/dm.ydpi),2);

		float screenInches = (float) Math.sqrt(x+y);
		screenInches /= 5.5f;

		// A 5.5-inch diagonal yields a factor of 1, so text is 22 for questions and 26 for scores;
		// the int cast drops fractions, so 6 inches gives 24 and 28.
		float questionViewTextSize = (int) (22.0f * screenInches);
		float scoreViewTextSize = (int) (26.0f * screenInches);



		firstQuestionView.setTextSize(questionViewTextSize);
		secondQuestionView.setTextSize(questionViewTextSize);
		firstScoreView.setTextSize(scoreViewTextSize);
		secondScoreView.setTextSize(scoreViewTextSize);
		firstLeftQuestionsView.setTextSize(scoreViewTextSize);
		secondLeftQuestionsView.setTextSize(scoreViewTextSize);
		firstGameOverText.setTextSize(scoreViewTextSize);
		secondGameOverText.setTextSize(scoreViewTextSize);

	}

	private void initAnimations() {
		questionAnimation = (AnimationSet) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.question_change_animation);

		// Only the set's first child gets the listener, so its repeat and end callbacks drive the
		// question change and the round restart once per run.
		if (questionAnimation != null && questionAnimation.getAnimations().size() > 0)
			questionAnimation.getAnimations().get(0).setAnimationListener(new QuestionAnimationListener());


		imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.split_screen_image_animation);

		if (imageAnimation != null){
			imageAnimation.setAnimationListener(new GameOverAnimationListener());
		}
	}

	/**
	 * Swaps the playing layouts for the score layouts, marks each player as winner or loser, sends
	 * one analytics event and opens the result screen with the match history.
	 */
	private void showGameOver() {
		oneButtonsLayout.setVisibility(View.GONE);
		twoButtonsLayout.setVisibility(View.GONE);

		firstAdditionalLayout.setVisibility(View.GONE);
		secondAdditionalLayout.setVisibility(View.GONE);

		oneHeaderLayout.setVisibility(View.GONE);
		twoHeaderLayout.setVisibility(View.GONE);

		oneScoreLayout.setVisibility(View.VISIBLE);
		twoScoreLayout.setVisibility(View.VISIBLE);


		firstGameOverText.setText(String.format("%s%d", "Your Score is: ", firstScore));
		secondGameOverText.setText(String.format("%s%d", "Your Score is: ", secondScore));

		// Both images start as losses and each player whose score is at least the other's becomes
		// a winner, so a tie shows both players as winners.
		firstGameOverImage.setImageResource(R.drawable.you_lose);
		secondGameOverImage.setImageResource(R.drawable.you_lose);

		if (firstScore >= secondScore){
			firstGameOverImage.setImageResource(R.drawable.you_won);
		}

		if (secondScore >= firstScore){
			secondGameOverImage.setImageResource(R.drawable.you_won);
		}


		tracker = ((AnalyticsApplication)getApplication()).getTracker();

		com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
		eventBuilder.setCategory("MultiPlayer");
		eventBuilder.setAction("2 Players");
		eventBuilder.setLabel("Score");
		eventBuilder.setValue(1L);
		tracker.send(eventBuilder.build());

		Intent intent = new Intent(TwoPlayersScoreMode.this, SplitModeGameOver.class);

		intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", playedQuestionIds);

		// The Byte list is copied into a primitive array so it can be sent as a byte[] extra.
		byte[] byteAnswerHistoryArray = new byte[answerHistory.size()];

		for (int i=0; i<answerHistory.size(); i++)
			byteAnswerHistoryArray[i] = answerHistory.get(i);


		intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", byteAnswerHistoryArray);

		// Request code 1 is the one onActivityResult checks before acting on the clicked button.
		startActivityForResult(intent, 1);

	}

	/**
	 * Sets both timelines to half the visible frame width and one 26th of its height, and computes
	 * the pixel speed used when a round resumes.
	 */
	private void initTimelines() {
		Rect outRect = new Rect();
		Window window = getWindow();
		View rootDecorView = window.getDecorView();
		rootDecorView.getWindowVisibleDisplayFrame(outRect);

		timelineColor = Color.parseColor("#062730");
		screenWidth = outRect.width();
		timelineHeight = outRect.height()/26;
		halfScreenWidth = screenWidth/2;
		// With a 480-pixel width and 20-second rounds this is 240/20 = 12 pixels per second;
		// questionDuration must be at least 1000 ms so the divisor is not zero.
		pixelsPerSecond = (screenWidth/2)/(questionDuration/1000);


		firstTimeLine.setLayoutSize(screenWidth/2, timelineHeight);
		firstTimeLine.setBackground(timelineColor);

		secondTimeLine.setLayoutSize(screenWidth/2, timelineHeight);
		secondTimeLine.setBackground(timelineColor);

		View timeLineLayout = findViewById(R.id.progressLayout);
		timeLineLayout.setBackgroundResource(R.drawable.gradient_gorizontal);

	}

	
	/**
	 * Ends each round's result display: clears both images, resets both results to NEUTRAL and, if
	 * the round ended the match, opens the game-over screen.
	 */
	private class GameOverAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			secondImage.setImageResource(android.R.color.transparent);
			firstImage.setImageResource(android.R.color.transparent);

			firstResult = PlayerResult.NEUTRAL;
			secondResult = PlayerResult.NEUTRAL;


			if (gameState == QuestionState.GAME_OVER)
				showGameOver();

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}
	
	/**
	 * Drives the change between questions: the next question's text is set when the animation
	 * repeats, and the next round starts when it ends.
	 */
	private class QuestionAnimationListener implements Animation.AnimationListener {
		
		@Override
		public void onAnimationEnd(Animation animation) {			
			//we set gamestate to IN_QUESTION
			remainingTime = questionDuration;
			gameState = QuestionState.IN_QUESTION;

			//Starts the timeline animation
			startRound();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Guards against changing the question before startRound has shown the first one.
			if (questionShown)
				showNextQuestion();
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
	
}
