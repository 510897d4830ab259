/*
 * Runs a four-player true/false knockout game on one screen split into four player areas, where
 * the first correct or wrong tap on a question scores for that player only. The flow starts in
 * onCreate, which reads the timing and category extras, binds the views and fetches questions.
 * onResume then starts the round timer and, while a question is open, the question timer. Each
 * answer in onClick updates scores, ranks the in-game players and either animates to the next
 * question or, once roundTimeLeft is 0, flashes the results and ends the round. The end of the
 * result animation eliminates the lowest-ranked player, and after MAX_ROUNDS rounds it declares
 * the one remaining player the winner and opens SplitModeGameOver with the played question numbers
 * and answer bytes.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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
import com.dralavia.trueorfalse.split_mode.common.PlayerStatus;
import com.dralavia.trueorfalse.split_mode.common.QuestionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnTouchListener only so that the four player layouts can consume touches. The game
 * itself is driven by onClick, two countdown timers and the listeners of two animations.
 */
public class FourPlayersKnockoutMode extends Activity implements View.OnTouchListener {
	/**
	 * The fields below hold the references to the layouts of the players
	 */
	RelativeLayout firstPlayerLayout;
	private RelativeLayout secondPlayerLayout, thirdPlayerLayout,
			fourthPlayerLayout;

	/**
	 * These are the text views on the layout.
	 */

	private TextView oneScoreText, twoScoreText, threeScoreText,
			fourScoreText, oneQuestionText, twoQuestionText,
			threeQuestionText, fourQuestionText;
	TextView oneTimeText, twoTimeText, threeTimeText, fourTimeText;
	/**
	 * Prefix strings put before the score and the time values. They get their
	 * values in the onCreate method
	 */
	private static String scorePrefix;
	static String timeLabel;

	/**
	 * Length of one question in milliseconds, taken from the seconds extra times 1000 (default 20
	 * s gives 20000). It is static, so every instance of this activity shares the last value set
	 * in onCreate.
	 */
	private static int QUESTION_TIME_MS;
	/**
	 * Length of one round in milliseconds, from the seconds extra times 1000 (default 60 s gives
	 * 60000). Each new round resets roundTimeLeft to this value.
	 */
	private static int ROUND_TIME_MS;
	/**
	 * Per-player totals: the score rises by 1 on a right answer and falls by 1 on a wrong one, so
	 * it can go negative. The time totals add only the milliseconds taken on right answers.
	 */
	private int oneScore, twoScore, threeScore, fourScore, oneTime, twoTime,
			threeTime, fourTime;
	/**
	 * Four players with one eliminated per round leave exactly one in-game player after three
	 * rounds, which is the point where the game-over branch runs.
	 */
	private static int MAX_ROUNDS = 3;
	/**
	 * Current batch of questions. loadNextQuestion walks it with questionIndex and replaces it
	 * once the index reaches its size.
	 */
	private List<Question> questions;
	/**
	 * Round counter starting at 1. It is increased only when the question animation ends after a
	 * round is over.
	 */
	private int round;
	private int questionIndex;
	/**
	 * Gets one question number per loaded question and is passed to the game-over screen.
	 */
	private ArrayList<Integer> playedQuestionIds;
	/**
	 * Gets one entry per handled tap: 1 for a right answer, -1 for a wrong one or an unknown
	 * button.
	 */
	ArrayList<Byte> answers;
	/**
	 * The fields below hold the pointers to the images used in the game. they
	 * are basically used as results for each round.
	 */
	private ImageView oneImage, twoImage, threeImage, fourImage;

	private Animation imageAnimation;
	/** The current question being shown */
	private Question currentQuestion;

	/** The animation played when the question changes. */
	private AnimationSet questionAnimation;

	/**
	 * This is the variable which holds the state of the game. It determines
	 * whether or not the user can press the buttons to answer the questions.
	 */
	QuestionState gameState;

	/**
	 * Timers of the current question and of the current round.
	 */
	private CountDownTimer questionTimer, roundTimer;
	/**
	 * Milliseconds left on the round and the current question. They are read to restart the timers
	 * after a pause and to work out the answer time.
	 */
	int roundTimeLeft, questionTimeLeft;
	private InterstitialAd interstitialAd;
	private Tracker tracker;
	/**
	 * Place badges indexed by player number minus 1, filled by rankPlayers.
	 */
	private ImageView[] playerPositionImages;
	/**
	 * Badges for places 1 to 3, indexed by sorted position. The last-placed player uses
	 * loserDrawables instead.
	 */
	private int[] winnerDrawables = { R.drawable.winner_1_place,
			R.drawable.winner_2_place, R.drawable.winner_3_place };
	/**
	 * Indexed by the number of in-game players minus 2, so four players give loser_4_place and two
	 * give loser_2_place.
	 */
	private int[] loserDrawables = { R.drawable.loser_2_place,
			R.drawable.loser_3_place, R.drawable.loser_4_place };
	/**
	 * Player number (1 to 4) that sorted last in the most recent rankPlayers call. It is the one
	 * eliminated when a round ends.
	 */
	private int eliminatedPlayer;
	/**
	 * Result of the last answer per player, drawn by showResultImages and reset to NEUTRAL when
	 * the result animation ends. Before the first reset they are null and show the neutral image.
	 */
	private PlayerResult oneResult, twoResult, threeResult, fourResult;
	/**
	 * False until the first question has been loaded by startQuestionTimer. After that, new
	 * questions are loaded at the repeat point of the question animation.
	 */
	private boolean firstQuestionShown;
	private int pendingCount = 0;
	/**
	 * Set by advanceQuestion when an answer arrives with no round time left. It is read by both
	 * animation listeners and cleared only when the next round starts.
	 */
	private boolean roundOver;
	private SoundManager soundPlayer;
	/**
	 * Read from the app preferences, true by default. It gates every call to the sound player.
	 */
	private boolean soundOn;
	/**
	 * IN_GAME until the player is eliminated (LOSER) or declared the final WINNER. rankPlayers
	 * only counts IN_GAME players.
	 */
	private PlayerStatus oneStatus, twoStatus, threeStatus, fourStatus;
	private List<Category> categories= new ArrayList<Category>();
	private TimeLineCustomView firstTimeLine, secondTimeLine;
	/**
	 * Geometry for the two timelines, computed once in setupTimelines from the visible window
	 * frame.
	 */
	private int halfHeight, timelineColor, pixelsPerSecond, screenHeight, timelineWidth;
	
	
	
	
	
