/*
 * Runs a three-player split-screen true/false knockout game in one activity. onCreate reads the
 * question time, round time and categories from the intent, and onResume starts the round clock
 * and the first question. The first True or False press on each question changes that player's
 * score by one and re-ranks the players still in game. It then plays a result-image animation, and
 * the question-change animation loads the next question and restarts the question timer. Once
 * roundTimeLeft is zero, the last-ranked player is knocked out; after lastRound rounds, the
 * remaining player is declared winner and the game-over activity is started for a result. The
 * callbacks share gameState, roundOver, roundNumber, the scores, the player states and
 * playerRanks.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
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
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.data.SoundManager;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;
import com.dralavia.trueorfalse.split_mode.RoundStartDialog;
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;
import com.dralavia.trueorfalse.split_mode.TimeLineCustomView;
import com.dralavia.trueorfalse.split_mode.common.PlayerResult;
import com.dralavia.trueorfalse.split_mode.common.QuestionState;
import com.dralavia.trueorfalse.split_mode.common.PlayerStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnTouchListener only so the three player layouts can swallow touches through onTouch.
 */
public class ThreePlayersKnockoutMode extends Activity implements OnTouchListener{

	/**
	 * Both timers are built fresh by startQuestion and startRoundTimer, so they exist only after
	 * onResume has run once; onPause cancels both.
	 */
	private CountDownTimer questionTimer, roundTimer;
	
	/**
	 * Holds one entry per counted press: 1 when the pressing player was right, -1 otherwise. It is
	 * copied into a byte array for the game-over screen.
	 */
	ArrayList<Byte> answers;
	/**
	 * Holds question numbers in the order they were shown, sent to the game-over screen alongside
	 * answers.
	 */
	private ArrayList<Integer> playedQuestionIds;
	
	private List<Category> categories = new ArrayList<Category>();
	private List<Question> questions;
	/**
	 * Index of the next question in questions; when it reaches the list size, loadNextQuestion
	 * fetches a fresh batch and sets it back to 0.
	 */
	private int questionIndex;
	private Question currentQuestion;
	/**
	 * Each score starts at 0 and moves by +1 or -1 per press, so it can go negative.
	 */
	private int firstScore, secondScore, thirdScore;

	private TextView firstQuestionText, secondQuestionText, thirdQuestionText;
	private TextView firstScoreText, secondScoreText, thirdScoreText;
	TextView firstRoundTimeText, secondRoundTimeText, thirdRoundTimeText;
	
	private ImageView oneAnimImage, twoAnimImage, threeAnimImage;
	private ImageView firstPlayerImage, secondPlayerImage, thirdPlayerImage;
	
	RelativeLayout firstPlayerLayout;
	private RelativeLayout secondPlayerLayout,thirdPlayerLayout;
	
	private ImageView[] playerPositionImages;

	
	private TimeLineCustomView firstTimeLine;
	private TimeLineCustomView secondTimeLine;
	
	private AnimationSet questionChangeAnimation;
	
	private SoundManager soundPlayer;
	private boolean soundOn;
	
	private Animation imageAnimation;
	private boolean firstQuestionLoaded;
	
	private InterstitialAd adView;
	
	/**
	 * onClick counts a press only in IN_QUESTION. OUT_OF_QUESTION covers the gaps between
	 * questions and rounds. GAME_OVER keeps onResume from restarting the clocks.
	 */
	QuestionState gameState;
	
	/**
	 * A player stays IN_GAME until setPlayerResult marks them LOSER or WINNER; only IN_GAME
	 * players are ranked.
	 */
	private PlayerStatus firstPlayerState, secondPlayerState, thirdPlayerState;
	/**
	 * Per-question outcome that picks the feedback image; reset to NEUTRAL when the image
	 * animation ends.
	 */
	private PlayerResult firstPlayerAnswer, secondPlayerAnswer, thirdPlayerAnswer;
	
	/**
	 * Remaining milliseconds on each clock. startQuestion and startRoundTimer build their timers
	 * from these, so after onPause a restart continues from what is left.
	 * QuestionAnimationListener resets questionTimeLeft for each question and roundTimeLeft at
	 * each new round.
	 */
	int questionTimeLeft, roundTimeLeft;
	
	/**
	 * These are static, so all instances share them and each onCreate overwrites them with the
	 * intent values.
	 */
	private static int questionTimeMs, roundTimeMs;
	
	/**
	 * Set by setupTimeLines. pixelsPerSecond maps the remaining whole seconds of a question to the
	 * timeline start offset used by startTimeLines.
	 */
	private int halfWidth, screenWidth, timelineHeight, timelineColor, pixelsPerSecond;
	
	private int roundNumber;
	/**
	 * Number of rounds. With one knockout per round, two rounds leave one of the three players.
	 */
	private static int lastRound = 2;
	
	/**
	 * handleRoundEnd sets this when the round clock is at zero. It tells both animation listeners
	 * to knock a player out and advance the round instead of just moving to the next question.
	 */
	private boolean roundOver;
	/**
	 * Player number, 1 to 3, of the last entry after rankPlayers sorts; this player is knocked out
	 * when the round ends.
	 */
	private int loserPosition;

	/**
	 * Indexed by sorted position among players still in game: index 0 for the leader, index 1 for
	 * the runner-up when three remain.
	 */
	private int[] winnerImages = new int[] {R.drawable.winner_1_place, R.drawable.winner_2_place};
	/**
	 * Indexed by playerSize - 2, so the last of two players gets the second-place loser image and
	 * the last of three gets the third-place one.
	 */
	private int[] loserImages = new int[] {R.drawable.loser_2_place, R.drawable.loser_3_place};
	
	private int rankOffset = 0;	
	/**
	 * Last computed rank of each player, indexed by player number minus one. It breaks ties on
	 * equal scores, so a tied player keeps the better of the previous ranks. Knocked-out players
	 * keep the rank they had when rankPlayers last included them.
	 */
	private int[] playerRanks = new int[] {1, 2, 3};
	
	private Tracker tracker;
	
