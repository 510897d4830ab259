/*
 * Runs a timed true-or-false round for three players who share one screen, each with their own
 * question text, True/False buttons, score and answer image. onCreate reads the round settings
 * from the launching Intent, fetches questions and wires the views, and onResume starts the
 * overall countdown and the first question timer. The first button press on a question scores that
 * player, stops the question timer and plays the answer-image animation. Then the question-change
 * animation loads the next question and restarts the timer. Once remainingTime is zero, the end of
 * the image animation shows the game-over layout and opens SplitModeGameOver; the result it
 * returns can show an interstitial ad.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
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
 * Acts as the touch listener for the three player layouts and the click listener for all six
 * answer buttons; onClick tells the buttons apart by view id.
 */
public class ThreePlayersTimeMode extends Activity implements OnTouchListener, OnClickListener {
	
	// Title Labels
	 private TextView onePlayerQuestionTxt;
	 /**
	  * The three question labels all show the text of the same currentQuestion.
	  */
	 private TextView twoPlayerQuestionTxt;
	 private TextView threePlayerQuestionTxt;

	// Score Lables
	 private TextView onePlayerScore;
	 /**
	  * Prefixed with scoreLabel and rewritten after every answer.
	  */
	 private TextView twoPlayerScore;
	 private TextView threePlayerScore;
	 
	 /**
	  * Hidden when the game-over layout is shown.
	  */
	 private RelativeLayout onePlayerAddLayout;
	 private RelativeLayout twoPlayerAddLayout;
	 private RelativeLayout threePlayerAddLayout;

    // common Countdown labels
     TextView onePlayerCommonTime;
     /**
      * Text sizes are set in layoutViews; no text is written to these labels in the code shown.
      */
     TextView twoPlayerCommonTime;
     TextView threePlayerCommonTime;
    
    // Game Over Layout items

     private TextView firstPlayerGameOverTxt;
     private TextView secondPlayerGameOverTxt;
     private TextView thirdPlayerGameOverTxt;
    
     /**
      * Left package-visible, unlike the second and third layouts, and used as the anchor for the
      * global layout listener registered in onCreate.
      */
     RelativeLayout oneLayout;
     private RelativeLayout twoLayout;
     private RelativeLayout threeLayout;
	 
	 /**
	  * Shown only at game over and sized in resizeLayouts from their player layout's size.
	  */
	 private LinearLayout oneScoreLayout;
	 private LinearLayout twoScoreLayout;
	 private LinearLayout threeScoreLayout;

     /**
      * Heights come from layoutViews; hidden at game over.
      */
     private RelativeLayout oneHeaderLayout;
     private RelativeLayout twoHeaderLayout;
     private RelativeLayout threeHeaderLayout;
	    
	    
	 /**
	  * Set to the "won" or "lose" image in showGameOver.
	  */
	 private ImageView oneGameOverImage;
	 private ImageView twoGameOverImage;
	 private ImageView threeGameOverImage;

	 /**
	  * Button rows, hidden at game over; their heights come from layoutViews.
	  */
	 private LinearLayout oneButtonsLayout;
	 private LinearLayout twoButtonsLayout;
	 private LinearLayout threeButtonsLayout;
	    
	 // Buttons Layout items

	 private Button oneTrueBtn;
	 /**
	  * All six buttons share onClick, and each one's id picks the player and the answer it stands
	  * for.
	  */
	 private Button oneFalseBtn;
	 private Button twoTrueBtn;
	 private Button twoFalseBtn;
	 private Button threeTrueBtn;
	 private Button threeFalseBtn;
	    
	 // TimeLine Parameters
	 private TimeLineCustomView firstTimeLine;
	 /**
	  * The two timelines shrink toward zero from opposite sides over the length of a question; see
	  * startTimelines.
	  */
	 private TimeLineCustomView secondTimeLine;
	 private int timelineColor;
	 /**
	  * Visible display width in pixels; each timeline gets half of it.
	  */
	 private int timelineWidth;
	 /**
	  * One twenty-sixth of the visible display height; layoutViews subtracts it from player one's
	  * height.
	  */
	 private int timelineHeight;
	 private int timelineHalfWidth;
	 /**
	  * Pixels a timeline moves per second of question time, so a partly used question can resume
	  * at the matching length.
	  */
	 private int pixelsPerSecond;
		 
	// Answer images
	 private ImageView oneImage;
	 /**
	  * Overlay images that flash the outcome of the last answer and are cleared when their
	  * animation ends.
	  */
	 private ImageView twoImage;
	 private ImageView threeImage;
	    
	    
	 // Time String
	 String timeLabel ;
		    
	    //This String holds the Text preceding Points
	 private String scoreLabel;
	    
	    // Sound & other Preferences
	 private boolean soundOn;
	 /**
	  * Right and wrong sounds play only when soundOn is true, read once in onCreate.
	  */
	 private SoundManager soundPlayer;
	    
	    /** Holds the result of each player */
	 private PlayerResult oneResult;
	 /**
	  * NEUTRAL until the player answers; set back to NEUTRAL when the answer-image animation ends.
	  */
	 private PlayerResult twoResult;
	 private PlayerResult threeResult;
	    
	 /**
	  * Flag indicating whether the first question has been loaded
	  */
	 private boolean firstQuestionLoaded;
	    
	    /** Maximal Time for One Player*/
	 private static int maximalTime;
	    
	    /** One Question Time for One Player*/

	 private static int questionTime;
	    
	 /**
	  * The question now on screen; loadNextQuestion replaces it and marks it used.
	  */
	 private Question currentQuestion;
	 /**
	  * Index of the next question to take from questions; once it equals the list size the list is
	  * refetched.
	  */
	 private int questionIndex;
	 private List<Category> selectedCategories = new ArrayList<Category>();
	 /**
	  * Questions on hand; onStop and each refill hand them back to QuestionManager through
	  * discardQuestions.
	  */
	 private List<Question> questions;
	    