	/**
	 * Request code 1 is the game-over screen. When it returns CLICKED_BUTTON 1, the interstitial
	 * is shown if it has loaded, otherwise the activity finishes at once.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data.getIntExtra("CLICKED_BUTTON", 0) == 1) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					finish();
				}
			} else {
				Log.d("LOG_TAG", "unbelievable");
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Makes sure the main layout is resized only on the first window focus, not on later focus
	 * changes.
	 */
	private boolean firstFocus = true;

	/**
	 * Only the first tap while a question is open counts, because the state switches to
	 * OUT_OF_QUESTION right away and later taps fall through the guard. Only the tapping player's
	 * result changes. For example, with 20000 ms per question and questionTimeLeft stored as
	 * 14000, a right answer adds 6000 ms to that player's time.
	 */
	public void onClick(View v) {
		if (gameState == QuestionState.IN_QUESTION) {
			gameState = QuestionState.OUT_OF_QUESTION;
			questionTimer.cancel();
			// Uses the question time left as last stored, so the precision is whatever the
			// question timer last wrote.
			int timeTaken = QUESTION_TIME_MS - questionTimeLeft;
			boolean rightAnswer = false;

			firstTimeLine.clearAnimation();
			secondTimeLine.clearAnimation();

			switch (v.getId()) {
			case R.id.oneTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					oneScore++;
					oneTime += timeTaken;
					oneResult = PlayerResult.WINNER;
					rightAnswer = true;
				} else {
					oneScore--;
					oneResult = PlayerResult.LOSER;
				}
				break;
			case R.id.oneFalseBtn:
				if (currentQuestion.isCorrectAnswer()) {
					oneScore--;
					oneResult = PlayerResult.LOSER;
				} else {
					oneScore++;
					oneTime += timeTaken;
					oneResult = PlayerResult.WINNER;
					rightAnswer = true;
				}
				break;
			case R.id.twoTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					twoScore++;
					twoTime += timeTaken;
					twoResult = PlayerResult.WINNER;
					rightAnswer = true;
				} else {
					twoScore--;
					twoResult = PlayerResult.LOSER;
				}
				break;
			case R.id.twoFalseBtn:
				if (currentQuestion.isCorrectAnswer()) {
					twoScore--;
					twoResult = PlayerResult.LOSER;
				} else {
					twoScore++;
					twoTime += timeTaken;
					twoResult = PlayerResult.WINNER;
					rightAnswer = true;
				}
				break;
			case R.id.threeTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					threeScore++;
					threeTime += timeTaken;
					threeResult = PlayerResult.WINNER;
					rightAnswer = true;
				} else {
					threeScore--;
					threeResult = PlayerResult.LOSER;
				}
				break;
			case R.id.threeFalseBtn:
				if (currentQuestion.isCorrectAnswer()) {
					threeScore--;
					threeResult = PlayerResult.LOSER;
				} else {
					threeScore++;
					threeTime += timeTaken;
					threeResult = PlayerResult.WINNER;
					rightAnswer = true;
				}
				break;
			case R.id.fourTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					fourScore++;
					fourTime += timeTaken;
					fourResult = PlayerResult.WINNER;
					rightAnswer = true;
				} else {
					fourScore--;
					fourResult = PlayerResult.LOSER;
				}
				break;
			case R.id.fourFalseBtn:
				if (currentQuestion.isCorrectAnswer()) {
					fourScore--;
					fourResult = PlayerResult.LOSER;
				} else {
					fourScore++;
					fourTime += timeTaken;
					fourResult = PlayerResult.WINNER;
					rightAnswer = true;
				}
				break;
			// Any other view id changes no score, but rightAnswer stays false, so a -1 is still
			// recorded below.
			default:
				Log.d("LOG_TAG", "DEFAULT");
			}

			oneScoreText.setText(scorePrefix + oneScore);
			twoScoreText.setText(scorePrefix + twoScore);
			threeScoreText.setText(scorePrefix + threeScore);
			fourScoreText.setText(scorePrefix + fourScore);
			if (rightAnswer) {
				answers.add((byte) 1);
			} else {
				answers.add((byte) -1);
			}
			if (soundOn) {
				if (rightAnswer) {
					soundPlayer.playRight();
				} else {
					soundPlayer.playWrong();
				}
			}
			// Ranking happens before advancing, so eliminatedPlayer is up to date if this answer
			// turns out to end the round.
			rankPlayers();
			// When the round time has not run out, this plays the question change animation. The
			// end of that animation reopens the question and restarts the question timer.
			advanceQuestion();
		}

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_four_players_knockout_mode);
		// Both labels are static and are refreshed from resources on every onCreate.
		scorePrefix = getString(R.string.maximalScoreTextView);
		timeLabel = getString(R.string.time);

		// initialize ad fields
		interstitialAd = new InterstitialAd(FourPlayersKnockoutMode.this);

		interstitialAd

		.setAdUnitId(getString(R.string.big_ad_unit_id));

		interstitialAd
		
		.setAdListener(new KnockoutAdListener(this));

		// Starts loading the interstitial now, so it may be ready when the game-over screen
		// returns.
		loadAds();

		// initialize the views in their code
		bindViews();

		// initialize activity's tracker
		tracker = ((AnalyticsApplication) getApplication()).getTracker();

		// The activity itself is the listener, and its onTouch consumes every touch that reaches
		// these layouts.
		firstPlayerLayout.setOnTouchListener(this);
		secondPlayerLayout.setOnTouchListener(this);
		thirdPlayerLayout.setOnTouchListener(this);
		fourthPlayerLayout.setOnTouchListener(this);

		round = 1;

		SharedPreferences prefs = getSharedPreferences(
				getString(R.string.app_preferences), MODE_PRIVATE);

		// Missing preference defaults to sound on.
		soundOn = prefs.getBoolean("SOUND_ON_FLAG", true);
		soundPlayer = SoundManager.getInstance(getApplicationContext());

		// get the intent extras that transfer the parameters
		Intent intent = getIntent();

		// the time for one question is initialized and converted into milliseconds.
		QUESTION_TIME_MS = intent.getIntExtra(
				"com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20) * 1000;

		// The first question starts with the full time, which makes startTimelines take its
		// full-length branch.
		questionTimeLeft = QUESTION_TIME_MS;

		ROUND_TIME_MS = intent.getIntExtra(
				"com.dralavia.yesorno.split_mode.utils.EXTRA_ROUND_TIME_VALUE", 60) * 1000;

		roundTimeLeft = ROUND_TIME_MS;
		String[] receivedCatsStrings = intent
				.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
		// Each string must match a Category constant name. valueOf throws on an unknown name, and
		// a missing extra leaves the array null.
		for (String s : receivedCatsStrings) {
			categories.add(Category.valueOf(s));
		}
		QuestionManager manager = QuestionManager
				.getInstance(getApplicationContext());

		// Fetches questions for the chosen categories. The same call is repeated by
		// loadNextQuestion whenever the batch is used up.
		questions = manager.fetchQuestions(categories, categories.size());

		playedQuestionIds = new ArrayList<Integer>();

		answers = new ArrayList<Byte>();

		// The layout listener is handed this activity so it can act once the first player layout
		// has been laid out.
		firstPlayerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KnockoutLayoutListener(this));

		// Starting in IN_QUESTION makes onResume start the question timer, which loads the first
		// question.
		gameState = QuestionState.IN_QUESTION;

		// All four players begin in the game, and rankPlayers includes every player still IN_GAME.
		oneStatus = twoStatus = threeStatus = fourStatus = PlayerStatus.IN_GAME;

		// load the score strings in their places.
		oneScoreText.setText(scorePrefix + oneScore);

		twoScoreText.setText(scorePrefix + twoScore);

		threeScoreText.setText(scorePrefix + threeScore);

		fourScoreText.setText(scorePrefix + fourScore);

		// The animations must exist before any answer, since advanceQuestion and showResultImages
		// start them.
		loadAnimations();

		firstTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);

		secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
		
		// Needs firstTimeLine and secondTimeLine from the lines above and must run before
		// startTimelines, which reads halfHeight and pixelsPerSecond.
		setupTimelines();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both timers are created in onResume, so this relies on onResume having run before the
		// pause.
		roundTimer.cancel();
		questionTimer.cancel();
		if (soundOn) {
			soundPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The round clock restarts from the time left until the game is over. The question timer
		// restarts only while a question is open; otherwise the animation listeners start it.
		if (gameState != QuestionState.GAME_OVER) {
			startRoundTimer();
		}
		if (gameState == QuestionState.IN_QUESTION) {
			startQuestionTimer();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();

		if (soundOn) {

			soundPlayer.pause();

		}

		QuestionManager manager = QuestionManager
				.getInstance(getApplicationContext());

		// Hands the current batch back to the question manager whenever the activity stops.
		manager.discardQuestions(questions);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Swaps the main layout's width and height and shifts it by half their difference so its
		// centre stays put. For example, with 1080 x 1920 the translation is -420 on x and 420 on
		// y, and the new size is 1920 wide by 1080 high.
		if (firstFocus) {
			firstFocus = false;
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
			int mWidth = mainLayout.getWidth();
			int mHeight = mainLayout.getHeight();
			mainLayout.setTranslationX((mWidth - mHeight) / 2);
			mainLayout.setTranslationY((mHeight - mWidth) / 2);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mHeight, mWidth);
			mainLayout.setLayoutParams(params);

			// Player sizes are read only after the swap, so the status panels follow the new
			// layout.
			resizePlayerLayouts();

		}

	}

	private void showRoundStartDialog() {
		FragmentManager FM = getFragmentManager();

		DialogFragment dialog = new RoundStartDialog();

		// Not cancelable, so the game waits in OUT_OF_QUESTION until the dialog is dealt with in
		// code.
		dialog.setCancelable(false);

		dialog.show(FM, "round start timer dialog");

	}

	/**
	 * Either ends the round or moves on to the next question. Both paths flash the result images,
	 * and only the second starts the question animation.
	 */
	final void advanceQuestion() {
		// An exact 0 is the only case that ends a round here; the round is closed by the end of
		// the result animation.
		if (roundTimeLeft == 0) {
			roundOver = true;
			showResultImages();
		} else {
			startQuestionAnimation();
			showResultImages();
		}
	}

	@SuppressWarnings("deprecation")
	private void resizePlayerLayouts() {
		RelativeLayout.LayoutParams[] statusLayoutParams = new RelativeLayout.LayoutParams[4];
		statusLayoutParams[0] = (RelativeLayout.LayoutParams) findViewById(
				R.id.firstPlayerStatus).getLayoutParams();
		statusLayoutParams[1] = (RelativeLayout.LayoutParams) findViewById(
				R.id.secondPlayerStatus).getLayoutParams();
		statusLayoutParams[2] = (RelativeLayout.LayoutParams) findViewById(
				R.id.thirdPlayerStatus).getLayoutParams();
		statusLayoutParams[3] = (RelativeLayout.LayoutParams) findViewById(
				R.id.fourthPlayerStatus).getLayoutParams();
		// Sizes are scaled against a 480 x 800 reference, using the width ratio. For example, a
		// player layout 960 wide gives ratio 2, status panels 400 high and 720 wide (three
		// quarters of the width).
		float widthRatio = (float) firstPlayerLayout.getWidth() / 480,

		heightRatio = (float) firstPlayerLayout.getHeight()

				/ 800,

				ratio = widthRatio;

		int statusWidth = (int) (3 * firstPlayerLayout.getWidth() / (float) 4);

		int statusHeight = (int) (200 * ratio);
		for (RelativeLayout.LayoutParams params : statusLayoutParams) {
			params.height = statusHeight;
			params.width = statusWidth;
		}
	}

	/**
	 * Sizes every part of the four player areas from the visible window frame against an 800 x 480
	 * reference. Window height is divided by 800 and width by 480, because the player areas are
	 * laid out with swapped axes.
	 */
	final void layoutScreen() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int mHeight = frame.height(), mWidth = frame.width();
		RelativeLayout.LayoutParams firstPlayerParams = (RelativeLayout.LayoutParams) firstPlayerLayout
				.getLayoutParams();

		RelativeLayout.LayoutParams secondPlayerParams = (RelativeLayout.LayoutParams) secondPlayerLayout
				.getLayoutParams();

		RelativeLayout.LayoutParams thirdPlayerParams = (RelativeLayout.LayoutParams) thirdPlayerLayout
				.getLayoutParams();

		RelativeLayout.LayoutParams fourthPlayerParams = (RelativeLayout.LayoutParams) fourthPlayerLayout
				.getLayoutParams();

		// parameters for setting views inside the layouts
		RelativeLayout.LayoutParams[] buttonLayoutParams = {
				(RelativeLayout.LayoutParams) findViewById(
						R.id.firstPlayerButtonsLayout).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.secondPlayerButtonsLayout).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.thirdPlayerButtonsLayout).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.fourthPlayerButtonsLayout).getLayoutParams() };

		LinearLayout.LayoutParams[] buttonParams = {
				(LinearLayout.LayoutParams) findViewById(R.id.oneTrueBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.oneFalseBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.twoTrueBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.twoFalseBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.threeTrueBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.threeFalseBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.fourTrueBtn)
						.getLayoutParams(),

				(LinearLayout.LayoutParams) findViewById(R.id.fourFalseBtn)
						.getLayoutParams() };

		RelativeLayout.LayoutParams[] headerLayoutParams = {
				(RelativeLayout.LayoutParams) findViewById(
						R.id.firstPlayerHeaderLayout).getLayoutParams(),

				(RelativeLayout.LayoutParams) findViewById(
						R.id.secondPlayerHeaderLayout).getLayoutParams(),

				(RelativeLayout.LayoutParams) findViewById(
						R.id.thirdPlayerHeaderLayout).getLayoutParams(),

				(RelativeLayout.LayoutParams) findViewById(
						R.id.fourthPlayerHeaderLayout).getLayoutParams() };

		RelativeLayout.LayoutParams[] positionLayoutParams = {
				(RelativeLayout.LayoutParams) findViewById(
						R.id.firstPlayerPosition).getLayoutParams(),

				(RelativeLayout.LayoutParams) findViewById(
						R.id.secondPlayerPosition).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.thirdPlayerPosition).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.fourthPlayerPosition).getLayoutParams() };

		RelativeLayout.LayoutParams[] statusLayoutParams = {
				(RelativeLayout.LayoutParams) findViewById(
						R.id.firstPlayerStatus).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.secondPlayerStatus).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.thirdPlayerStatus).getLayoutParams(),
				(RelativeLayout.LayoutParams) findViewById(
						R.id.fourthPlayerStatus).getLayoutParams() };

		// find external ratios (according to screen size)

		float positionStatusRatio = (float) mHeight * 2 / 3;

		// For example, a 1080 x 1920 frame gives widthRatio 2.4 and ratio 2.25. That means side
		// margins of 48, buttons 90 high, vertical margins 22, relative margins 24 and players 912
		// wide. Headers come out 101 high, badges 132 by 67, and status panels 1280 by 562.
		float widthRatio = (float) mHeight / 800,

		heightRatio = (float) mWidth / 480,

		ratio = heightRatio;

		// find internal ratios (according to original sizes above)

		int buttonSideMargin = (int) (20 * widthRatio),

		buttonsHeight = (int) (40 * ratio),

		verticalMargin = (int) (10 * ratio),

		relativeMargin = (int) (10 * widthRatio),

		playerHeight = (mHeight / 2 - relativeMargin * 2),

		headerHeight = (int) (45 * ratio),

		positionWidth = (int) (55 * widthRatio),

		positionHeight = (int) (30 * ratio),

		statusHeight = (int) (250 * ratio),

		statusWidth = (int) (positionStatusRatio);

		// then we set the layout params for the buttons, headers, positions
		// and statuses

		for (int i = 0, l = buttonLayoutParams.length; i < l; i++) {

			// Only the heights of the button rows change here; the buttons themselves get side
			// margins in the next loop.
			buttonLayoutParams[i].height = buttonsHeight;

		}

		for (LinearLayout.LayoutParams params : buttonParams) {

			params.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);

		}

		for (int i = 0, l = headerLayoutParams.length; i < l; i++) {

			headerLayoutParams[i].height = headerHeight;

		}

		for (RelativeLayout.LayoutParams params : positionLayoutParams) {

			params.width = positionWidth;

			params.height = positionHeight;

		}

		for (RelativeLayout.LayoutParams params : statusLayoutParams) {
			params.width = statusWidth;
			params.height = statusHeight;
		}

		// finally we set the player layouts:

		firstPlayerParams.setMargins(relativeMargin / 2, verticalMargin,
				relativeMargin, verticalMargin);

		fourthPlayerParams.setMargins(relativeMargin, verticalMargin,
				relativeMargin / 2, verticalMargin);

		secondPlayerParams.setMargins(relativeMargin, verticalMargin,
				relativeMargin / 2, verticalMargin);

		thirdPlayerParams.setMargins(relativeMargin / 2, verticalMargin,
				relativeMargin, verticalMargin);

		// Player widths take the half-height value, because each player area fills half the window
		// height once the layout's axes are swapped.
		firstPlayerParams.width = playerHeight;

		secondPlayerParams.width = playerHeight;

		thirdPlayerParams.width = playerHeight;

		fourthPlayerParams.width = playerHeight;

		// getting the display metrics
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// measuring the size in inches
		float inchHeight = mHeight / dm.xdpi, inchWidth = mWidth

		/ dm.ydpi;

		// The diagonal in inches comes from the pixel sizes divided by the display's dpi values,
		// by Pythagoras.
		double height = Math.pow(inchHeight, 2), width = Math

		.pow(inchWidth, 2);
		float screenSize = (float) Math.sqrt(height + width);

		// calculating the text size

		float generalRatio = screenSize / 5.5f;

		// Text sizes scale linearly with the diagonal against a 5.5 inch reference and are
		// truncated to whole numbers. A 5.5 inch screen gives 17 and 24, and an 11 inch screen
		// gives 34 and 48. setTextSize with a plain float uses scaled pixels.
		float mediumSize = (int) (17 * generalRatio), largeSize = (int) (24 * generalRatio);

		oneQuestionText.setTextSize(mediumSize);
		twoQuestionText.setTextSize(mediumSize);
		threeQuestionText.setTextSize(mediumSize);
		fourQuestionText.setTextSize(mediumSize);

		oneScoreText.setTextSize(largeSize);
		twoScoreText.setTextSize(largeSize);
		threeScoreText.setTextSize(largeSize);
		fourScoreText.setTextSize(largeSize);

		oneTimeText.setTextSize(largeSize);
		twoTimeText.setTextSize(largeSize);
		threeTimeText.setTextSize(largeSize);
		fourTimeText.setTextSize(largeSize);

		Typeface scoreTypeface = Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"fonts/HelveticaNeue.otf");

		oneScoreText.setTypeface(scoreTypeface);

		twoScoreText.setTypeface(scoreTypeface);

		threeScoreText.setTypeface(scoreTypeface);

		fourScoreText.setTypeface(scoreTypeface);
		// Margins are whole percentages of the player width with integer division. For example,
		// width 912 gives onePercent 9, so score texts get 27, badges 13 on the right and time
		// texts 99.
		int onePercent = firstPlayerParams.width / 100,

		leftMargin = onePercent * 3;

		RelativeLayout.LayoutParams layoutParams;
		layoutParams = (RelativeLayout.LayoutParams) oneScoreText
				.getLayoutParams();
		layoutParams.setMargins(leftMargin, 0, 0, 0);
		layoutParams = (RelativeLayout.LayoutParams) twoScoreText
				.getLayoutParams();
		layoutParams.setMargins(leftMargin, 0, 0, 0);
		layoutParams = (RelativeLayout.LayoutParams) threeScoreText
				.getLayoutParams();
		layoutParams.setMargins(leftMargin, 0, 0, 0);
		layoutParams = (RelativeLayout.LayoutParams) fourScoreText
				.getLayoutParams();
		layoutParams.setMargins(leftMargin, 0, 0, 0);

		for (ImageView i : playerPositionImages) {
			layoutParams = (RelativeLayout.LayoutParams) i.getLayoutParams();
			layoutParams.setMargins(0, 0, leftMargin / 2, 0);
		}

		int marginStart = onePercent * 11;

		layoutParams = (RelativeLayout.LayoutParams) oneTimeText
				.getLayoutParams();
		layoutParams.setMargins(marginStart, 0, 0, 0);

		layoutParams = (RelativeLayout.LayoutParams) twoTimeText
				.getLayoutParams();
		layoutParams.setMargins(marginStart, 0, 0, 0);

		layoutParams = (RelativeLayout.LayoutParams) threeTimeText
				.getLayoutParams();
		layoutParams.setMargins(marginStart, 0, 0, 0);

		layoutParams = (RelativeLayout.LayoutParams) fourTimeText
				.getLayoutParams();
		layoutParams.setMargins(marginStart, 0, 0, 0);

	}

	/**
	 * Only the first child of the question animation set gets a listener, so its start, repeat and
	 * end drive the question flow. The image animation's listener drives the end of each round.
	 */
	private void loadAnimations() {
		questionAnimation = (AnimationSet) AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.question_change_animation);
		if (questionAnimation != null) {
			// Guards against an empty set, which would leave the question flow with no listener at
			// all.
			if (questionAnimation.getAnimations().size() > 0) {
				Animation popUpTextAnim = questionAnimation.getAnimations()
						.get(0);
				popUpTextAnim
						.setAnimationListener(new QuestionAnimationListener());
			}
		}
		// One animation object is shared by all four result images.
		imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.split_screen_image_animation);
		if (imageAnimation != null) {
			imageAnimation.setAnimationListener(new ImageAnimationListener());
		}
	}

	private void bindViews() {
		firstPlayerLayout = (RelativeLayout) findViewById(R.id.firstPlayerLayout);
		secondPlayerLayout = (RelativeLayout) findViewById(R.id.secondPlayerLayout);
		thirdPlayerLayout = (RelativeLayout) findViewById(R.id.thirdPlayerLayout);
		fourthPlayerLayout = (RelativeLayout) findViewById(R.id.fourthPlayerLayout);
		// TextViews
		oneScoreText = (TextView) findViewById(R.id.firstPlayerScore);
		oneTimeText = (TextView) findViewById(R.id.firstPlayerRoundTime);
		twoScoreText = (TextView) findViewById(R.id.secondPlayerScore);
		twoTimeText = (TextView) findViewById(R.id.secondPlayerRoundTime);
		threeScoreText = (TextView) findViewById(R.id.thirdPlayerScore);
		threeTimeText = (TextView) findViewById(R.id.thirdPlayerRoundTime);
		fourScoreText = (TextView) findViewById(R.id.fourthPlayerScore);
		fourTimeText = (TextView) findViewById(R.id.fourthPlayerRoundTime);
		oneQuestionText = (TextView) findViewById(R.id.firstPlayerQuestion);
		twoQuestionText = (TextView) findViewById(R.id.secondPlayerQuestion);
		threeQuestionText = (TextView) findViewById(R.id.thirdPlayerQuestion);
		fourQuestionText = (TextView) findViewById(R.id.fourthPlayerQuestion);
		// ImageViews
		oneImage = (ImageView) findViewById(R.id.oneImage);
		twoImage = (ImageView) findViewById(R.id.twoImage);
		threeImage = (ImageView) findViewById(R.id.threeImage);
		fourImage = (ImageView) findViewById(R.id.fourImage);
		oneImage.setScaleType(ImageView.ScaleType.FIT_XY);
		twoImage.setScaleType(ImageView.ScaleType.FIT_XY);
		threeImage.setScaleType(ImageView.ScaleType.FIT_XY);
		fourImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Other
		playerPositionImages = new ImageView[4];
		playerPositionImages[0] = (ImageView) findViewById(R.id.firstPlayerPosition);
		playerPositionImages[1] = (ImageView) findViewById(R.id.secondPlayerPosition);
		playerPositionImages[2] = (ImageView) findViewById(R.id.thirdPlayerPosition);
		playerPositionImages[3] = (ImageView) findViewById(R.id.fourthPlayerPosition);
		// Scrolling lets long question text be read inside the fixed-height question areas.
		oneQuestionText.setMovementMethod(new ScrollingMovementMethod());
		twoQuestionText.setMovementMethod(new ScrollingMovementMethod());
		threeQuestionText.setMovementMethod(new ScrollingMovementMethod());
		fourQuestionText.setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Sizes both timelines from the visible frame. QUESTION_TIME_MS must be at least 1000 here,
	 * since its whole seconds are a divisor. For example, a 1920-pixel-high frame with 20 s
	 * questions gives halfHeight 960, 48 pixels per second and a timeline width of frame width /
	 * 26.
	 */
	private void setupTimelines() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		timelineColor = Color.parseColor("#062730");
		screenHeight = frame.height();
		timelineWidth = frame.width() / 26;
		halfHeight = screenHeight / 2;
		pixelsPerSecond = (screenHeight/2)/(QUESTION_TIME_MS/1000);
		firstTimeLine.setLayoutSize(screenHeight / 2, timelineWidth);
		firstTimeLine.setBackground(timelineColor);
		secondTimeLine.setLayoutSize(screenHeight / 2, timelineWidth);
		secondTimeLine.setBackground(timelineColor);
		findViewById(R.id.progressLayout).setBackgroundResource(R.drawable.gradient_gorizontal);
	}

	/**
	 * Builds the request through ConsentManager, so loading follows whatever it puts in the
	 * request.
	 */
	final void loadAds() {
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Starts both timelines from opposite offsets, each with a target of 0, over the question time
	 * left.
	 */
	private void startTimelines() {
		// A fresh question starts from plus or minus halfHeight over the full question time.
		if (questionTimeLeft == QUESTION_TIME_MS) {

			firstTimeLine.setFromX(-halfHeight);
			firstTimeLine.setToY(0);
			firstTimeLine.setAnimDuration(QUESTION_TIME_MS);
			firstTimeLine.createAnimation();

			secondTimeLine.setFromX(halfHeight);
			secondTimeLine.setToY(0);
			secondTimeLine.setAnimDuration(QUESTION_TIME_MS);
			secondTimeLine.createAnimation();
		} else {

			// After a pause the offset uses whole seconds left only. For example, 12500 ms left at
			// 48 pixels per second gives 576 pixels over a duration of 12500 ms.
			firstTimeLine.setFromX(-questionTimeLeft/1000 * pixelsPerSecond);
			firstTimeLine.setToY(0);
			firstTimeLine.setAnimDuration(questionTimeLeft);
			firstTimeLine.createAnimation();

			secondTimeLine.setFromX((questionTimeLeft/1000)*pixelsPerSecond);
			secondTimeLine.setToY(0);
			secondTimeLine.setAnimDuration(questionTimeLeft);
			secondTimeLine.createAnimation();
		}
		// Both timelines are started only after both animations have been created.
		secondTimeLine.startMove();
		firstTimeLine.startMove();	
	}

	/**
	 * Each player gets the winner, loser or neutral image from its last result. Only players that
	 * answered since the last reset show anything but neutral.
	 */
	private void showResultImages() {
		// Reset all image views to the neutral image
		oneImage.setImageResource(R.drawable.neutral_image);
		twoImage.setImageResource(R.drawable.neutral_image);
		threeImage.setImageResource(R.drawable.neutral_image);
		fourImage.setImageResource(R.drawable.neutral_image);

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
		if (fourResult == PlayerResult.WINNER) {
			fourImage.setImageResource(R.drawable.winner_image);
		} else if (fourResult == PlayerResult.LOSER) {
			fourImage.setImageResource(R.drawable.loser_image);
		}

		// Eliminated players have their image set to GONE by setPlayerStatus, so they are skipped
		// here.
		if (oneImage.getVisibility() != View.GONE) {
			oneImage.startAnimation(imageAnimation);
		}
		if (twoImage.getVisibility() != View.GONE) {
			twoImage.startAnimation(imageAnimation);
		}
		if (threeImage.getVisibility() != View.GONE) {
			threeImage.startAnimation(imageAnimation);
		}
		if (fourImage.getVisibility() != View.GONE) {
			fourImage.startAnimation(imageAnimation);
		}
	}

	private class ImageAnimationListener implements Animation.AnimationListener {
		/**
		 * Clears all four images and results, then closes the round if roundOver is set. The
		 * eliminated player is marked LOSER and the places are ranked again among those left. On
		 * the last round the one remaining player wins and the game-over screen opens; otherwise
		 * the round start dialog is shown.
		 */
		@Override
		public void onAnimationEnd(Animation arg0) {
			oneImage.setImageResource(android.R.color.transparent);
			twoImage.setImageResource(android.R.color.transparent);
			threeImage.setImageResource(android.R.color.transparent);
			fourImage.setImageResource(android.R.color.transparent);

			oneResult = PlayerResult.NEUTRAL;
			twoResult = PlayerResult.NEUTRAL;
			threeResult = PlayerResult.NEUTRAL;
			fourResult = PlayerResult.NEUTRAL;

			if (roundOver) {
				// Uses eliminatedPlayer as set by the rankPlayers call in onClick for the answer
				// that ended the round.
				setPlayerStatus(eliminatedPlayer, PlayerStatus.LOSER);
				// Re-ranking refreshes the badges for the remaining players. It also moves
				// eliminatedPlayer to whoever now sorts last.
				rankPlayers();
				if (round == MAX_ROUNDS) {
					// After three eliminations exactly one player is still IN_GAME. These checks
					// find that player in player order, and player 4 is taken when 1 to 3 are all
					// out.
					if (oneStatus == PlayerStatus.IN_GAME) {
						setPlayerStatus(1, PlayerStatus.WINNER);
					} else if (twoStatus == PlayerStatus.IN_GAME) {
						setPlayerStatus(2, PlayerStatus.WINNER);
					} else if (threeStatus == PlayerStatus.IN_GAME) {
						setPlayerStatus(3, PlayerStatus.WINNER);
					} else {
						setPlayerStatus(4, PlayerStatus.WINNER);
					}
					
					
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("MultiPlayer").setAction("4 Players")
							.setLabel("Knockout").setValue(1L).build());
					
					// GAME_OVER keeps onResume from restarting either timer when the game-over
					// screen returns.
					gameState = QuestionState.GAME_OVER;

					Intent activityIntent = new Intent(
							FourPlayersKnockoutMode.this,
							SplitModeGameOver.class);

					activityIntent.putExtra(
							"com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS",
							playedQuestionIds);
					// The list of Byte values is copied into a plain byte array for the intent
					// extra.
					byte[] answersByte = new byte[answers.size()];
					for (int i = 0; i < answers.size(); i++) {
						answersByte[i] = answers.get(i);
					}
					activityIntent.putExtra(
							"com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS",
							answersByte);
					// Request code 1 is what onActivityResult checks for.
					startActivityForResult(activityIntent, 1);
				} else {
					// Keeps taps ignored while the round start dialog is up.
					gameState = QuestionState.OUT_OF_QUESTION;
					showRoundStartDialog();
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			// Don't care
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			// Don't care
		}

	}

	/**
	 * Loads the first question the first time it is called; later questions are loaded by the
	 * question animation. It always starts from questionTimeLeft, so a resume continues the open
	 * question.
	 */
	private void startQuestionTimer() {
		if (!firstQuestionShown) {
			loadNextQuestion();
			firstQuestionShown = true;
		}
		startTimelines();
		// Ticks every second from the stored time left. The timer is given this activity so it can
		// report back to it.
		questionTimer = new KnockoutQuestionTimer(this,questionTimeLeft, 1000L).start();
	}

	/**
	 * The same animation object runs on all four question texts, so all players see the change
	 * together.
	 */
	private void startQuestionAnimation() {
		oneQuestionText.startAnimation(questionAnimation);
		twoQuestionText.startAnimation(questionAnimation);
		threeQuestionText.startAnimation(questionAnimation);
		fourQuestionText.startAnimation(questionAnimation);
	}

	/**
	 * Starts from roundTimeLeft, which is the full round after a reset or the stored rest after a
	 * pause.
	 */
	private void startRoundTimer() {
		roundTimer = new KnockoutCountdownTimer(this, roundTimeLeft, 1000L)
				.start();
	}

	/**
	 * At its end it opens the next question and, after a finished round, starts the new round. At
	 * its repeat point it swaps in the next question's text while the change animation is running.
	 */
	private class QuestionAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation arg0) {
			// A finished round increases the round number and restarts the round clock from the
			// full round time before the question reopens.
			if (roundOver) {
				roundOver = false;
				round++;
				roundTimeLeft = ROUND_TIME_MS;
				startRoundTimer();
			}
			// Each question reopens with the full question time, so startTimelines takes its
			// full-length branch.
			gameState = QuestionState.IN_QUESTION;
			questionTimeLeft = QUESTION_TIME_MS;
			startQuestionTimer();
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			// Skips loading before the first question, since startQuestionTimer loads that one
			// itself.
			if (firstQuestionShown) {
				loadNextQuestion();
			}
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			// Don't care
		}

	}

	/**
	 * Sorts the in-game players by score, then by previous place, then by player number. It sets
	 * their badges and stores the new places. At least one player must be IN_GAME, since the last
	 * entry is always read. For example, scores 2, 3, 2, 0 with previous places 1 to 4 sort as
	 * players 2, 1, 3, 4: player 4 becomes eliminatedPlayer and gets loser_4_place, and the new
	 * places are 2, 1, 3, 4.
	 */
	final void rankPlayers() {
		ArrayList<PlayerEntry> entries = new ArrayList<FourPlayersKnockoutMode.PlayerEntry>();
		if (oneStatus == PlayerStatus.IN_GAME) {
			entries.add(new PlayerEntry(1, oneScore, playerPlaces[0]));
		}
		if (twoStatus == PlayerStatus.IN_GAME) {
			entries.add(new PlayerEntry(2, twoScore, playerPlaces[1]));
		}
		if (threeStatus == PlayerStatus.IN_GAME) {
			entries.add(new PlayerEntry(3, threeScore, playerPlaces[2]));
		}
		if (fourStatus == PlayerStatus.IN_GAME) {
			entries.add(new PlayerEntry(4, fourScore, playerPlaces[3]));
		}

		Collections.sort(entries, new ScoreComparator());
		eliminatedPlayer = entries.get(entries.size() - 1).player;
		int numberOfPlayers = entries.size();
		// All but the last sorted player get winner badges for places 1 up to the number of
		// players minus 1.
		for (int i = 0; i < numberOfPlayers - 1; i++) {
			playerPositionImages[entries.get(i).player - 1]
					.setBackgroundResource(winnerDrawables[i]);
		}
		// A single remaining player gets the first place badge instead of a loser badge.
		if (numberOfPlayers == 1) {
			playerPositionImages[entries.get(0).player - 1]
					.setBackgroundResource(winnerDrawables[0]);
		} else {
			playerPositionImages[entries.get(numberOfPlayers - 1).player - 1]
					.setBackgroundResource(loserDrawables[numberOfPlayers - 2]);
		}
		// The new places become the tie-break for the next ranking, so tied players keep their
		// earlier order.
		for (int i = 0; i < entries.size(); i++) {
			playerPlaces[entries.get(i).player - 1] = i + 1;
		}
	}

	/**
	 * Last known place of each player, indexed by player number minus 1. It starts in player
	 * order.
	 */
	private int[] playerPlaces = { 1, 2, 3, 4 };

	/**
	 * Orders by higher score first. Equal scores fall back to the lower previous place, then the
	 * lower player number. It never returns 0, so two distinct entries always get a strict order.
	 */
	private static class ScoreComparator implements Comparator<PlayerEntry> {

		@Override
		public int compare(PlayerEntry lhs, PlayerEntry rhs) {
			if (lhs.score == rhs.score) {
				if (lhs.previousPlace < rhs.previousPlace) {
					return -1;
				} else if (lhs.previousPlace > rhs.previousPlace) {
					return 1;
				} else {
					return lhs.player < rhs.player ? -1 : 1;
				}
			} else {
				// Scores are known to differ on this branch, so the greater-or-equal test acts as
				// a strict greater-than.
				return (lhs.score >= rhs.score) ? -1 : 1;
			}
		}

	}

	/**
	 * Snapshot of one in-game player for a single ranking: player number 1 to 4, current score and
	 * place from the previous ranking.
	 */
	private static class PlayerEntry {
		private int score, previousPlace, player;

		public PlayerEntry(int player, int score, int previousPlace) {
			super();
			this.player = player;
			this.score = score;
			this.previousPlace = previousPlace;
		}

	}

	/**
	 * Takes the next question from the batch, marks it used and shows it to all four players. When
	 * the batch is used up, it is discarded and a new one is fetched first. An empty new batch
	 * would make the get call throw.
	 */
	private void loadNextQuestion() {

		if (questionIndex == questions.size()) {
			QuestionManager manager = QuestionManager
					.getInstance(getApplicationContext());
			manager.discardQuestions(questions);
			questions = manager
					.fetchQuestions(categories, categories.size());
			questionIndex = 0;
		}
		currentQuestion = questions.get(questionIndex++);
		currentQuestion.markUsed();
		oneQuestionText.setText(currentQuestion.getText());
		twoQuestionText.setText(currentQuestion.getText());
		threeQuestionText.setText(currentQuestion.getText());
		fourQuestionText.setText(currentQuestion.getText());
		// The stored value is the question's number, which goes into the played questions
		// extra.
		playedQuestionIds.add(currentQuestion.getQuestionNumber());
	}

	/**
	 * Public entry that restarts the question animation. The end of that animation reopens the
	 * question and starts the next round after a finished one.
	 */
	public void replayQuestionAnimation() {
		startQuestionAnimation();
	}

	/**
	 * Takes a player out of play: stores the status, hides the result image, buttons, header and
	 * question, and shows the status panel. The panel background changes only for WINNER or LOSER,
	 * and numbers outside 1 to 4 are only logged.
	 */
	private void setPlayerStatus(int player, PlayerStatus status) {
		switch (player) {
		case 1:
			oneStatus = status;
			// Hiding the image with GONE also stops showResultImages from animating it again.
			oneImage.setVisibility(View.GONE);
			findViewById(R.id.firstPlayerButtonsLayout).setVisibility(View.GONE);
			findViewById(R.id.firstPlayerHeaderLayout).setVisibility(View.GONE);
			findViewById(R.id.firstPlayerQuestionLayout).setVisibility(
					View.GONE);
			findViewById(R.id.firstPlayerStatus).setVisibility(View.VISIBLE);
			LinearLayout playerOneStatusLayout = (LinearLayout) findViewById(R.id.firstPlayerStatus);
			if (status == PlayerStatus.WINNER) {
				playerOneStatusLayout
						.setBackgroundResource(R.drawable.you_won);
			} else if (status == PlayerStatus.LOSER) {
				playerOneStatusLayout.setBackgroundResource(R.drawable.you_lose);
			}
			break;
		case 2:
			twoStatus = status;
			twoImage.setVisibility(View.GONE);
			findViewById(R.id.secondPlayerButtonsLayout).setVisibility(
					View.GONE);
			findViewById(R.id.secondPlayerHeaderLayout).setVisibility(View.GONE);
			findViewById(R.id.secondPlayerQuestionLayout).setVisibility(
					View.GONE);
			findViewById(R.id.secondPlayerStatus).setVisibility(View.VISIBLE);
			LinearLayout playerTwoStatusLayout = (LinearLayout) findViewById(R.id.secondPlayerStatus);
			if (status == PlayerStatus.WINNER) {
				playerTwoStatusLayout
						.setBackgroundResource(R.drawable.you_won);
			} else if (status == PlayerStatus.LOSER) {
				playerTwoStatusLayout.setBackgroundResource(R.drawable.you_lose);
			}
			break;
		case 3:
			threeStatus = status;
			threeImage.setVisibility(View.GONE);
			findViewById(R.id.thirdPlayerButtonsLayout)
					.setVisibility(View.GONE);
			findViewById(R.id.thirdPlayerHeaderLayout).setVisibility(View.GONE);
			findViewById(R.id.thirdPlayerQuestionLayout).setVisibility(
					View.GONE);
			findViewById(R.id.thirdPlayerStatus).setVisibility(View.VISIBLE);
			LinearLayout playerThreeStatusLayout = (LinearLayout) findViewById(R.id.thirdPlayerStatus);
			if (status == PlayerStatus.WINNER) {
				playerThreeStatusLayout
						.setBackgroundResource(R.drawable.you_won);
			} else if (status == PlayerStatus.LOSER) {
				playerThreeStatusLayout
						.setBackgroundResource(R.drawable.you_lose);
			}
			break;
		case 4:
			fourStatus = status;
			fourImage.setVisibility(View.GONE);
			findViewById(R.id.fourthPlayerButtonsLayout).setVisibility(
					View.GONE);
			findViewById(R.id.fourthPlayerHeaderLayout)
					.setVisibility(View.GONE);
			findViewById(R.id.fourthPlayerQuestionLayout).setVisibility(
					View.GONE);
			findViewById(R.id.fourthPlayerStatus).setVisibility(View.VISIBLE);
			LinearLayout playerFourStatusLayout = (LinearLayout) findViewById(R.id.fourthPlayerStatus);
			if (status == PlayerStatus.WINNER) {
				playerFourStatusLayout
						.setBackgroundResource(R.drawable.you_won);
			} else if (status == PlayerStatus.LOSER) {
				playerFourStatusLayout
						.setBackgroundResource(R.drawable.you_lose);
			}
			break;
		default:
			Log.d("LOG_TAG", "BAG IN 4 KNOCKOUT MODE");
		}
	}

	/**
	 * Returning true consumes every touch that reaches the player layouts themselves, so none of
	 * them goes further.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