	/**
	 * Sorts higher scores first. On equal scores the lower previous rank comes first, then the
	 * lower player number. Example: (player 1, score 3, rank 1), (player 2, 1, 2) and (player 3,
	 * 3, 3) sort as players 1, 3, 2.
	 */
	private class ScoreComparator implements Comparator<PlayerScore> {
		public int compare(PlayerScore firstPS, PlayerScore secondPS){
			if( firstPS.score == secondPS.score ){
				if( firstPS.order < secondPS.order )
					return -1;
				else if(firstPS.order > secondPS.order)
					return 1;
				else 
					return firstPS.playerNumber < secondPS.playerNumber ? -1 : 1; 
			}
			else return firstPS.score >= secondPS.score ? -1 : 1;
		}
	}
	
	/**
	 * One player's snapshot for sorting; order is the rank the player held before this sort.
	 */
	private static class PlayerScore {
		private int playerNumber;
		private int score;
		private int order;
		public PlayerScore(int playerNum, int score, int order){
			this.playerNumber = playerNum;
			this.score = score;
			this.order = order;
		}
	}

	/**
	 * Request code 1 is the game-over activity started after the last round. If it returns
	 * CLICKED_BUTTON equal to 1, the interstitial is shown when loaded, otherwise the activity
	 * finishes; any other value is only logged.
	 */
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK && requestCode==1){
			int chooseAction = data.getIntExtra("CLICKED_BUTTON", 0);
			if(chooseAction!=1)Log.d("LOG_TAG","unbelievable");
			else{
				if (adView.isLoaded()) {
					adView.show();
				} else {
					finish();
				}
			}
		}
		
	}
	
	/**
	 * Shared click handler for all six answer buttons, two per player.
	 */
	public void onClick( View v )
	{
		boolean answer = false;
		
		// Only the first press while a question is open counts. Switching to OUT_OF_QUESTION makes
		// every later press, by any player, return here until QuestionAnimationListener reopens
		// the question.
		if( gameState != QuestionState.IN_QUESTION )return;
		gameState = QuestionState.OUT_OF_QUESTION;
		// Stops the question countdown and both timeline animations once a player has answered.
		questionTimer.cancel();
		
		firstTimeLine.clearAnimation();
		secondTimeLine.clearAnimation();
		
		// A True button is right when the question's answer is true, a False button when it is
		// false. A right press adds one point and a wrong one removes one, and the player's result
		// becomes WINNER or LOSER for the feedback image.
		switch( v.getId() )
		{
			case R.id.oneTrueBtn:
			
				if( currentQuestion.isCorrectAnswer() ){
					++firstScore;
					answer = true;
					firstPlayerAnswer = PlayerResult.WINNER;
					
				}
				else{
					--firstScore;
					answer = false;
					firstPlayerAnswer = PlayerResult.LOSER;
				}
			
				break;
				
			case R.id.oneFalseBtn:
				
				if( currentQuestion.isCorrectAnswer() ){
					--firstScore;
					answer = false;
					firstPlayerAnswer = PlayerResult.LOSER;
				}
				else{
					++firstScore;
					answer = true;
					firstPlayerAnswer = PlayerResult.WINNER;
				}
				
				break;
				
			case R.id.twoTrueBtn:
				
				if( currentQuestion.isCorrectAnswer() ){
					++secondScore;
					answer = true;
					secondPlayerAnswer = PlayerResult.WINNER;
				}
				else{
					--secondScore;
					answer = false;
					secondPlayerAnswer = PlayerResult.LOSER;
				}
				
				break;
				
			case R.id.twoFalseBtn:
				
				if( currentQuestion.isCorrectAnswer() ){
					--secondScore;
					answer = false;
					secondPlayerAnswer = PlayerResult.LOSER;
				}
				else{
					++secondScore;
					answer = true;
					secondPlayerAnswer = PlayerResult.WINNER;
				}
				break;
			case R.id.threeTrueBtn:
				if( currentQuestion.isCorrectAnswer() ){
					++thirdScore;
					answer = true;
					thirdPlayerAnswer = PlayerResult.WINNER;
				}
				else{
					--thirdScore;
					answer = false;
					thirdPlayerAnswer = PlayerResult.LOSER;
				}
				
				break;
				
			case R.id.threeFalseBtn:
				
				if( currentQuestion.isCorrectAnswer() ){
					--thirdScore;
					answer = false;
					thirdPlayerAnswer = PlayerResult.LOSER;
				}
				else{
					++thirdScore;
					answer = true;
					thirdPlayerAnswer = PlayerResult.WINNER;
				}
				break;
				
			default:
					Log.d("LOG_TAG", "DEFAULT");
		}
		
		
		// All three scores are redrawn because this handler does not track which one changed.
		firstScoreText.setText("Scores: " + firstScore);
		secondScoreText.setText("Scores: " + secondScore);
		thirdScoreText.setText("Scores: " + thirdScore);
		
		// Records whether the press was right, not which player made it.
		if( answer ) answers.add((byte)1);
		else answers.add((byte)-1);
		
		if( soundOn )
		{
			if( answer )
				soundPlayer.playRight();
			else soundPlayer.playWrong();
		}
	
		// Re-ranks before handleRoundEnd, so loserPosition already reflects this answer if the
		// round is over.
		rankPlayers();
		
		handleRoundEnd();
	}
	
	 /**
	  * Sets up state from the intent and preferences but starts no clock. onResume, which always
	  * follows, starts the round clock and the first question because gameState is left
	  * IN_QUESTION.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.activity_three_players_knockout_mode);

    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			AnalyticsApplication application = (AnalyticsApplication) getApplication();
			tracker = application.getTracker();

			adView = new InterstitialAd(this);
			adView.setAdUnitId(getString(R.string.big_ad_unit_id));
			adView.setAdListener(new KnockoutAdCloseListener(this));
			requestAd();

    		//Get Sound On Flag;
    		SharedPreferences prefs = getSharedPreferences(getString(R.string.app_preferences),MODE_PRIVATE);
    		// Sound is on when the preference has never been saved.
    		soundOn = prefs.getBoolean("SOUND_ON_FLAG", true);
    		
    		//Initialize Sound Player
    		soundPlayer = SoundManager.getInstance(getApplicationContext());
    		
    		bindViews();
    		
    		// We Override It to Disable its Event
    		firstPlayerLayout.setOnTouchListener(this);
    		secondPlayerLayout.setOnTouchListener(this);
    		thirdPlayerLayout.setOnTouchListener(this);

    		roundNumber = 1;
    		
    		//Getting Game Settings From Intent
    		Intent receivedIntent = getIntent();
    		
    		// Given in seconds, default 20. It must be at least 1, because setupTimeLines divides
    		// by the whole-second count.
    		int oneQuestionTimeInSeconds = receivedIntent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20);
    		questionTimeMs = oneQuestionTimeInSeconds * 1000;
    		questionTimeLeft = questionTimeMs;
    		
    		// Given in seconds, default 60.
    		int roundTimeValueInSeconds = receivedIntent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ROUND_TIME_VALUE", 60);
    		roundTimeMs = roundTimeValueInSeconds * 1000;        		
    		roundTimeLeft = roundTimeMs;
    		
    		// This extra is expected to be present. Each name must match a Category constant,
    		// because Category.valueOf throws IllegalArgumentException otherwise.
    		String[] selectedCategories = receivedIntent.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
    		
    		for( String strCategory : selectedCategories ){
    			categories.add(Category.valueOf(strCategory));
    		}
    		
    		QuestionManager manager = QuestionManager.getInstance(getApplicationContext());

    		// The category count is passed as the second argument. loadNextQuestion reads the
    		// first entry without a size check, so it expects this list to be non-empty.
    		questions = manager.fetchQuestions(categories, categories.size());
    		
    		playedQuestionIds = new ArrayList<Integer>();
    		answers = new ArrayList<Byte>();
    		
    		//Calling this function here means, it'll be called 
    		//when View Draw is called in the first place
    		firstPlayerLayout.getViewTreeObserver().addOnGlobalLayoutListener( new KnockoutLayoutListener(this) );

    		//Set Initial Score;
    		firstScoreText.setText("Scores: " + firstScore);
    		secondScoreText.setText("Scores: " + secondScore);
    		thirdScoreText.setText("Scores: " + thirdScore);
    		
    		
    		// These are bound here rather than in bindViews, and must be bound before
    		// setupTimeLines uses them.
    		firstTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
    		secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
    		
			//Set Timelines
    		setupTimeLines();
    		
    		// Leaving the state at IN_QUESTION makes the first onResume start a question.
    		gameState = QuestionState.IN_QUESTION;
    		firstPlayerState = PlayerStatus.IN_GAME;
    		secondPlayerState = PlayerStatus.IN_GAME;
			thirdPlayerState = PlayerStatus.IN_GAME;

    		loadAnimations();
    		
    }
		
	/**
	 * Cancels both clocks but leaves questionTimeLeft and roundTimeLeft untouched, so onResume can
	 * restart from them.
	 */
	protected void onPause(){
		super.onPause();
		
		//Pause Player
		if( soundOn )
			soundPlayer.pause();
		roundTimer.cancel();
		questionTimer.cancel();
	}
	
	protected void onResume(){
		super.onResume();
		// The round clock restarts whenever a round is running; the question timer only while a
		// question is active. Between rounds or after game over, the dialog or animation flow
		// restarts them instead.
		if( gameState != QuestionState.GAME_OVER && !roundOver )
			startRoundTimer();
		// startQuestion builds a fresh timer from questionTimeLeft, so a paused question resumes
		// with its remaining time.
		if( gameState == QuestionState.IN_QUESTION )
			startQuestion();
	}
	
	/**
	 * Hands the current question batch back to the question manager.
	 */
	protected void onStop(){
		super.onStop();
		if( soundOn )
			soundPlayer.pause();
		
    	QuestionManager.getInstance(getApplicationContext()).discardQuestions(questions);
	}
	
	/**
	 * Guards the one-time layout swap in onWindowFocusChanged, since focus can change many times.
	 */
	private boolean layoutPending = true;
	
	/**
	 * By the first focus change the main layout has been measured, so its real size can be read
	 * here.
	 */
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		if( layoutPending ){
			layoutPending = false;
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			int width = mainLayout.getWidth();
			int height = mainLayout.getHeight();
			
			// Swaps width and height and shifts by half the difference so the centre stays in
			// place. Example: 1280 x 720 gives a shift of (280, -280) and a 720 x 1280 box still
			// centred at (640, 360).
			mainLayout.setTranslationX((width - height) / 2);
			mainLayout.setTranslationY((height - width) / 2);
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, width);
			mainLayout.setLayoutParams(params);
			
			// sizeLayouts reads the player layouts' current measured sizes.
			sizeLayouts();
		}
	}
	
	/**
	 * Called after every counted answer. When the round clock is at zero, it only plays the result
	 * images and skips the question animation. ImageAnimationListener then sees roundOver and
	 * performs the knockout.
	 */
	final void handleRoundEnd(){
		if( roundTimeLeft == 0 ){
			roundOver = true;
			updatePlayerImages();
			return;
		}
		
		animateQuestionText();
		updatePlayerImages();
	}
	
	/**
	 * Sizes each player's result image to three quarters of its layout width and 500/800 of its
	 * height. The third image reuses the second layout's sizes. Example: a 400 x 800 layout gives
	 * a 300 x 500 image.
	 */
	private void sizeLayouts(){
		RelativeLayout.LayoutParams firstPlayerImageParams = (RelativeLayout.LayoutParams) firstPlayerImage.getLayoutParams();
		RelativeLayout.LayoutParams secondPlayerImageParams = (RelativeLayout.LayoutParams) secondPlayerImage.getLayoutParams();
		RelativeLayout.LayoutParams thirdPlayerImageParams = (RelativeLayout.LayoutParams) thirdPlayerImage.getLayoutParams();
		
		float rotatedWidth = (firstPlayerLayout.getWidth() * 3) / 4;
		float rotatedWidthTwo = (secondPlayerLayout.getWidth() * 3) / 4;
		int firstImageHeight = (int)(firstPlayerLayout.getHeight() * (500f / 800f));
		int secondImageHeight = (int)(secondPlayerLayout.getHeight() * (500f / 800f));
			
		firstPlayerImageParams.width = (int)rotatedWidth;
		firstPlayerImageParams.height = firstImageHeight;
		
		secondPlayerImageParams.width = (int)rotatedWidthTwo;
		secondPlayerImageParams.height = secondImageHeight;
		
		thirdPlayerImageParams.width = (int)rotatedWidthTwo;
		thirdPlayerImageParams.height = secondImageHeight;
		
	}
	
	 /**
	  * Scales fixed sizes set for an 800 x 480 frame to the visible window frame. Vertical
	  * distances, button-row height, headers and arrows scale with the width ratio; the horizontal
	  * distance and player margin scale with the height ratio. It reads timelineHeight, so
	  * setupTimeLines must have run first.
	  */
	 final void adjustLayoutMargins(){
	   	
	   	Rect windowFrame = new Rect();
	   	getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);

	   	//Layouts
	   	RelativeLayout.LayoutParams firstButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.oneButtonsLayout).getLayoutParams();
	   	RelativeLayout.LayoutParams secondButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.twoButtonsLayout).getLayoutParams();
	   	RelativeLayout.LayoutParams thirdButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.threeButtonsLayout).getLayoutParams();

	   	
		RelativeLayout.LayoutParams firstHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.oneHeaderLayout).getLayoutParams();
		RelativeLayout.LayoutParams secondHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.twoHeaderLayout).getLayoutParams();
		RelativeLayout.LayoutParams thirdHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.threeHeaderLayout).getLayoutParams();

		LinearLayout.LayoutParams[] buttonParams = new LinearLayout.LayoutParams[] {
				(LinearLayout.LayoutParams) findViewById(R.id.oneTrueBtn).getLayoutParams(),
				(LinearLayout.LayoutParams) findViewById(R.id.oneFalseBtn).getLayoutParams(),
				(LinearLayout.LayoutParams) findViewById(R.id.twoTrueBtn).getLayoutParams(),
				(LinearLayout.LayoutParams) findViewById(R.id.twoFalseBtn).getLayoutParams(),
				(LinearLayout.LayoutParams) findViewById(R.id.threeTrueBtn).getLayoutParams(),
				(LinearLayout.LayoutParams) findViewById(R.id.threeFalseBtn).getLayoutParams()
		};
		
		RelativeLayout.LayoutParams[] rankImageParams = new RelativeLayout.LayoutParams[] {
			(RelativeLayout.LayoutParams) findViewById(R.id.firstPlayerPosition).getLayoutParams(),
			(RelativeLayout.LayoutParams) findViewById(R.id.secondPlayerPosition).getLayoutParams(),
			(RelativeLayout.LayoutParams) findViewById(R.id.thirdPlayerPosition).getLayoutParams(),
		};
		
	   	RelativeLayout.LayoutParams firstPlayerLayoutParams = (RelativeLayout.LayoutParams)firstPlayerLayout.getLayoutParams();
	   	RelativeLayout.LayoutParams secondPlayerLayoutParams = (RelativeLayout.LayoutParams)secondPlayerLayout.getLayoutParams();
	   	RelativeLayout.LayoutParams thirdPlayerLayoutParams = (RelativeLayout.LayoutParams)thirdPlayerLayout.getLayoutParams();

	   	int width = windowFrame.width();
	   	int height = windowFrame.height();
	   	
	   	// Each player area gets a third of the frame height.
	   	int thirdHeight = height / 3;
	   	
	   	float widthBaseForRatio = 800;
	   	float heightBaseForRatio = 480;
	   	
	   	float widthRatio = width / widthBaseForRatio;
	   	float heightRatio = height / heightBaseForRatio;

		final int verticalDistanceOne = 10;
		final int horizontalDistance = 30;
		final int layoutHeight = 65;
		final int playerNameDistance = 10;
		final int headerLayoutHeight = 80;
		final int arrowHeight = 48;
		
		//Layout Margins
	   	int newVerticalDistanceOne = (int)(verticalDistanceOne * widthRatio);
	   	int newVerticalDistanceTwo = newVerticalDistanceOne * 2;
	   	int newHorizontalDistance = (int)(horizontalDistance * heightRatio);
	   	int newLayoutHeight = (int)(layoutHeight * widthRatio);
	   	int newPlayerMargin = (int)(playerNameDistance * heightRatio);
	   	int newHeaderLayoutHeight = (int) (headerLayoutHeight * widthRatio);

		int newArrowHeight = (int) (arrowHeight * widthRatio);
		
		firstHeaderLayoutParams.height = newHeaderLayoutHeight;
		secondHeaderLayoutParams.height = newHeaderLayoutHeight;
		thirdHeaderLayoutParams.height = newHeaderLayoutHeight;

	   	firstPlayerLayoutParams.setMargins(0, 0, newPlayerMargin / 2, 0);
	   	secondPlayerLayoutParams.setMargins(newPlayerMargin, newVerticalDistanceOne, newPlayerMargin / 2, 0);
	   	thirdPlayerLayoutParams.setMargins(newPlayerMargin, newVerticalDistanceTwo, newPlayerMargin / 2, 0);

	   	firstButtonsLayoutParams.height = newLayoutHeight;
	   	secondButtonsLayoutParams.height = newLayoutHeight;
	   	thirdButtonsLayoutParams.height = newLayoutHeight;
	   	
	   	for(LinearLayout.LayoutParams buttonParam : buttonParams  )
	   		buttonParam.setMargins(newHorizontalDistance, 0, newHorizontalDistance, 0);
	   	
	   	for( RelativeLayout.LayoutParams rankImageParam : rankImageParams ){
	   		rankImageParam.width = newHorizontalDistance;
	   		rankImageParam.height = newArrowHeight;
	   	}
	   	

	   	//Layouts Dimensions 
	   	firstPlayerLayoutParams.width = width - newPlayerMargin;
		// Continuing the 1600 x 960 example with timelineHeight 36, the first layout is 1580 wide
		// and 320 - 36 - 10 = 274 high. The other two are 640 - 40 = 600 wide and 800 - 40 = 760
		// high.
		thirdPlayerLayoutParams.width = secondPlayerLayoutParams.width = (thirdHeight * 2) - newPlayerMargin * 2;
	   	firstPlayerLayoutParams.height = thirdHeight - timelineHeight - newPlayerMargin / 2;
		thirdPlayerLayoutParams.height = secondPlayerLayoutParams.height = width / 2 - newVerticalDistanceTwo;

	   	
		// Half the difference between the first layout's height and width, applied as an absolute
		// shift. In the example, (274 - 1580) / 2 = -653 becomes a shift of 653.
		int side = (firstPlayerLayoutParams.height - firstPlayerLayoutParams.width) / 2;		
	   	firstPlayerLayout.setTranslationX(Math.abs(side));	

	   	//TextView Margins
	   	int playerNameMargins = (firstPlayerLayoutParams.width / 100) * 3;
	   	
	   	RelativeLayout.LayoutParams firstScoreParams = (RelativeLayout.LayoutParams) firstScoreText.getLayoutParams();
	   	firstScoreParams.setMargins(playerNameMargins, 0, 0, 0);
	   	
	   	RelativeLayout.LayoutParams secondScoreParams = (RelativeLayout.LayoutParams) secondScoreText.getLayoutParams();
	   	secondScoreParams.setMargins(playerNameMargins, 0, 0, 0);
	   	
		RelativeLayout.LayoutParams thirdScoreParams = (RelativeLayout.LayoutParams) thirdScoreText.getLayoutParams();
	   	thirdScoreParams.setMargins(playerNameMargins, 0, 0, 0);
	   	

	   	for(ImageView playerImage : playerPositionImages){
			RelativeLayout.LayoutParams positionParams = (RelativeLayout.LayoutParams) playerImage.getLayoutParams();
			positionParams.setMargins(0, 0, playerNameMargins / 2, 0);
		}

		// Same truncation: 1580 gives 15 * 13 = 195, and both time margins come out equal.
		int timeMargins = (firstPlayerLayoutParams.width / 100) * 13;
	   	int secondTimeMargins = (firstPlayerLayoutParams.width / 100) * 13;
	   	
	   	RelativeLayout.LayoutParams firstTimeParams = (RelativeLayout.LayoutParams) firstRoundTimeText.getLayoutParams();
	   	RelativeLayout.LayoutParams secondTimeParams = (RelativeLayout.LayoutParams) secondRoundTimeText.getLayoutParams();
	   	RelativeLayout.LayoutParams thirdTimeParams = (RelativeLayout.LayoutParams) thirdRoundTimeText.getLayoutParams();

	   	firstTimeParams.setMargins(timeMargins, 0, 0, 0);
	   	secondTimeParams.setMargins(secondTimeMargins, 0, 0, 0);
	   	thirdTimeParams.setMargins(secondTimeMargins, 0, 0, 0);
		
	   	//Text Dimension        
	   	DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Approximates the diagonal in inches, pairing height with xdpi and width with ydpi, and
		// divides by 5.5. A 5.5-inch result gives ratio 1 and leaves the base sizes below
		// unchanged; setTextSize takes them as scaled pixels.
		float ratio = (float)Math.sqrt(Math.pow(height / dm.xdpi, 2) + Math.pow(width / dm.ydpi, 2)) / 5.5f;

		final int questionTextBaseSize = 22;
		final int scoreTextBaseSize = 26;
		
		int questionTextSize = (int)(questionTextBaseSize * ratio);
		int scoreTextSize = (int)(scoreTextBaseSize * ratio);

		firstQuestionText.setTextSize(questionTextSize);
		secondQuestionText.setTextSize(questionTextSize);
		thirdQuestionText.setTextSize(questionTextSize);

		firstScoreText.setTextSize(scoreTextSize);
		secondScoreText.setTextSize(scoreTextSize);
		thirdScoreText.setTextSize(scoreTextSize);
		
		firstRoundTimeText.setTextSize(scoreTextSize);
		secondRoundTimeText.setTextSize(scoreTextSize);
		thirdRoundTimeText.setTextSize(scoreTextSize);

	}
	
	/**
	 * The listener goes on the set's first child animation, so that child's repeat and end
	 * callbacks drive the question changes.
	 */
	private void loadAnimations(){
		
		//Load Question Change Animation
        questionChangeAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.question_change_animation);
        
        if( questionChangeAnimation != null && questionChangeAnimation.getAnimations().size() > 0 ){
        	Animation translateAnimation = questionChangeAnimation.getAnimations().get(0);
        	translateAnimation.setAnimationListener(new QuestionAnimationListener());
        }
        
        //Load Image Scale Animation
        imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.split_screen_image_animation);
        // This one animation instance is shared by all three result images, so its listener
        // handles the end of the feedback step for every player.
        if( imageAnimation != null ){
        	imageAnimation.setAnimationListener(new ImageAnimationListener());
        }
        
         
	}
	
	/**
	 * Looks up the views used throughout and sets every player's answer result to NEUTRAL before
	 * any question.
	 */
	private void bindViews(){
		
		firstPlayerLayout = (RelativeLayout) findViewById(R.id.oneLayout);
		secondPlayerLayout = (RelativeLayout) findViewById(R.id.twoLayout);
		thirdPlayerLayout = (RelativeLayout) findViewById(R.id.threeLayout);

		
		firstScoreText = (TextView) findViewById(R.id.firstPlayerScore);
		secondScoreText = (TextView) findViewById(R.id.secondPlayerScore);
		thirdScoreText = (TextView) findViewById(R.id.thirdPlayerScore);

		
		firstRoundTimeText = (TextView) findViewById(R.id.firstPlayerRoundTime);
		secondRoundTimeText = (TextView) findViewById(R.id.secondPlayerRoundTime);
		thirdRoundTimeText = (TextView) findViewById(R.id.thirdPlayerRoundTime);

		
		firstQuestionText = (TextView) findViewById(R.id.onePlayerQuestionTxt);
		secondQuestionText = (TextView) findViewById(R.id.twoPlayerQuestionTxt);
		thirdQuestionText = (TextView) findViewById(R.id.threePlayerQuestionTxt);

		// Lets long question text scroll inside its view.
		firstQuestionText.setMovementMethod(new ScrollingMovementMethod());
		secondQuestionText.setMovementMethod(new ScrollingMovementMethod());
		thirdQuestionText.setMovementMethod(new ScrollingMovementMethod());
		
		oneAnimImage = (ImageView) findViewById(R.id.oneAnimImage);
		twoAnimImage = (ImageView) findViewById(R.id.twoAnimImage);
		threeAnimImage = (ImageView) findViewById(R.id.threeAnimImage);
		
		oneAnimImage.setScaleType(ScaleType.FIT_XY);
		twoAnimImage.setScaleType(ScaleType.FIT_XY);
		threeAnimImage.setScaleType(ScaleType.FIT_XY);
		firstPlayerAnswer = secondPlayerAnswer = thirdPlayerAnswer = PlayerResult.NEUTRAL;
		
		firstPlayerImage = (ImageView) findViewById(R.id.oneImage);
		secondPlayerImage = (ImageView) findViewById(R.id.twoImage);
		thirdPlayerImage = (ImageView) findViewById(R.id.threeImage);
		
		playerPositionImages = new ImageView[] {
				(ImageView) findViewById(R.id.firstPlayerPosition),
				(ImageView) findViewById(R.id.secondPlayerPosition),
				(ImageView) findViewById(R.id.thirdPlayerPosition)};

	}
	
	/**
	 * Each bar is a 26th of the visible frame height. Example: a 1280-wide frame with 20 s
	 * questions gives halfWidth 640 and pixelsPerSecond 640 / 20 = 32.
	 */
	private void setupTimeLines(){
		
		Rect windowFrame = new Rect();
	   	getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
	   	
		timelineColor = Color.parseColor("#062730");
		screenWidth = windowFrame.width();
		timelineHeight = windowFrame.height() / 26;	
		
		halfWidth = screenWidth / 2;
		pixelsPerSecond = (screenWidth / 2) / (questionTimeMs / 1000);
		
		firstTimeLine.setLayoutSize(timelineHeight ,screenWidth / 2);
		firstTimeLine.setBackground(timelineColor);
		
		secondTimeLine.setLayoutSize(timelineHeight ,screenWidth / 2);
		secondTimeLine.setBackground(timelineColor);
        
        this.findViewById(R.id.progressLayout).setBackgroundResource(R.drawable.gradient_vertical);
		
	}
	
	final void requestAd() {
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		adView.loadAd(adRequest);
	}

	/**
	 * A fresh question starts the bars at half the screen width; a resumed one starts them at
	 * whole remaining seconds times pixelsPerSecond. Example: 7500 ms left at 32 px/s starts at 7
	 * * 32 = 224 px and runs 7500 ms. The first bar uses negative offsets and the second positive,
	 * so both move toward 0 from opposite sides.
	 */
	private void startTimeLines(){
		
		if( questionTimeLeft == questionTimeMs ){
			
			//Reset First Timeline
			firstTimeLine.setFromY(-halfWidth);
			firstTimeLine.setToY(0);
			firstTimeLine.setAnimDuration(questionTimeMs);
			firstTimeLine.createAnimation();
			
			//Reset Second Timeline
			secondTimeLine.setFromY(halfWidth);
			secondTimeLine.setToY(0);
			secondTimeLine.setAnimDuration(questionTimeMs);
			secondTimeLine.createAnimation();
		}
		else{

			//Reset First Timeline
			firstTimeLine.setFromY(-(questionTimeLeft / 1000) * pixelsPerSecond);
			firstTimeLine.setToY(0);
			firstTimeLine.setAnimDuration(questionTimeLeft);
			firstTimeLine.createAnimation();
			
			//Reset Second Timeline
			secondTimeLine.setFromY((questionTimeLeft / 1000) * pixelsPerSecond);
			secondTimeLine.setToY(0);
			secondTimeLine.setAnimDuration(questionTimeLeft);
			secondTimeLine.createAnimation();
		}
		
		secondTimeLine.startMove();
		firstTimeLine.startMove();
	}
	
	/**
	 * Every image is reset to neutral first, so a player who did not press on this question shows
	 * the neutral image.
	 */
	private void updatePlayerImages(){
		oneAnimImage.setImageResource(R.drawable.neutral_image);
		twoAnimImage.setImageResource(R.drawable.neutral_image);
		threeAnimImage.setImageResource(R.drawable.neutral_image);
		
		//First Player
		if( firstPlayerAnswer == PlayerResult.WINNER )
			oneAnimImage.setImageResource(R.drawable.winner_image);
		else if( firstPlayerAnswer == PlayerResult.LOSER ) 
			oneAnimImage.setImageResource(R.drawable.loser_image);
		
		//Second Player
		if( secondPlayerAnswer == PlayerResult.WINNER )
			twoAnimImage.setImageResource(R.drawable.winner_image);
		else if( secondPlayerAnswer == PlayerResult.LOSER )
			twoAnimImage.setImageResource(R.drawable.loser_image);
	
		
		if( thirdPlayerAnswer == PlayerResult.WINNER )
			threeAnimImage.setImageResource(R.drawable.winner_image);
		else if( thirdPlayerAnswer == PlayerResult.LOSER )
			threeAnimImage.setImageResource(R.drawable.loser_image);

		// Knocked-out players' images are GONE and get no animation.
		if( oneAnimImage.getVisibility() != View.GONE )
			oneAnimImage.startAnimation(imageAnimation);
		
		if( twoAnimImage.getVisibility() != View.GONE )
			twoAnimImage.startAnimation(imageAnimation);
		
		if( threeAnimImage.getVisibility() != View.GONE )
			threeAnimImage.startAnimation(imageAnimation);

	}
	
	/**
	 * Only the first question is loaded here. Later questions are loaded by
	 * QuestionAnimationListener.onAnimationRepeat, which waits for firstQuestionLoaded.
	 */
	private void startQuestion(){
		if( !firstQuestionLoaded ){
			loadNextQuestion();
			firstQuestionLoaded = true;
		}
		
		//Start Timelines
		startTimeLines();
		// A new timer is created on each call from the remaining question time, with a 1000 ms
		// tick.
		questionTimer = new KnockoutQuestionTimer(this, questionTimeLeft, 1000).start();
	}

	/**
	 * All three question views share one animation. Its listener swaps the question on repeat and
	 * reopens the question at the end.
	 */
	private void animateQuestionText(){
		firstQuestionText.startAnimation(questionChangeAnimation);
		secondQuestionText.startAnimation(questionChangeAnimation);
		thirdQuestionText.startAnimation(questionChangeAnimation);
	}

	
	/**
	 * Starts from roundTimeLeft, which holds the full round length only after onCreate or at the
	 * start of a new round.
	 */
	private void startRoundTimer(){
		roundTimer = new KnockoutCountdownTimer(this, roundTimeLeft, 1000).start();
	}

	/**
	 * Sorts the players still in game and records the last one as loserPosition, then sets each
	 * player's position image. All but the last get winner images, and the last gets a loser image
	 * chosen by how many players remain. The method needs at least one player IN_GAME.
	 */
	final void rankPlayers(){
		ArrayList<PlayerScore> orderedPlayerScores = new ArrayList<PlayerScore>();
		
		if( firstPlayerState == PlayerStatus.IN_GAME )
			orderedPlayerScores.add(new PlayerScore(1, firstScore, playerRanks[0]));
		
		if( secondPlayerState == PlayerStatus.IN_GAME )
			orderedPlayerScores.add(new PlayerScore(2, secondScore, playerRanks[1]));
		
		if( thirdPlayerState == PlayerStatus.IN_GAME )
			orderedPlayerScores.add(new PlayerScore(3, thirdScore, playerRanks[2]));
		
		Collections.sort(orderedPlayerScores, new ScoreComparator());
		
		loserPosition = orderedPlayerScores.get(orderedPlayerScores.size() - 1).playerNumber;
		
		int playerSize = orderedPlayerScores.size();
		int bound = playerSize - 1;
		for( int i=0; i<bound; ++i ){
			int playerNum = orderedPlayerScores.get(i).playerNumber;
			
			//We Subtract One Because List Starts at Zero Value
			// and playerNum starts More than Zero
			playerPositionImages[playerNum - 1].setImageResource(winnerImages[i]);
		}
		
		// With one player, bound is 0, so the loop above sets nothing and this branch gives that
		// player the first-place image.
		if( playerSize == 1 )
			playerPositionImages[ orderedPlayerScores.get(0).playerNumber - 1 ].setImageResource(winnerImages[0]);
		else playerPositionImages[ orderedPlayerScores.get(bound).playerNumber - 1 ].setImageResource(loserImages[playerSize - 2]);
		
		// Example: scores 3, 1, 3 with ranks {1, 2, 3} sort as players 1, 3, 2, so player 2 is
		// loserPosition and playerRanks becomes {1, 3, 2}.
		for( int idx=0; idx<orderedPlayerScores.size(); ++idx )
			playerRanks[ orderedPlayerScores.get(idx).playerNumber - 1 ] = idx + 1;
		
	}
	
	/**
	 * Refetches when the batch is used up, then takes the next question, marks it used, shows it
	 * on all three views and records its number.
	 */
	private void loadNextQuestion(){
		if( questionIndex == questions.size() ){
			QuestionManager manager = QuestionManager.getInstance(getApplicationContext());
			manager.discardQuestions(questions);
			questions = manager.fetchQuestions(categories, categories.size());
			
			questionIndex = 0;
	    	// This value is only logged; lastRound 2 and a 60000 ms round give 20.
	    	int enteredRounds = (lastRound * roundTimeMs) / 6000;
	    	Log.i("SIZE", "Entered = " + enteredRounds);
		}
		
		currentQuestion = questions.get(questionIndex++);
		currentQuestion.markUsed();
	
		firstQuestionText.setText(currentQuestion.getText());
		secondQuestionText.setText(currentQuestion.getText());
		thirdQuestionText.setText(currentQuestion.getText());

		playedQuestionIds.add(currentQuestion.getQuestionNumber());
	}
	
	/**
	 * With cancelable off, back presses and outside touches do not close the dialog.
	 */
	private void showRoundStartDialog(){
		FragmentManager manager = getFragmentManager();
		
		DialogFragment dialog = new RoundStartDialog();
		dialog.setCancelable(false);
		dialog.show(manager, "round start timer dialog");
	}
	
	/**
	 * Resumes play after the round-start dialog. The question animation's end still sees roundOver
	 * set and begins the next round.
	 */
	public void onRoundStartDismissed(){
		animateQuestionText();
	}
	
	/**
	 * Fixes a player's final state and hides that player's result image, buttons, header and add
	 * layout, then shows the full image with the won or lost background. Numbers other than 1 to 3
	 * are only logged.
	 */
	private void setPlayerResult(int playerNumber, PlayerStatus state){
		
		
		switch( playerNumber ){
			case 1:
				firstPlayerState = state;
				oneAnimImage.setVisibility(View.GONE);
				
				//Hide Player Buttons layout
				findViewById(R.id.oneButtonsLayout).setVisibility(View.GONE);
				
				//Hide Header Layout
				findViewById(R.id.oneHeaderLayout).setVisibility(View.GONE);
				
				//Hide Player Add Image
				findViewById(R.id.onePlayerAddLayout).setVisibility(View.GONE);
				
				//Show Player Image
				findViewById(R.id.oneImage).setVisibility(View.VISIBLE);	
				
				ImageView oneImg = (ImageView) findViewById(R.id.oneImage);
				
				if( state == PlayerStatus.WINNER )
					oneImg.setBackgroundResource(R.drawable.you_won);
				else if( state == PlayerStatus.LOSER )
					oneImg.setBackgroundResource(R.drawable.you_lose);
				
				break;
				
			case 2:
				secondPlayerState = state;
				twoAnimImage.setVisibility(View.GONE);
				
				//Hide Player Buttons layout
				findViewById(R.id.twoButtonsLayout).setVisibility(View.GONE);

				//Hide Header Layout
				findViewById(R.id.twoHeaderLayout).setVisibility(View.GONE);
				
				//Hide Player Add Image
				findViewById(R.id.twoPlayerAddLayout).setVisibility(View.GONE);
				
				//Show Player Image
				findViewById(R.id.twoImage).setVisibility(View.VISIBLE);	
				
				ImageView twoImg = (ImageView) findViewById(R.id.twoImage);
				
				if( state == PlayerStatus.WINNER )
					twoImg.setBackgroundResource(R.drawable.you_won);
				else if( state == PlayerStatus.LOSER )
					twoImg.setBackgroundResource(R.drawable.you_lose);
				
				break;
				
			case 3:
				thirdPlayerState = state;
				threeAnimImage.setVisibility(View.GONE);
				
				//Hide Player Buttons layout
				findViewById(R.id.threeButtonsLayout).setVisibility(View.GONE);
				
				//Hide Header Layout
				findViewById(R.id.threeHeaderLayout).setVisibility(View.GONE);
				
				//Hide Player Add Image
				findViewById(R.id.threePlayerAddLayout).setVisibility(View.GONE);
				
				//Show Player Image
				findViewById(R.id.threeImage).setVisibility(View.VISIBLE);	
				
				ImageView threeImg = (ImageView) findViewById(R.id.threeImage);
				
				if( state == PlayerStatus.WINNER )
					threeImg.setBackgroundResource(R.drawable.you_won);
				else if( state == PlayerStatus.LOSER )
					threeImg.setBackgroundResource(R.drawable.you_lose);
				
				break;
				
			default:
				Log.d("LOG_TAG", "BAG IN 4 KNOCKOUT MODE");
		}
	}
	
	/**
	 * Consumes every touch that reaches the three player layouts.
	 */
	public boolean onTouch(View v, MotionEvent event){
		return true;
	}
	
    /**
     * Drives question turnover from the first child of questionChangeAnimation.
     */
    private class QuestionAnimationListener implements Animation.AnimationListener{

		/**
		 * After a round break, this clears roundOver, increases the round number and restarts the
		 * round clock at full length. Every question, first of a round or not, then reopens with
		 * the full question time.
		 */
		public void onAnimationEnd(Animation arg0) {
			
			if( roundOver ){
				roundOver = false;
				++roundNumber;
				roundTimeLeft = roundTimeMs;
				
				startRoundTimer();
			}
			
			gameState = QuestionState.IN_QUESTION;
			questionTimeLeft = questionTimeMs;
			
			startQuestion();
		}

		/**
		 * At the repeat point the next question is swapped in mid-animation. Until startQuestion
		 * has loaded the first question, nothing is loaded here.
		 */
		public void onAnimationRepeat(Animation arg0) {
			
			if( firstQuestionLoaded )
				loadNextQuestion();
		}

		public void onAnimationStart(Animation arg0) {
			
		}
    }
    
    /**
     * Clears the feedback images when their animation ends and, if the round is over, carries out
     * the knockout.
     */
    private class ImageAnimationListener implements Animation.AnimationListener{
    	
    	public void onAnimationEnd(Animation arg0) {
    				
			oneAnimImage.setImageResource(android.R.color.transparent);
			twoAnimImage.setImageResource(android.R.color.transparent);
			threeAnimImage.setImageResource(android.R.color.transparent);

			firstPlayerAnswer = PlayerResult.NEUTRAL;
			secondPlayerAnswer = PlayerResult.NEUTRAL;
			thirdPlayerAnswer = PlayerResult.NEUTRAL;
			
			// loserPosition comes from the most recent rankPlayers call. Re-ranking after the
			// knockout leaves the eliminated player out and refreshes the remaining position
			// images.
			if( roundOver ){
				setPlayerResult(loserPosition, PlayerStatus.LOSER);
				rankPlayers();
				// The winner is the first of players 1, 2 and 3 still IN_GAME.
				if( roundNumber == lastRound ){
					
					if( firstPlayerState == PlayerStatus.IN_GAME )
						setPlayerResult(1, PlayerStatus.WINNER);
					else if( secondPlayerState == PlayerStatus.IN_GAME )
						setPlayerResult(2, PlayerStatus.WINNER);
					else if (thirdPlayerState == PlayerStatus.IN_GAME)
						setPlayerResult(3, PlayerStatus.WINNER);
					else
						setPlayerResult(4, PlayerStatus.WINNER);

					// Reports one finished three-player knockout game to analytics.
					HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
					eventBuilder.setCategory("MultiPlayer");
					eventBuilder.setAction("3 Players");
					eventBuilder.setLabel("Knockout");
					eventBuilder.setValue(1L);
					tracker.send(eventBuilder.build());

					// GAME_OVER stops onResume from restarting the clocks when this activity
					// returns to the front.
					gameState = QuestionState.GAME_OVER;
					
					// The result comes back to onActivityResult under request code 1.
					Intent intent = new Intent(ThreePlayersKnockoutMode.this,SplitModeGameOver.class);
	    			intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", playedQuestionIds);
	    			
	    			byte[] answerArray = new byte[answers.size()];
	    			for( int i=0; i<answers.size(); ++i )
	    				answerArray[i] = answers.get(i);
	    			
	    			intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", answerArray);
	    		
	    			startActivityForResult(intent,1);
				}
				else{
					// No answer is accepted between rounds until the dialog's dismissal restarts
					// the question flow.
					gameState = QuestionState.OUT_OF_QUESTION;
					showRoundStartDialog();
				}

			}
			
		}
		

    	public void onAnimationRepeat(Animation arg0) {
			
			
		}
		
    	public void onAnimationStart(Animation arg0) {
    		
    		
	   	}
	   
    }
    
}