	 // Timer
	 private CountDownTimer maximalTimer;
	 /**
	  * Per-question countdown; cancelled on every answer and in onPause, and re-created by
	  * startQuestionTimer.
	  */
	 private CountDownTimer questionTimer;
	    
	 // Animations
	 private AnimationSet questionChangeAnimation;
	 /**
	  * One AnimationSet and one Animation are each started on all three views; their listeners
	  * drive the move to the next question.
	  */
	 private Animation splitImageAnimation;
	    
	 /**
	  * IN_QUESTION accepts answers, OUT_OF_QUESTION ignores them while animations run, and
	  * GAME_OVER stops further timers.
	  */
	 QuestionState gameState;
	    
	 /**
	  * Milliseconds left in the whole round; startMaximalTimer starts from it, and onClick ends
	  * the game when it is zero.
	  */
	 int remainingTime;
	 /**
	  * Milliseconds for the next question timer; reset to questionTime whenever a new question
	  * starts.
	  */
	 int currentQuestionTime;
	    
	 /**
	  * Rise by one for a right answer and fall by one for a wrong one, so they can go below zero.
	  */
	 private int oneScore;
	 private int twoScore;
	 private int threeScore;
	    
	 private int counter = 0;
	 
	 // Holds the track of Correct Answers...Will be used in Intent to call GameOver
	 ArrayList<Byte> playedAnswers;
	 /**
	  * Question numbers in load order, for the game-over screen.
	  */
	 private ArrayList<Integer> playedQuestionNumbers;
	    
	    
	     /**
	      * Interstitial ad loaded in onCreate and shown only after the game-over screen returns
	      * the right result.
	      */
	     private InterstitialAd adView;
	    
	 /**
	  * True until the first onWindowFocusChanged, which does the one-time resize.
	  */
	 private boolean layoutPending = true;
	 
		private Tracker tracker;
	    
	
	// Timer methods

    private void startMaximalTimer() 
    {
        // Counts down from the current remainingTime with one-second ticks, so a restart in
        // onResume begins from whatever remainingTime holds then, not from the full round length.
        maximalTimer = new TimeModeClockTimer(this, remainingTime, 1000L).start();
    }
    		

    // Loads the next Question
	private void loadNextQuestion() {
		// If we have played all questions currently loaded, fetch more.
		if (questionIndex == questions.size())
	    {
			// Refill step: the questions already on hand are returned to the manager before a new
			// batch is fetched, and the index goes back to zero.
			QuestionManager manager = QuestionManager.getInstance(getApplicationContext());
		       
			// Return the played questions before fetching new ones
			manager.discardQuestions(questions);
			questions = manager.fetchQuestions(selectedCategories, selectedCategories.size());
		    	 	       
			questionIndex = 0;
	    }
	    	
	    // The index rises after the read; the fetched list must hold at least one question or get
	    // throws IndexOutOfBoundsException.
	    currentQuestion = questions.get(questionIndex++);
	    currentQuestion.markUsed();
	    	
	    onePlayerQuestionTxt.setText(currentQuestion.getText());
	    twoPlayerQuestionTxt.setText(currentQuestion.getText());
	    threePlayerQuestionTxt.setText(currentQuestion.getText());
	    	
	    // Keep track of the played questions for the game over screen
	    playedQuestionNumbers.add(currentQuestion.getQuestionNumber());
	}
	    
	/**
	 * Request code 1 matches the startActivityForResult call in showGameOver. A CLICKED_BUTTON
	 * extra of 1 shows the interstitial if it has loaded, or else closes this activity. Any other
	 * value only logs.
	 */
	@Override
	protected void onActivityResult(int requestCode,int	resultCode,	Intent intent)
	{
		super.onActivityResult(requestCode,	resultCode,	intent);
	        	         
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			int button = intent.getIntExtra("CLICKED_BUTTON",0);
	                 
			if (button == 1) {
				if (adView.isLoaded()) 
					adView.show();
				else finish();
			}
	        else
	        {
	        	Log.d("LOG_TAG", "unbelievable");
	        	
	        }
		}
	}
	//**************** Touch Listener **********************
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the three player layouts, so the layouts
				// do no touch handling of their own.
				return true;
	}
	    
	/**
	 * Only the first button press while IN_QUESTION counts: the state changes at once, so later
	 * presses on the same question, from any player, are ignored until the question animation
	 * ends. The pressed button's id picks the player. A True press is right when isCorrectAnswer()
	 * is true, and a False press is right when it is false. Right gives +1 and WINNER; wrong gives
	 * -1 and LOSER.
	 */
	@Override
	public void onClick(View v) 
	{
		if (gameState == QuestionState.IN_QUESTION) 
		{
			gameState = QuestionState.OUT_OF_QUESTION;
			// Both timelines are stopped along with the timer, so their bars freeze at the moment
			// of the answer.
			questionTimer.cancel();
			firstTimeLine.clearAnimation();
			secondTimeLine.clearAnimation();
            byte ans = 0;

	   
			switch (v.getId()) 
			{
				case R.id.oneTrueBtn:
					if (currentQuestion.isCorrectAnswer())
			    	{
						ans =1;
						oneScore++;
						oneResult = PlayerResult.WINNER;
			    	} 
			    	else 
			    	{
			    		ans =0;
			    		oneScore--;
			    		oneResult = PlayerResult.LOSER;
			    	}
					break;
				case R.id.oneFalseBtn:
					
				    if (!currentQuestion.isCorrectAnswer()) 
				    {
				    	ans =1;
				    	oneScore++;
				    	oneResult = PlayerResult.WINNER;
				    } 
				    else 
				    {
				    	ans =0;
				    	oneScore--;
				    	oneResult = PlayerResult.LOSER;
				    }
				     
					break;
					
				case R.id.twoTrueBtn:
					if (currentQuestion.isCorrectAnswer())
			    	{
						ans =1;
						twoScore++;
						twoResult = PlayerResult.WINNER;
			    	} 
			    	else 
			    	{
			    		ans =0;
			    		twoScore--;
			    		twoResult = PlayerResult.LOSER;
			    	}
					break;
					
				case R.id.twoFalseBtn:
					
				    if (!currentQuestion.isCorrectAnswer()) 
				    {
				    	ans =1;
				    	twoScore++;
				    	twoResult = PlayerResult.WINNER;
				    } 
				    else 
				    {
				    	ans =0;
				    	twoScore--;
				    	twoResult = PlayerResult.LOSER;
				    }
				     
					break;
					
				case R.id.threeTrueBtn:
					if (currentQuestion.isCorrectAnswer())
			    	{
						ans =1;
						threeScore++;
						threeResult = PlayerResult.WINNER;
			    	} 
			    	else 
			    	{
			    		ans =0;
			    		threeScore--;
			    		threeResult = PlayerResult.LOSER;
			    	}
					break;
				case R.id.threeFalseBtn:
					
				    if (!currentQuestion.isCorrectAnswer()) 
				    {
				    	ans =1;
				    	threeScore++;
				    	threeResult = PlayerResult.WINNER;
				    } 
				    else 
				    {
				    	ans =0;
				    	threeScore--;
				    	threeResult = PlayerResult.LOSER;
				    }
				     
					break;
				default:
					Log.d("Default", "Some misfortune");
				    
			}
			
			 	// One entry per answered question, from the player who answered first: 1 for right
			 	// and -1 for wrong.
			 	if (ans !=0) 
			    	playedAnswers.add((byte) 1);
			    else 
			    	playedAnswers.add((byte) -1);
			 	
			 	if (soundOn) 
			 	{
			    if (ans != 0) 
			    	soundPlayer.playRight();
			    else 
			    	soundPlayer.playWrong();
			 	}
				    
			    // All three scores are redrawn, although only one of them changed.
			    onePlayerScore.setText(String.format("%s%d", scoreLabel, oneScore));
			    twoPlayerScore.setText(String.format("%s%d", scoreLabel, twoScore));
			    threePlayerScore.setText(String.format("%s%d", scoreLabel, threeScore));
		
			    // With no round time left, the state becomes GAME_OVER and no question animation
			    // is started. The answer-image listener then sees GAME_OVER when its animation
			    // ends and calls showGameOver.
			    if (remainingTime == 0) 
			    {
			    	gameState = QuestionState.GAME_OVER;
			    	showAnswerImages();
			    } 
			    else 
			    {
			    	// The question animation loads the next question when its first child repeats
			    	// and restarts the timer when it ends; see QuestionAnimationListener.
			    	animateQuestionText();
			    	showAnswerImages();
			    }
			
		}
	}


	//**************** onCreate() **************************

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The interstitial starts loading here so it has time to be ready by the end of the
			// game.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_three_players_time_mode);
			adView = new InterstitialAd(this);
			adView.setAdUnitId(getString(R.string.big_ad_unit_id));
	        adView.setAdListener(new TimeModeAdCloseListener(this));
	        loadAd();
	            
	        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);
	            
	        // Sound is on unless the preference has been stored as false.
	        soundOn = prefs.getBoolean("SOUND_ON_FLAG", true);
	        
	        // Soundplayer is a singleton
	        soundPlayer = SoundManager.getInstance(this.getApplicationContext());

		        // Read the game settings from the intent
		    Intent intent = getIntent();
		        
		    // The round length comes in seconds (60 if the extra is absent) and is kept as
		    // milliseconds, so 60 becomes remainingTime = 60000.
		    maximalTime = intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_TIME_VALUE", 60) ;
		    remainingTime = maximalTime * 1000;
		        
		    // Question time also comes in seconds (20 if absent) and becomes 20000 ms. It must be
		    // at least one second, or setupTimeLines divides by zero when it computes
		    // pixelsPerSecond.
		    questionTime =  intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20);
		    questionTime *= 1000;
		    currentQuestionTime = questionTime;

				      
		    // The category extra must be present, since a for-each over null throws, and each name
		    // must match a Category constant exactly, or valueOf throws IllegalArgumentException.
		    String[] selectedCategoryNames = intent.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
		    for (String categoryName : selectedCategoryNames) 
		    {
		       selectedCategories.add(Category.valueOf(categoryName));
		    }
		        
		    QuestionManager manager = QuestionManager.getInstance(getApplicationContext());
		    // Fetch questions for the selected categories
		    questions = manager.fetchQuestions(selectedCategories, selectedCategories.size());
		        
		    // Both lists must exist before onResume, because the first startQuestionTimer call
		    // loads a question and records its number.
		    playedQuestionNumbers = new ArrayList<Integer>();
		    playedAnswers = new ArrayList<Byte>();
		          	
		   
		    oneLayout = (RelativeLayout) findViewById(R.id.oneLayout);
		    twoLayout = (RelativeLayout) findViewById(R.id.twoLayout);
		    threeLayout = (RelativeLayout) findViewById(R.id.threeLayout);
			        
		    oneTrueBtn = (Button) findViewById(R.id.oneTrueBtn);
		    oneFalseBtn = (Button) findViewById(R.id.oneFalseBtn);
		    twoTrueBtn = (Button) findViewById(R.id.twoTrueBtn);
		    twoFalseBtn = (Button) findViewById(R.id.twoFalseBtn);
		    threeTrueBtn = (Button) findViewById(R.id.threeTrueBtn);
		    threeFalseBtn = (Button) findViewById(R.id.threeFalseBtn);
			       
			        
		    onePlayerQuestionTxt = (TextView) findViewById(R.id.onePlayerQuestionTxt);
		    twoPlayerQuestionTxt = (TextView) findViewById(R.id.twoPlayerQuestionTxt);
		    threePlayerQuestionTxt = (TextView) findViewById(R.id.threePlayerQuestionTxt);
			    	   
		    onePlayerQuestionTxt.setMovementMethod(new ScrollingMovementMethod());
		    twoPlayerQuestionTxt.setMovementMethod(new ScrollingMovementMethod());
		    threePlayerQuestionTxt.setMovementMethod(new ScrollingMovementMethod());
			        
		    onePlayerScore = (TextView) findViewById(R.id.onePlayerScore);
		    twoPlayerScore = (TextView) findViewById(R.id.twoPlayerScore);
		    threePlayerScore = (TextView) findViewById(R.id.threePlayerScore);
			      
	        onePlayerCommonTime = (TextView) findViewById(R.id.onePlayerCommonTime);
	        twoPlayerCommonTime = (TextView) findViewById(R.id.twoPlayerCommonTime);	
	        threePlayerCommonTime = (TextView) findViewById(R.id.threePlayerCommonTime);
			        
	        firstPlayerGameOverTxt = (TextView) findViewById(R.id.firstPlayerGameOverTxt);
	        secondPlayerGameOverTxt = (TextView) findViewById(R.id.secondPlayerGameOverTxt);
	        thirdPlayerGameOverTxt = (TextView) findViewById(R.id.thirdPlayerGameOverTxt);
			        
	        onePlayerAddLayout = (RelativeLayout) findViewById(R.id.onePlayerAddLayout);
	        twoPlayerAddLayout = (RelativeLayout) findViewById(R.id.twoPlayerAddLayout);
	        threePlayerAddLayout = (RelativeLayout) findViewById(R.id.threePlayerAddLayout);
			        
	        oneButtonsLayout = (LinearLayout) findViewById(R.id.oneButtonsLayout);
	        twoButtonsLayout = (LinearLayout) findViewById(R.id.twoButtonsLayout);
	        threeButtonsLayout = (LinearLayout) findViewById(R.id.threeButtonsLayout);
			        
	        oneScoreLayout = (LinearLayout) findViewById(R.id.oneScoreLayout);
	        twoScoreLayout = (LinearLayout) findViewById(R.id.twoScoreLayout);
	        threeScoreLayout = (LinearLayout) findViewById(R.id.threeScoreLayout);

            oneHeaderLayout = (RelativeLayout) findViewById(R.id.oneHeaderLayout);
            twoHeaderLayout = (RelativeLayout) findViewById(R.id.twoHeaderLayout);
            threeHeaderLayout = (RelativeLayout) findViewById(R.id.threeHeaderLayout);
			        
	        oneGameOverImage = (ImageView) findViewById(R.id.oneGameOverImage);
	        twoGameOverImage = (ImageView) findViewById(R.id.twoGameOverImage);
	        threeGameOverImage = (ImageView) findViewById(R.id.threeGameOverImage);
			        
	        oneGameOverImage.setScaleType(ScaleType.FIT_XY);
	        twoGameOverImage.setScaleType(ScaleType.FIT_XY);
	        threeGameOverImage.setScaleType(ScaleType.FIT_XY);
			        
	        oneImage = (ImageView) findViewById(R.id.oneImage);
	        twoImage = (ImageView) findViewById(R.id.twoImage);
	        threeImage = (ImageView) findViewById(R.id.threeImage);
			        
	        oneImage.setScaleType(ScaleType.FIT_XY);
	        twoImage.setScaleType(ScaleType.FIT_XY);
	        threeImage.setScaleType(ScaleType.FIT_XY);
			        
			        
	        // No player has answered yet, so showAnswerImages would leave all three on the neutral
	        // image.
	        oneResult = PlayerResult.NEUTRAL;
	        twoResult = PlayerResult.NEUTRAL;
	        threeResult = PlayerResult.NEUTRAL;
			        
	        // Set Listeners
	        oneLayout.setOnTouchListener(this);
	        twoLayout.setOnTouchListener(this);
	        threeLayout.setOnTouchListener(this);
			        
	        oneTrueBtn.setOnClickListener(this);
	        oneFalseBtn.setOnClickListener(this);
	        twoTrueBtn.setOnClickListener(this);
	        twoFalseBtn.setOnClickListener(this);
	        threeTrueBtn.setOnClickListener(this);
	        threeFalseBtn.setOnClickListener(this);
			        
	        // Create animations
	        loadAnimations();
					      
	        // Set before onResume, which then starts both timers and, through startQuestionTimer,
	        // loads the first question.
	        gameState = QuestionState.IN_QUESTION;
	        	
	        // The listener gets this activity; oneLayout's layout passes trigger it.
	        oneLayout.getViewTreeObserver().addOnGlobalLayoutListener(
	        			 new TimeModeLayoutListener(this));
			        
	        firstTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
		    secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
					        
		    // Has to follow the findViewById calls for both timelines and the setting of
		    // questionTime, because it sizes the timelines and divides by the question length in
		    // seconds.
		    setupTimeLines();
			        
		    // Built here, but the time labels are not given text anywhere in the code shown.
		    timeLabel = getString(R.string.timeTextView) + ": ";
		    scoreLabel = getString(R.string.scores);
			        
		    onePlayerScore.setText(String.format("%s0", scoreLabel));
		    twoPlayerScore.setText(String.format("%s0", scoreLabel));
		    threePlayerScore.setText(String.format("%s0", scoreLabel));
			        
		}		
			  

		/**
		 * After game over the timers are left as they are; otherwise both are cancelled so no tick
		 * or finish runs while the activity is paused.
		 */
		@Override
		protected void onPause() {
			super.onPause();
		
			if (gameState != QuestionState.GAME_OVER) 
			{
				maximalTimer.cancel();
			    questionTimer.cancel();
			}
		}
		
		/**
		 * Also where play first begins: after onCreate the state is IN_QUESTION, so this loads the
		 * first question and starts its timer. A resume during the answer animations restarts only
		 * the round timer, and the animation's end starts the question timer.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			
			if (gameState != QuestionState.GAME_OVER) {
				startMaximalTimer();
			}
			if (gameState == QuestionState.IN_QUESTION) {
		        startQuestionTimer();
			}
		}
		
		/**
		 * Questions not yet played go back to the manager whenever the activity leaves view.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			QuestionManager.getInstance(getApplicationContext()).discardQuestions(questions);
		}
		
		/**
		 * Runs once, on the first focus change. It swaps the main layout's width and height and
		 * shifts it by half their difference on each axis so it stays centred. For example, w 800
		 * and h 480 give translation (160, -160) and new params of 480 by 800.
		 */
		@Override
		public void onWindowFocusChanged(boolean hasFocus) 
		{
			super.onWindowFocusChanged(hasFocus);
			
			if (layoutPending) {
				layoutPending = false;
	
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
				int w = mainLayout.getWidth();
				int h = mainLayout.getHeight();
				mainLayout.setTranslationX((w - h) / 2);
				mainLayout.setTranslationY((h - w) / 2);
				mainLayout.setLayoutParams(new FrameLayout.LayoutParams(h, w));
	
				// Dynamically resize scorelayout and gameover image based on 
				// respective writable layout size
				resizeLayouts();
			}
		}
		
		/**
		 * Scales margins, heights and text sizes from an 800 by 480 reference to the visible
		 * display frame. For example, a 1600 by 960 frame gives scale 2, so button rows are 130 px
		 * high, headers 160 px and the button side margins 60 px. It reads timelineHeight, so
		 * setupTimeLines must already have run or player one's height misses that subtraction.
		 */
		final void layoutViews()
		{
	    	Rect rectangle = new Rect();
	    	Window window = getWindow();
	    	window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		    
		    LinearLayout oneButtonsLayout = (LinearLayout)findViewById(R.id.oneButtonsLayout);
		    LinearLayout twoButtonsLayout = (LinearLayout)findViewById(R.id.twoButtonsLayout);
		    LinearLayout threeButtonsLayout = (LinearLayout)findViewById(R.id.threeButtonsLayout);
		
		    RelativeLayout.LayoutParams oneLpBtns = (RelativeLayout.LayoutParams)oneButtonsLayout.getLayoutParams();
		    RelativeLayout.LayoutParams twoLpBtns = (RelativeLayout.LayoutParams)twoButtonsLayout.getLayoutParams();
		    RelativeLayout.LayoutParams threeLpBtns = (RelativeLayout.LayoutParams)threeButtonsLayout.getLayoutParams();
		    
		    View oneHeaderView = findViewById(R.id.oneHeaderLayout);
		    View twoHeaderView = findViewById(R.id.twoHeaderLayout);
		    View threeHeaderView = findViewById(R.id.threeHeaderLayout);
		    
		    RelativeLayout.LayoutParams oneLpHeaderLayout = (RelativeLayout.LayoutParams)oneHeaderView.getLayoutParams();
		    RelativeLayout.LayoutParams twoLpHeaderLayout = (RelativeLayout.LayoutParams)twoHeaderView.getLayoutParams();
		    RelativeLayout.LayoutParams threeLpHeaderLayout = (RelativeLayout.LayoutParams)threeHeaderView.getLayoutParams();

		    LinearLayout.LayoutParams lpOneTrueBtn = (LinearLayout.LayoutParams)oneTrueBtn.getLayoutParams();
		    LinearLayout.LayoutParams lpOneFalseBtn = (LinearLayout.LayoutParams)oneFalseBtn.getLayoutParams();
		    LinearLayout.LayoutParams lpTwoTrueBtn = (LinearLayout.LayoutParams)twoTrueBtn.getLayoutParams();
		    LinearLayout.LayoutParams lpTwoFalseBtn = (LinearLayout.LayoutParams)twoFalseBtn.getLayoutParams();
		    LinearLayout.LayoutParams lpThreeTrueBtn = (LinearLayout.LayoutParams)threeTrueBtn.getLayoutParams();
		    LinearLayout.LayoutParams lpThreeFalseBtn = (LinearLayout.LayoutParams)threeFalseBtn.getLayoutParams();
		    
		    
		    RelativeLayout.LayoutParams[] arrLayoutScorePlayers = new RelativeLayout.LayoutParams []{(RelativeLayout.LayoutParams)onePlayerScore.getLayoutParams()
		    		, (RelativeLayout.LayoutParams)twoPlayerScore.getLayoutParams()
		    						, (RelativeLayout.LayoutParams)threePlayerScore.getLayoutParams()};
		    RelativeLayout.LayoutParams[] arrCommonTimePlayers = new RelativeLayout.LayoutParams []{(RelativeLayout.LayoutParams)onePlayerCommonTime.getLayoutParams()
		    		, (RelativeLayout.LayoutParams)twoPlayerCommonTime.getLayoutParams()
		    						, (RelativeLayout.LayoutParams)threePlayerCommonTime.getLayoutParams()};
		    
		    
		    
		    RelativeLayout.LayoutParams oneLpPlayer = (RelativeLayout.LayoutParams)oneLayout.getLayoutParams();
		    RelativeLayout.LayoutParams twoLpPlayer = (RelativeLayout.LayoutParams)twoLayout.getLayoutParams();
		    RelativeLayout.LayoutParams threeLpPlayer = (RelativeLayout.LayoutParams)threeLayout.getLayoutParams();
		    
		    int newHeight = rectangle.height(); 
		    int newWidth = rectangle.width();
		    
		    
		    float scaleX = (float)newWidth / 800;		    
		    float scaleY = (float)newHeight / 480;
		    
		    int iScaleX10 = (int)(scaleX * 10);
		    int iScaleX65 = (int)(scaleX * 65);
		    int iScaleY10 = (int)(scaleY * 10);
		    int iScaleX_80 = (int)(scaleX * 80);

		    // Player two is stacked iScaleX10 lower than player one and player three twice as far,
		    // all with the same right margin of half iScaleY10.
		    oneLpPlayer.setMargins(0, 0, iScaleY10 / 2, 0);
		    twoLpPlayer.setMargins(iScaleY10, iScaleX10, iScaleY10 / 2, 0);
		    threeLpPlayer.setMargins(iScaleY10, iScaleX10 * 2, iScaleY10 / 2, 0);

		    oneLpBtns.height = iScaleX65;
		    
		     twoLpBtns.height = iScaleX65;
		     threeLpBtns.height = iScaleX65;
		    
		    oneLpHeaderLayout.height = iScaleX_80;
		    twoLpHeaderLayout.height = iScaleX_80;
		    threeLpHeaderLayout.height = iScaleX_80;
		    
		    int iScaleY30 = (int)(scaleY * 30);
		    
		    lpOneTrueBtn.setMargins(iScaleY30, 0, iScaleY30, 0);
		    lpOneFalseBtn.setMargins(iScaleY30,0,iScaleY30, 0);
		    lpTwoTrueBtn.setMargins(iScaleY30, 0, iScaleY30, 0);
		    lpTwoFalseBtn.setMargins(iScaleY30,0,iScaleY30, 0);
		    lpThreeTrueBtn.setMargins(iScaleY30, 0, iScaleY30, 0);
		    lpThreeFalseBtn.setMargins(iScaleY30,0,iScaleY30, 0);
		    
		    // Score labels get a left margin, and the time labels below a right margin, of 2% of
		    // the frame height; 960 px gives 19 px.
		    for (RelativeLayout.LayoutParams lp : arrLayoutScorePlayers)
		    {
		    	double dblCoef = 0.02;
			    int result = (int) (newHeight * dblCoef);
			    
			    lp.setMargins(result, 0, 0, 0);
		    }
		    for (RelativeLayout.LayoutParams lp : arrCommonTimePlayers)
		    {
		    	double dblCoef = 0.02;
			    int result = (int) (newHeight * dblCoef);
			    
			    lp.setMargins(0,0, result, 0);
		    }
		    
		    //Set Width for the dynamic layouts
		    oneLpPlayer.width = newWidth - iScaleY10;
		    // Players two and three share one width and one height. Their width comes from the
		    // frame height and their height from the frame width, matching the swapped axes of the
		    // main layout.
		    twoLpPlayer.width = threeLpPlayer.width = (newHeight / 3 * 2) - (iScaleY10 * 2);
		    // Set Height for the dynamic Layouts
		    oneLpPlayer.height =  (newHeight / 3)  - timelineHeight - (iScaleY10 / 2) ;
		    twoLpPlayer.height = threeLpPlayer.height = (newWidth/ 2)  - (iScaleX10 * 2) ;
		    
		    // Half the gap between player one's width and height is applied as a positive
		    // horizontal shift whichever side is larger; a 1580 by 282 layout shifts by 649 px.
		    int dx = oneLpPlayer.width - oneLpPlayer.height;
		    dx /= 2;

		    oneLayout.setTranslationX(Math.abs(dx));

			// The frame's diagonal in inches is divided by 5.5, so a 5.5-inch frame gives factor
			// 1, question text of 22 and score text of 25 in TextView's default scaled-pixel unit.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// compute screen size
			float screenInches = (float) Math.sqrt(Math.pow(newHeight / dm.xdpi, 2) + Math.pow(newWidth / dm.ydpi, 2))/5.5f;
			// compute text sizes
			int textSize = (int) (22 * screenInches);
			
			int scoreSize = (int) (25 * screenInches);
			
			onePlayerQuestionTxt.setTextSize(textSize);
			twoPlayerQuestionTxt.setTextSize(textSize);
			threePlayerQuestionTxt.setTextSize(textSize);
			
			onePlayerScore.setTextSize(scoreSize);
			twoPlayerScore.setTextSize(scoreSize);
			threePlayerScore.setTextSize(scoreSize);

			onePlayerCommonTime.setTextSize(scoreSize);
			twoPlayerCommonTime.setTextSize(scoreSize);
			threePlayerCommonTime.setTextSize(scoreSize);
			
			firstPlayerGameOverTxt.setTextSize(scoreSize);
			secondPlayerGameOverTxt.setTextSize(scoreSize);
			thirdPlayerGameOverTxt.setTextSize(scoreSize);
					
		}

		/**
		 * The question listener goes on the first child of the set only, so its repeat and end
		 * events mark the moment to swap text and the moment to restart the timer. If the set has
		 * no children, no listener is attached and the game does not move on after an answer.
		 */
		private void loadAnimations() {
			    	
			questionChangeAnimation = (AnimationSet) AnimationUtils.loadAnimation(getApplicationContext(), 
											R.anim.question_change_animation);
			    	
			if (questionChangeAnimation != null) 
				if (questionChangeAnimation.getAnimations().size() > 0)
					questionChangeAnimation.getAnimations().get(0)
											.setAnimationListener(new QuestionAnimationListener());
			splitImageAnimation = AnimationUtils.loadAnimation(
			    	                getApplicationContext(), R.anim.split_screen_image_animation);
			    	
			if(splitImageAnimation != null) 
			    	splitImageAnimation.setAnimationListener(new ImageAnimationListener());
		}
		

		/**
		 * Swaps the play controls for the score layouts, gives each player a final image, sends
		 * one analytics event and opens the game-over activity with request code 1.
		 */
		private void showGameOver() {
			 oneButtonsLayout.setVisibility(View.GONE);
		     twoButtonsLayout.setVisibility(View.GONE);
		     threeButtonsLayout.setVisibility(View.GONE);
		     		         
		     onePlayerAddLayout.setVisibility(View.GONE);
		     twoPlayerAddLayout.setVisibility(View.GONE);
		     threePlayerAddLayout.setVisibility(View.GONE);
			         
		     oneHeaderLayout.setVisibility(View.GONE);
		     twoHeaderLayout.setVisibility(View.GONE);
		     threeHeaderLayout.setVisibility(View.GONE);

		     oneScoreLayout.setVisibility(View.VISIBLE);
	    	twoScoreLayout.setVisibility(View.VISIBLE);
	    	threeScoreLayout.setVisibility(View.VISIBLE);
			         
	    	firstPlayerGameOverTxt.setText(String.format("%s%d", "Your Score is: ", oneScore));
			secondPlayerGameOverTxt.setText(String.format("%s%d", "Your Score is: ", twoScore));
			thirdPlayerGameOverTxt.setText(String.format("%s%d", "Your Score is: ", threeScore));
				        
			oneGameOverImage.setImageResource(R.drawable.you_lose);
			twoGameOverImage.setImageResource(R.drawable.you_lose);
			threeGameOverImage.setImageResource(R.drawable.you_lose);
				        
			// Every player whose score is at least the other two gets the "won" image, so players
			// tied for the top all win; with scores 3, 3 and 1, players one and two win.
			if (this.oneScore >= this.twoScore && this.oneScore >= this.threeScore) 
			{
				oneGameOverImage.setImageResource(R.drawable.you_won);	
			}
			
			if ( this.twoScore >= this.oneScore && this.twoScore >= this.threeScore) 
			{
				twoGameOverImage.setImageResource(R.drawable.you_won);	
			}
			
			if ( this.threeScore >= this.oneScore && this.threeScore >= this.twoScore) 
			{
				threeGameOverImage.setImageResource(R.drawable.you_won);	
			}
		     
			
				// The tracker comes from the application object, which must be an
				// AnalyticsApplication or this cast throws ClassCastException.
				tracker = ((com.dralavia.trueorfalse.AnalyticsApplication)getApplication()).getTracker();
				// Analytics
				com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
				  
				builder.setCategory("MultiPlayer");
				builder.setAction("3 Players");
				builder.setLabel("Time");
				builder.setValue(1L);
				tracker.send(builder.build());
				        
				        
			Intent gameOver = new Intent(this,SplitModeGameOver.class);
				        
				        
			// The Integer list is passed as a Serializable extra.
			gameOver.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", playedQuestionNumbers);
		        
			// The Byte list is unboxed into a primitive byte array, keeping the 1 and -1 values in
			// question order.
			byte[] bytePlayedAnswers = new byte[playedAnswers.size()];
			for (int i = 0; i < playedAnswers.size(); i++) bytePlayedAnswers[i] = playedAnswers.get(i);
			gameOver.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", bytePlayedAnswers);

			    	
			startActivityForResult(gameOver,1);
		}
		
		
		/**
		 * Each timeline is half the visible width and one twenty-sixth of its height. For example,
		 * width 800, height 480 and a 20000 ms question give a 400 px timeline, 18 px high, moving
		 * 20 px per second. The call must follow the setting of questionTime in onCreate.
		 */
		private void setupTimeLines() {
			Rect rectangle = new Rect();
	    	Window window = getWindow();
	    	window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			
			timelineColor = Color.parseColor("#062730");
			timelineWidth = rectangle.width();

			timelineHeight = rectangle.height() / 26;
			timelineHalfWidth = timelineWidth / 2;
			pixelsPerSecond = (timelineWidth / 2) / (questionTime / 1000);
			
			firstTimeLine.setLayoutSize(timelineHeight, timelineWidth / 2);
			firstTimeLine.setBackground(timelineColor);
			secondTimeLine.setLayoutSize(timelineHeight, timelineWidth / 2);
			secondTimeLine.setBackground(timelineColor);
			
	    	findViewById(R.id.progressLayout).setBackgroundResource(R.drawable.gradient_vertical);
		    
		}

		/**
		 * The request is built by ConsentManager and handed to the interstitial; its load result
		 * arrives through the ad listener set in onCreate.
		 */
		final void loadAd() 
		{
			
			AdRequest adRequest = ConsentManager.buildAdRequest(this);
			adView.loadAd(adRequest);
	        
	    }
		
		/**
		 * The first call loads a question before timing it. Later calls rely on the question
		 * animation having already loaded the next one, because firstQuestionLoaded stays true.
		 */
		private void startQuestionTimer() {
			if (!firstQuestionLoaded) {
			  	loadNextQuestion();
			    firstQuestionLoaded = true;
			}
				    	
			startTimelines();
			questionTimer = new TimeModeGameTimer(this, currentQuestionTime, 1000L).start();	
		}
		
	      
		/**
		 * A full-length question starts each bar at half the timeline width, on opposite sides,
		 * and runs it to zero. Otherwise the start length is the whole seconds left times
		 * pixelsPerSecond, so 12500 ms left at 20 px per second starts at 240 px and runs for
		 * 12500 ms.
		 */
		private void startTimelines() 
		{
			if (currentQuestionTime == questionTime) 
			{
				firstTimeLine.setFromY(-timelineHalfWidth);
			    firstTimeLine.setToY(0);
				firstTimeLine.setAnimDuration(questionTime);
				firstTimeLine.createAnimation();
				secondTimeLine.setFromY(timelineHalfWidth);
				secondTimeLine.setToY(0);	
				secondTimeLine.setAnimDuration(questionTime);
				secondTimeLine.createAnimation();
			} 
			else 
			{
				firstTimeLine.setFromY(-(currentQuestionTime / 1000) * pixelsPerSecond);
				firstTimeLine.setToY(0);
				firstTimeLine.setAnimDuration(currentQuestionTime);
				firstTimeLine.createAnimation();
				secondTimeLine.setFromY((currentQuestionTime / 1000) * pixelsPerSecond);
				secondTimeLine.setToY(0);
				secondTimeLine.setAnimDuration(currentQuestionTime);
				secondTimeLine.createAnimation();
			}
			secondTimeLine.startMove();
			firstTimeLine.startMove();
		}
		
		/**
		 * Each player's image is first reset to neutral and then set to the winner or loser image
		 * if they answered, so untouched players show neutral during the flash.
		 */
		final void showAnswerImages() 
		{
			
			oneImage.setImageResource(R.drawable.neutral_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
			
			if (oneResult == PlayerResult.WINNER) {
				oneImage.setImageResource(R.drawable.winner_image);
			} else if (oneResult == PlayerResult.LOSER) {	
				oneImage.setImageResource(R.drawable.loser_image);
			}
			
			if (twoResult == PlayerResult.WINNER) {
				twoImage.setImageResource(R.drawable.winner_image);
			} else if (twoResult == PlayerResult.LOSER) {	
				twoImage.setImageResource(R.drawable.loser_image);
			}

			
			
			if (threeResult == PlayerResult.WINNER) {
				threeImage.setImageResource(R.drawable.winner_image);
			} else if (threeResult == PlayerResult.LOSER) {	
				threeImage.setImageResource(R.drawable.loser_image);
			}		    
		    // The shared animation's end is handled by ImageAnimationListener, which clears the
		    // images and triggers game over when due.
		    oneImage.startAnimation(splitImageAnimation);
		    twoImage.startAnimation(splitImageAnimation);
		    threeImage.startAnimation(splitImageAnimation);
		}
		
		/**
		 * All three labels run the same AnimationSet; its first child's listener carries out the
		 * question change.
		 */
		final void animateQuestionText() 
		{
			 	    
			onePlayerQuestionTxt.startAnimation(questionChangeAnimation);
			twoPlayerQuestionTxt.startAnimation(questionChangeAnimation);
		    threePlayerQuestionTxt.startAnimation(questionChangeAnimation);
		}
		
		
		        
		/**
		 * Score layouts take 4/7 of their player layout's width and 150/800 of its height, and
		 * game-over images take 3/4 of its width and 500/800 of its height. A 700 by 300 layout
		 * gives a 400 by 56 score area and a 525 by 187 image. Player three reuses player two's
		 * sizes, since layoutViews gives the two layouts equal dimensions.
		 */
		private void resizeLayouts() {
			RelativeLayout.LayoutParams lpOneScore = (RelativeLayout.LayoutParams) oneScoreLayout.getLayoutParams();
			RelativeLayout.LayoutParams lpTwoScore = (RelativeLayout.LayoutParams) twoScoreLayout.getLayoutParams();	
			RelativeLayout.LayoutParams lpThreeScore = (RelativeLayout.LayoutParams) threeScoreLayout.getLayoutParams();	
			RelativeLayout.LayoutParams lpOneGameOver = (RelativeLayout.LayoutParams) oneGameOverImage.getLayoutParams();
			RelativeLayout.LayoutParams lpTwoGameOver = (RelativeLayout.LayoutParams) twoGameOverImage.getLayoutParams();	
			RelativeLayout.LayoutParams lpThreeGameOver = (RelativeLayout.LayoutParams) threeGameOverImage.getLayoutParams();	
			float oneScoreWidth = (float)(oneLayout.getWidth() * 4 ) / 7;	
			float twoScoreWidth = (float)(twoLayout.getWidth() * 4 ) / 7;	
			float oneImageWidth = (float)(oneLayout.getWidth() * 3 ) / 4;	
			float twoImageWidth = (float)(twoLayout.getWidth() * 3 ) / 4;	
			int oneImageHeight = oneLayout.getHeight() * 500/ 800;
			int twoImageHeight = twoLayout.getHeight() * 500 / 800 ;
			int oneScoreHeight = oneLayout.getHeight() * 150 / 800;
			int twoScoreHeight = twoLayout.getHeight() * 150 / 800;
					
			lpOneScore.height = oneScoreHeight ;
			lpTwoScore.height = twoScoreHeight;
			lpThreeScore.height = twoScoreHeight;
			
			lpOneScore.width = (int) oneScoreWidth;
			lpTwoScore.width = (int) twoScoreWidth;
			lpThreeScore.width = (int) twoScoreWidth;
			
			lpOneGameOver.height = oneImageHeight;
			lpTwoGameOver.height = twoImageHeight;
			lpThreeGameOver.height = twoImageHeight;
			lpOneGameOver.width = (int) oneImageWidth;
			lpTwoGameOver.width = (int) twoImageWidth;
			lpThreeGameOver.width = (int) twoImageWidth;
			
		}
		
		/**
		 * Ends the answer flash: it clears the images, makes every player neutral again and hands
		 * off to showGameOver once the round is over.
		 */
		private class ImageAnimationListener implements Animation.AnimationListener {

			public void onAnimationStart(Animation animation) { 
				
			}

			/**
			 * Called when the shared image animation ends; the GAME_OVER check here is the only
			 * route to showGameOver in the code shown.
			 */
			public void onAnimationEnd(Animation animation) {
				oneImage.setImageResource(android.R.color.transparent);
				twoImage.setImageResource(android.R.color.transparent);
				threeImage.setImageResource(android.R.color.transparent);
			    oneResult = PlayerResult.NEUTRAL;
			    twoResult = PlayerResult.NEUTRAL;
			    threeResult = PlayerResult.NEUTRAL;
			    
			    if (gameState == QuestionState.GAME_OVER)
			    	showGameOver();
			}

			public void onAnimationRepeat(Animation animation) {
				// No implementation
			}	
		}

		/**
		 * Moves play to the next question in step with the question-change animation.
		 */
		private class QuestionAnimationListener implements Animation.AnimationListener {

			public void onAnimationStart(Animation animation) { 
			}

			/**
			 * Answers are accepted again and the question timer restarts with the full question
			 * time, with no new load, because firstQuestionLoaded is already true.
			 */
			public void onAnimationEnd(Animation animation) {
				gameState = QuestionState.IN_QUESTION;
				currentQuestionTime = questionTime;
			    startQuestionTimer();
			}

			/**
			 * The new question is loaded on the repeat, so the text changes in the middle of the
			 * animation; an animation that never repeats leaves the old question on screen.
			 */
			@Override
			public void onAnimationRepeat(Animation animation) {
				if (firstQuestionLoaded){
					loadNextQuestion();
				}
			}	
		}
}
