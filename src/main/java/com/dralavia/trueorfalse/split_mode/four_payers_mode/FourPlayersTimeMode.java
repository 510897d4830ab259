/*
 * Runs a timed true/false round for four players who share one screen. Each player has a quadrant
 * with the same question text and their own True and False buttons. A game clock (totalTimeLeft)
 * and a per-question clock (questionTimeLeft), both in milliseconds, drive the round. The first
 * tap while gameState is IN_QUESTION scores one player, records the outcome in answers and blocks
 * further taps. The answer-image animation plays while the question-text animation loads the next
 * question on its repeat and restarts the question on its end. When the game clock is at zero at
 * an answer, the end of the image animation shows the results, sends an analytics event and opens
 * SplitModeGameOver; onCreate must run findViews before any view is touched, and onResume/onPause
 * start and cancel the clocks.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.app.Activity;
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
import android.view.animation.Animation.AnimationListener;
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
import com.google.android.gms.analytics.HitBuilders;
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
 * Listens for clicks on all eight answer buttons and for touches on the four quadrant layouts;
 * both listeners are registered in findViews.
 */
public class FourPlayersTimeMode extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Package-private. Its ViewTreeObserver gets the LayoutReadyListener in onCreate, and its
	 * measured width and height set the scale used in resizeResultLayouts.
	 */
	RelativeLayout oneLayout;
	private RelativeLayout twoLayout, threeLayout, fourLayout;
	private ImageView oneImage, twoImage, threeImage, fourImage;
	private RelativeLayout onePlayerAddLayout, twoPlayerAddLayout,
			threePlayerAddLayout, fourPlayerAddLayout;
	private ImageView oneGameOverImage, twoGameOverImage, threeGameOverImage,
			fourGameOverImage;
	private LinearLayout oneButtonsLayout, twoButtonsLayout,
			threeButtonsLayout, fourButtonsLayout;

	private LinearLayout oneScoreLayout, twoScoreLayout, threeScoreLayout,
			fourScoreLayout;
	private RelativeLayout oneHeaderLayout, twoHeaderLayout, threeHeaderLayout,
			fourHeaderLayout;
	private TextView firstPlayerGameOverText, secondPlayerGameOverText,
			thirdPlayerGameOverText, fourthPlayerGameOverText;

	private Button oneTrueButton, oneFalseButton, twoTrueButton,
			twoFalseButton, threeTrueButton, threeFalseButton,
			fourTrueButton, fourFalseButton;
	private TextView onePlayerQuestionText, twoPlayerQuestionText,
			threePlayerQuestionText, fourPlayerQuestionText;

	private TextView onePlayerScoreText, twoPlayerScoreText,
			threePlayerScoreText, fourPlayerScoreText;
	/**
	 * Package-private; this class only sets their margins and text size in resizeViews.
	 */
	TextView onePlayerCommonTime, twoPlayerCommonTime, threePlayerCommonTime,
			fourPlayerCommonTime;

	private SoundManager soundPlayer;

	private TimeLineCustomView firstTimeLine, secondTimeLine;
	/**
	 * Filled by setupTimelines from the visible window frame: the bar length is half the frame
	 * height, and pixelsPerSecond converts whole seconds left into a bar offset in startTimelines.
	 */
	private int timelineWidth, timelineColor, pixelsPerSecond, screenHeight,
			halfScreenHeight;

	/**
	 * Static, so every instance of this activity shares them. maximalTime is kept in seconds and
	 * oneQuestionTime in milliseconds.
	 */
	private static int maximalTime, oneQuestionTime;
	/**
	 * Package-private, in milliseconds; onCreate starts them at 1000 * maximalTime and
	 * oneQuestionTime, and onResume restarts the timers from whatever they hold.
	 */
	int totalTimeLeft, questionTimeLeft;
	private Animation splitImageAnimation;
	private AnimationSet questionAnimation;

	/**
	 * Starts true so that onWindowFocusChanged swaps the main layout's size exactly once, on the
	 * first focus change.
	 */
	private boolean layoutPending = true;

	/**
	 * Replaced by a new instance on every start; onPause cancels whichever instance each field
	 * holds.
	 */
	private CountDownTimer totalTimer, questionTimer;

	private InterstitialAd bigAd;
	private boolean soundOn;

	/**
	 * Current batch from QuestionManager; questionIndex points at the next unplayed entry, and
	 * nextQuestion replaces the batch once the index reaches its size.
	 */
	private List<Question> questions;
	private Question currentQuestion;
	private List<Category> categories = new ArrayList<Category>();
	/**
	 * False until the first startQuestion loads a question. This lets a resume continue the open
	 * question instead of loading a new one, and keeps the animation's repeat from loading before
	 * the first question exists.
	 */
	private boolean questionLoaded;
	private int questionIndex;
	private ArrayList<Integer> playedQuestionIds;
	/**
	 * One entry per answered question: 1 for a correct tap and -1 for any other. It is sent to the
	 * result screen as a byte array.
	 */
	ArrayList<Byte> answers;

	/**
	 * Scores can go below zero, because each wrong tap subtracts one.
	 */
	private int oneScore, twoScore, threeScore, fourScore;
	private String scoreLabel;
	/**
	 * IN_QUESTION accepts a tap; OUT_OF_QUESTION covers the answer and question-change animations;
	 * GAME_OVER stops timers on pause/resume and makes the image animation's end open the results.
	 */
	QuestionState gameState;
	/**
	 * Each player's result for the current question. showAnswerImages reads them, and the image
	 * animation's end resets them all to NEUTRAL.
	 */
	private PlayerResult oneAnswerState, twoAnswerState, threeAnswerState,
			fourAnswerState;
	/**
	 * Package-private; onCreate builds it as the time string followed by ": ".
	 */
	String timeLabel;
	private Tracker tracker;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one showGameOver uses to open the result screen. A CLICKED_BUTTON
		// value of 1 shows the interstitial if it has loaded, or else finishes the activity; any
		// other value is only logged.
		if (resultCode == RESULT_OK && requestCode == 1) {
			int selectedItem = data.getIntExtra("CLICKED_BUTTON", 0);
			switch (selectedItem) {
			default:
				Log.d("LOG_TAG", "unbelievable");
				break;
			case 1:
				if (bigAd.isLoaded()) {
					bigAd.show();
				} else {
					finish();
				}

			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the first tap of a question gets past this check, because the state switches
		// straight away to OUT_OF_QUESTION.
		if (gameState == QuestionState.IN_QUESTION) {
			gameState = QuestionState.OUT_OF_QUESTION;
			// Stops the question clock and the timeline bars so they do not keep running during
			// the answer and question-change animations.
			questionTimer.cancel();
			firstTimeLine.clearAnimation();
			secondTimeLine.clearAnimation();
			
			boolean isCorrect = false;
			// A True button scores when isCorrectAnswer() is true, and a False button scores when
			// it is false. For example, if the answer is false and player three taps False,
			// threeScore goes up by one and threeAnswerState becomes WINNER; if player three taps
			// True, threeScore goes down by one and the state becomes LOSER.
			switch (v.getId()) {
			case R.id.oneTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					oneScore++;
					oneAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					oneScore--;
					oneAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.oneFalseBtn:
				if (!currentQuestion.isCorrectAnswer()) {
					oneScore++;
					oneAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					oneScore--;
					oneAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.twoTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					twoScore++;
					twoAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					twoScore--;
					twoAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.twoFalseBtn:
				if (!currentQuestion.isCorrectAnswer()) {
					twoScore++;
					twoAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					twoScore--;
					twoAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.threeTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					threeScore++;
					threeAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					threeScore--;
					threeAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.threeFalseBtn:
				if (!currentQuestion.isCorrectAnswer()) {
					threeScore++;
					threeAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					threeScore--;
					threeAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.fourTrueBtn:
				if (currentQuestion.isCorrectAnswer()) {
					fourScore++;
					fourAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					fourScore--;
					fourAnswerState = PlayerResult.LOSER;
				}
				break;
			case R.id.fourFalseBtn:
				if (!currentQuestion.isCorrectAnswer()) {
					fourScore++;
					fourAnswerState = PlayerResult.WINNER;
					isCorrect = true;
				} else {
					fourScore--;
					fourAnswerState = PlayerResult.LOSER;
				}
				break;
			// A click from any other view changes no score or state, but isCorrect stays false, so
			// a -1 is still added to answers below.
			default:
				Log.d("Default", "Some misfortune");

				break;
			}
			// Exactly one entry is added per accepted tap, so answers stays in step with
			// playedQuestionIds, which gains one entry per loaded question.
			if (isCorrect) {
				answers.add((byte) 1);
			} else {
				answers.add((byte) -1);
			}

			if (soundOn) {
				if (isCorrect) {
					soundPlayer.playRight();
				} else {
					soundPlayer.playWrong();
				}
			}

			// All four score labels are refreshed, although only one score can have changed.
			onePlayerScoreText.setText(String.format("%s%d", scoreLabel,
					oneScore));
			twoPlayerScoreText.setText(String.format("%s%d", scoreLabel,
					twoScore));
			threePlayerScoreText.setText(String.format("%s%d", scoreLabel,
					threeScore));
			fourPlayerScoreText.setText(String.format("%s%d", scoreLabel,
					fourScore));
			// If the game clock has already reached zero, GAME_OVER lets
			// SplitImageAnimationListener open the results. Otherwise the question-text animation
			// also starts, and its listener loads and starts the next question.
			if (totalTimeLeft == 0) {
				gameState = QuestionState.GAME_OVER;
				showAnswerImages();
			} else {
				animateQuestionText();
				showAnswerImages();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_four_players_time_mode);

		// The interstitial is created and loaded at start-up, so it can be ready when the result
		// screen returns to onActivityResult.
		bigAd = new InterstitialAd(this);
		bigAd.setAdUnitId(getString(R.string.big_ad_unit_id));
		bigAd.setAdListener(new TimeAdListener(this));
		loadAd();

		SharedPreferences prefs = getSharedPreferences(
				getString(R.string.app_preferences),
				Activity.MODE_PRIVATE);
		// Sound defaults to on when the preference has never been saved.
		soundOn = prefs.getBoolean("SOUND_ON_FLAG", true);
		soundPlayer = SoundManager.getInstance(getApplicationContext());
		// Has to run before any line below that reads a view field, such as oneLayout or the score
		// texts.
		findViews();

		Intent callingIntent = getIntent();
		// The extra is given in seconds and defaults to 60; the 60 becomes totalTimeLeft = 60000
		// ms.
		maximalTime = callingIntent.getIntExtra(
				"com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_TIME_VALUE", 60);
		totalTimeLeft = 1000 * maximalTime;

		// Converted to milliseconds here; the default of 20 seconds gives 20000.
		oneQuestionTime = 1000 * callingIntent.getIntExtra(
				"com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20);
		questionTimeLeft = oneQuestionTime;

		// Each string must be the exact name of a Category constant, or valueOf throws
		// IllegalArgumentException; a missing extra gives a null array and the loop throws.
		String[] questionCategories = callingIntent
				.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
		for (String category : questionCategories) {
			categories.add(Category.valueOf(category));
		}

		QuestionManager questionManager = QuestionManager
				.getInstance(getApplicationContext());
		questions = questionManager.fetchQuestions(categories,
				categories.size());
		playedQuestionIds = new ArrayList<Integer>();
		answers = new ArrayList<Byte>();

		ViewTreeObserver vto = oneLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutReadyListener(this));

		// The label is built before the first setText calls below, which show a score of 0 for
		// every player.
		scoreLabel = getString(R.string.scores);
		timeLabel = getString(R.string.timeTextView) + ": ";
		onePlayerScoreText.setText(String
				.format("%s%d", scoreLabel, oneScore));
		twoPlayerScoreText.setText(String
				.format("%s%d", scoreLabel, twoScore));
		threePlayerScoreText.setText(String.format("%s%d", scoreLabel,
				threeScore));
		fourPlayerScoreText.setText(String.format("%s%d", scoreLabel,
				fourScore));

		// The timelines are set up after oneQuestionTime is known, because setupTimelines divides
		// by its whole seconds; a question time under 1000 ms would divide by zero there.
		firstTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
		secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
		setupTimelines();

		loadAnimations();
		// Starting in IN_QUESTION makes onResume, which runs after onCreate, start both clocks and
		// load the first question.
		gameState = QuestionState.IN_QUESTION;

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {

		super.onPause();
		// After game over nothing is cancelled, and onResume starts no new timers either.
		if (gameState != QuestionState.GAME_OVER) {
			totalTimer.cancel();
			questionTimer.cancel();
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resuming restarts the game clock from the remaining time, which onPause froze by
		// cancelling; the question timer restarts only while a question is open, otherwise the
		// question-change animation starts it.
		if (gameState != QuestionState.GAME_OVER) {
			startTotalTimer();
		}
		if (gameState == QuestionState.IN_QUESTION) {
			startQuestion();
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {

		super.onStop();
		// Runs on every stop, not only when the activity finishes; the questions field still
		// refers to the same list afterwards, and nextQuestion keeps indexing into it after a
		// restart.
		QuestionManager.getInstance(getApplicationContext()).discardQuestions(
				questions);

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Flipping the flag first means later focus changes, for example after a dialog or the
		// result screen, leave the layout alone.
		if (layoutPending) {
			layoutPending = !layoutPending;
			// Swap the main layout's width and height once and keep it centred
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
			int windowWidth = mainLayout.getWidth();
			int windowHeight = mainLayout.getHeight();

			// Each translation is half the size difference, so the centre stays put. For example,
			// a 480x800 layout becomes 800x480 with translationX -160 and translationY 160: its
			// left edge sits at -160 and its centre at x = 240, as before.
			mainLayout.setTranslationX((windowWidth - windowHeight) / 2);
			mainLayout.setTranslationY((windowHeight - windowWidth) / 2);
			mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
					windowHeight, windowWidth));

			// The result panels are sized here from oneLayout's current width and height, once per
			// activity.
			resizeResultLayouts();
		}
	}

	/**
	 * Package-private. It sizes the quadrant margins, button rows, headers and text to the visible
	 * window frame.
	 */
	final void resizeViews() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		
		int frameHeight = rect.height();
		int frameWidth = rect.width();

		RelativeLayout.LayoutParams oneLayoutParams = (RelativeLayout.LayoutParams) oneLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams twoLayoutParams = (RelativeLayout.LayoutParams) twoLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams threeLayoutParams = (RelativeLayout.LayoutParams) threeLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams fourLayoutParams = (RelativeLayout.LayoutParams) fourLayout
				.getLayoutParams();
		
		RelativeLayout.LayoutParams oneButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.oneButtonsLayout)
				.getLayoutParams();
		RelativeLayout.LayoutParams twoButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.twoButtonsLayout)
				.getLayoutParams();
		RelativeLayout.LayoutParams threeButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.threeButtonsLayout)
				.getLayoutParams();
		RelativeLayout.LayoutParams fourButtonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.fourButtonsLayout)
				.getLayoutParams();
		RelativeLayout.LayoutParams buttonsLayoutParams[] = {
				oneButtonsLayoutParams, twoButtonsLayoutParams,
				threeButtonsLayoutParams, fourButtonsLayoutParams };

		LinearLayout.LayoutParams oneTrueButtonParams = (LinearLayout.LayoutParams) oneTrueButton
				.getLayoutParams();
		LinearLayout.LayoutParams oneFalseButtonParams = (LinearLayout.LayoutParams) oneFalseButton
				.getLayoutParams();
		LinearLayout.LayoutParams twoTrueButtonParams = (LinearLayout.LayoutParams) twoTrueButton
				.getLayoutParams();
		LinearLayout.LayoutParams twoFalseButtonParams = (LinearLayout.LayoutParams) twoFalseButton
				.getLayoutParams();
		LinearLayout.LayoutParams threeTrueButtonParams = (LinearLayout.LayoutParams) threeTrueButton
				.getLayoutParams();
		LinearLayout.LayoutParams threeFalseButtonParams = (LinearLayout.LayoutParams) threeFalseButton
				.getLayoutParams();
		LinearLayout.LayoutParams fourTrueButtonParams = (LinearLayout.LayoutParams) fourTrueButton
				.getLayoutParams();
		LinearLayout.LayoutParams fourFalseButtonParams = (LinearLayout.LayoutParams) fourFalseButton
				.getLayoutParams();
		LinearLayout.LayoutParams answerButtonParams[] = { oneTrueButtonParams,
				oneFalseButtonParams, twoTrueButtonParams, twoFalseButtonParams,
				threeTrueButtonParams, threeFalseButtonParams,
				fourTrueButtonParams, fourFalseButtonParams };

		RelativeLayout.LayoutParams oneHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.oneHeaderLayout)
				.getLayoutParams();
		RelativeLayout.LayoutParams twoHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.twoHeaderLayout).getLayoutParams();
		RelativeLayout.LayoutParams threeHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.threeHeaderLayout).getLayoutParams();
		RelativeLayout.LayoutParams fourHeaderLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.fourHeaderLayout).getLayoutParams();
		RelativeLayout.LayoutParams headerLayoutParams[] = {
				oneHeaderLayoutParams, twoHeaderLayoutParams,
				threeHeaderLayoutParams, fourHeaderLayoutParams };

		RelativeLayout.LayoutParams oneTextViewLP = (RelativeLayout.LayoutParams) onePlayerScoreText
				.getLayoutParams();
		RelativeLayout.LayoutParams twoTextViewLP = (RelativeLayout.LayoutParams) twoPlayerScoreText
				.getLayoutParams();
		RelativeLayout.LayoutParams threeTextViewLP = (RelativeLayout.LayoutParams) threePlayerScoreText
				.getLayoutParams();
		RelativeLayout.LayoutParams fourTextViewLP = (RelativeLayout.LayoutParams) fourPlayerScoreText
				.getLayoutParams();
		RelativeLayout.LayoutParams textViewLayoutparams[] = { oneTextViewLP,
				twoTextViewLP, threeTextViewLP, fourTextViewLP };

		RelativeLayout.LayoutParams onePlayerCommonTimeLP = (RelativeLayout.LayoutParams) onePlayerCommonTime
				.getLayoutParams();
		RelativeLayout.LayoutParams twoPlayerCommonTimeLP = (RelativeLayout.LayoutParams) twoPlayerCommonTime
				.getLayoutParams();
		RelativeLayout.LayoutParams threePlayerCommonTimeLP = (RelativeLayout.LayoutParams) threePlayerCommonTime
				.getLayoutParams();
		RelativeLayout.LayoutParams fourPlayerCommonTimeLP = (RelativeLayout.LayoutParams) fourPlayerCommonTime
				.getLayoutParams();
		RelativeLayout.LayoutParams commonTimeLayoutparams[] = {
				onePlayerCommonTimeLP, twoPlayerCommonTimeLP,
				threePlayerCommonTimeLP, fourPlayerCommonTimeLP };

		// Sizes are scaled from a 480x800 reference layout
		float yRatio = (float) frameHeight / 800;
		float xRatio = (float) frameWidth / 480;

		// Widths and side margins scale with yRatio (frame height) and heights with xRatio (frame
		// width). For a 720x1280 frame, xRatio is 1.5 and yRatio is 1.6, giving button margin 32,
		// button height 60, top margin 15, side margin 16 and header 67 (45 * 1.5 = 67.5,
		// truncated).
		final int BUTTON_SIDE_MARGIN = (int) (20 * yRatio);
		final int BUTTON_HEIGHT = (int) (40 * xRatio);
		final int LAYOUT_TOP_MARGIN = (int) (10 * xRatio);
		final int LAYOUT_SIDE_MARGIN = (int) (10 * yRatio);
		final int HEADER_HEIGHT = (int) (45 * xRatio);

		for (android.widget.RelativeLayout.LayoutParams params : buttonsLayoutParams) {
			params.height = BUTTON_HEIGHT;
		}

		for (android.widget.LinearLayout.LayoutParams params : answerButtonParams) {
			params.setMargins(BUTTON_SIDE_MARGIN, 0, BUTTON_SIDE_MARGIN, 0);
		}

		for (android.widget.RelativeLayout.LayoutParams params : headerLayoutParams) {
			params.height = HEADER_HEIGHT;
		}

		for (android.widget.RelativeLayout.LayoutParams params : textViewLayoutparams) {
			// Score texts get a start margin, and the time texts below get an end margin, both 1%
			// of the frame height; a 1280-pixel frame gives 12 pixels.
			params.setMargins((int) (frameHeight * 0.01), 0, 0, 0);
		}

		for (android.widget.RelativeLayout.LayoutParams params : commonTimeLayoutparams) {
			params.setMargins(0, 0, (int) (frameHeight * 0.01), 0);
		}

		// Quadrants one and three use half the side margin at the start and the full margin at the
		// end; two and four use the reverse.
		oneLayoutParams.setMargins(LAYOUT_SIDE_MARGIN / 2, LAYOUT_TOP_MARGIN,
				LAYOUT_SIDE_MARGIN, LAYOUT_TOP_MARGIN);
		fourLayoutParams.setMargins(LAYOUT_SIDE_MARGIN, LAYOUT_TOP_MARGIN,
				LAYOUT_SIDE_MARGIN / 2, LAYOUT_TOP_MARGIN);
		twoLayoutParams.setMargins(LAYOUT_SIDE_MARGIN, LAYOUT_TOP_MARGIN,
				LAYOUT_SIDE_MARGIN / 2, LAYOUT_TOP_MARGIN);
		threeLayoutParams.setMargins(LAYOUT_SIDE_MARGIN / 2,
				LAYOUT_TOP_MARGIN, LAYOUT_SIDE_MARGIN, LAYOUT_TOP_MARGIN);

		// Every quadrant gets half the frame height minus two side margins; a 1280-pixel frame
		// with a 16-pixel margin gives 640 - 32 = 608.
		final int layoutWidth = (frameHeight / 2) - 2 * LAYOUT_SIDE_MARGIN;

		oneLayoutParams.width = layoutWidth;
		twoLayoutParams.width = layoutWidth;
		threeLayoutParams.width = layoutWidth;
		fourLayoutParams.width = layoutWidth;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The diagonal in inches pairs frameHeight with xdpi and frameWidth with ydpi, and
		// sizeScale compares it with a 5.5-inch diagonal.
		double x = Math.pow(frameHeight / dm.xdpi, 2);
		double y = Math.pow(frameWidth / dm.ydpi, 2);
		float screenInches = (float) Math.sqrt(x + y);

		float sizeScale = screenInches / 5.5f;

		// TextView.setTextSize(float) takes scaled pixels. The int cast truncates, so a sizeScale
		// of 0.9 gives 19 for the time texts and 15 for the question texts, against 22 and 17 at a
		// scale of 1.
		final int timeTextSize = (int) (22 * sizeScale);

		final int questionTextSize = (int) (17 * sizeScale);

		onePlayerQuestionText.setTextSize(questionTextSize);
		twoPlayerQuestionText.setTextSize(questionTextSize);
		threePlayerQuestionText.setTextSize(questionTextSize);
		fourPlayerQuestionText.setTextSize(questionTextSize);

		onePlayerScoreText.setTextSize(timeTextSize);
		twoPlayerScoreText.setTextSize(timeTextSize);
		threePlayerScoreText.setTextSize(timeTextSize);
		fourPlayerScoreText.setTextSize(timeTextSize);

		onePlayerCommonTime.setTextSize(timeTextSize);
		twoPlayerCommonTime.setTextSize(timeTextSize);
		threePlayerCommonTime.setTextSize(timeTextSize);
		fourPlayerCommonTime.setTextSize(timeTextSize);

		firstPlayerGameOverText.setTextSize(timeTextSize);
		secondPlayerGameOverText.setTextSize(timeTextSize);
		thirdPlayerGameOverText.setTextSize(timeTextSize);
		fourthPlayerGameOverText.setTextSize(timeTextSize);
	}

	private void loadAnimations() {
		questionAnimation = (AnimationSet) AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.question_change_animation);
		// Only the set's first child animation gets the listener, so that child's repeat and end
		// events alone drive question changes.
		if (questionAnimation != null && questionAnimation.getAnimations().size() > 0) {
			questionAnimation.getAnimations().get(0).setAnimationListener(
					new QuestionAnimationListener());
		}
		// One Animation instance is shared by all four answer images in showAnswerImages, and its
		// listener clears them at the end.
		splitImageAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.split_screen_image_animation);
		if (splitImageAnimation != null) {
			splitImageAnimation
					.setAnimationListener(new SplitImageAnimationListener());
		}
	}

	private void showGameOver() {
		oneButtonsLayout.setVisibility(View.GONE);
		twoButtonsLayout.setVisibility(View.GONE);
		threeButtonsLayout.setVisibility(View.GONE);
		fourButtonsLayout.setVisibility(View.GONE);
		onePlayerAddLayout.setVisibility(View.GONE);
		twoPlayerAddLayout.setVisibility(View.GONE);
		threePlayerAddLayout.setVisibility(View.GONE);
		fourPlayerAddLayout.setVisibility(View.GONE);
		oneHeaderLayout.setVisibility(View.GONE);
		twoHeaderLayout.setVisibility(View.GONE);
		threeHeaderLayout.setVisibility(View.GONE);
		fourHeaderLayout.setVisibility(View.GONE);
		oneScoreLayout.setVisibility(View.VISIBLE);
		twoScoreLayout.setVisibility(View.VISIBLE);
		threeScoreLayout.setVisibility(View.VISIBLE);
		fourScoreLayout.setVisibility(View.VISIBLE);
		// Every player starts as a loser and the checks below mark each player whose score is at
		// least every other score, so ties share the win. Scores 3, 3, 1 and -2 give you_won to
		// players one and two.
		twoGameOverImage.setImageResource(R.drawable.you_lose);
		oneGameOverImage.setImageResource(R.drawable.you_lose);
		threeGameOverImage.setImageResource(R.drawable.you_lose);
		fourGameOverImage.setImageResource(R.drawable.you_lose);
		firstPlayerGameOverText.setText(String.format("%s%d",
				"Your Score is: ", oneScore));
		secondPlayerGameOverText.setText(String.format("%s%d",
				"Your Score is: ", twoScore));
		thirdPlayerGameOverText.setText(String.format("%s%d",
				"Your Score is: ", threeScore));
		fourthPlayerGameOverText.setText(String.format("%s%d",
				"Your Score is: ", fourScore));

		if (oneScore >= twoScore && oneScore >= threeScore
				&& oneScore >= fourScore) {
			oneGameOverImage.setImageResource(R.drawable.you_won);
		}
		if (twoScore >= oneScore && twoScore >= threeScore
				&& twoScore >= fourScore) {
			twoGameOverImage.setImageResource(R.drawable.you_won);
		}
		if (threeScore >= oneScore && threeScore >= twoScore
				&& threeScore >= fourScore) {
			threeGameOverImage.setImageResource(R.drawable.you_won);
		}
		if (fourScore >= oneScore && fourScore >= twoScore
				&& fourScore >= threeScore) {
			fourGameOverImage.setImageResource(R.drawable.you_won);
		}

		// Get tracker.
		tracker =((AnalyticsApplication) getApplication()).getTracker();

		// Send the game-over event.
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
		eventBuilder.setCategory("MultiPlayer");
		eventBuilder.setAction("4 Players");
		eventBuilder.setLabel("Time");
		eventBuilder.setValue(1L);
		tracker.send(eventBuilder.build());

		Intent intent = new Intent(FourPlayersTimeMode.this,
				SplitModeGameOver.class);
		// An ArrayList<Integer> is passed through the Serializable overload of putExtra.
		intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS",
				playedQuestionIds);
		// The boxed list is unboxed into a primitive array for the intent; answers [1, -1, 1]
		// become byte[]{1, -1, 1}.
		byte[] answersByte = new byte[answers.size()];
		for (int i = 0; i < answers.size(); i++) {
			answersByte[i] = answers.get(i);
		}
		intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", answersByte);
		// Request code 1 is the one onActivityResult checks for.
		startActivityForResult(intent, 1);
	}



	private void setupTimelines() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		timelineColor = Color.parseColor("#062730");

		screenHeight = rect.height();
		// For a 720x1280 visible frame and a 20000 ms question, this gives timelineWidth 27 (720 /
		// 26, truncated), halfScreenHeight 640 and pixelsPerSecond 640 / 20 = 32.
		timelineWidth = rect.width() / 26;
		halfScreenHeight = screenHeight / 2;
		pixelsPerSecond = screenHeight / 2 / (oneQuestionTime / 1000);

		// Both bars get the same size: half the frame height long and timelineWidth thick.
		firstTimeLine.setLayoutSize(screenHeight / 2, timelineWidth);
		firstTimeLine.setBackground(timelineColor);
		secondTimeLine.setLayoutSize(screenHeight / 2, timelineWidth);
		secondTimeLine.setBackground(timelineColor);
		View progressLayout = findViewById(R.id.progressLayout);
		progressLayout.setBackgroundResource(R.drawable.gradient_gorizontal);
	}

	private void findViews() {
		oneLayout = (RelativeLayout) findViewById(R.id.oneLayout);
		twoLayout = (RelativeLayout) findViewById(R.id.twoLayout);
		threeLayout = (RelativeLayout) findViewById(R.id.threeLayout);
		fourLayout = (RelativeLayout) findViewById(R.id.fourLayout);
		oneImage = (ImageView) findViewById(R.id.oneImage);
		twoImage = (ImageView) findViewById(R.id.twoImage);
		threeImage = (ImageView) findViewById(R.id.threeImage);
		fourImage = (ImageView) findViewById(R.id.fourImage);
		oneImage.setScaleType(ScaleType.FIT_XY);
		twoImage.setScaleType(ScaleType.FIT_XY);
		threeImage.setScaleType(ScaleType.FIT_XY);
		fourImage.setScaleType(ScaleType.FIT_XY);
		// Every player starts NEUTRAL, so showAnswerImages always has a defined state to read.
		oneAnswerState = twoAnswerState = threeAnswerState = fourAnswerState = PlayerResult.NEUTRAL;

		// onTouch returns true, so touches that reach a quadrant layout itself, and not one of its
		// buttons, are consumed there.
		oneLayout.setOnTouchListener(this);
		twoLayout.setOnTouchListener(this);
		threeLayout.setOnTouchListener(this);
		fourLayout.setOnTouchListener(this);
		onePlayerAddLayout = (RelativeLayout) findViewById(R.id.onePlayerAddLayout);
		twoPlayerAddLayout = (RelativeLayout) findViewById(R.id.twoPlayerAddLayout);
		threePlayerAddLayout = (RelativeLayout) findViewById(R.id.threePlayerAddLayout);
		fourPlayerAddLayout = (RelativeLayout) findViewById(R.id.fourPlayerAddLayout);
		firstPlayerGameOverText = (TextView) findViewById(R.id.firstPlayerGameOverTxt);
		secondPlayerGameOverText = (TextView) findViewById(R.id.secondPlayerGameOverTxt);
		thirdPlayerGameOverText = (TextView) findViewById(R.id.thirdPlayerGameOverTxt);
		fourthPlayerGameOverText = (TextView) findViewById(R.id.fourthPlayerGameOverTxt);
		oneButtonsLayout = (LinearLayout) findViewById(R.id.oneButtonsLayout);
		twoButtonsLayout = (LinearLayout) findViewById(R.id.twoButtonsLayout);
		threeButtonsLayout = (LinearLayout) findViewById(R.id.threeButtonsLayout);
		fourButtonsLayout = (LinearLayout) findViewById(R.id.fourButtonsLayout);

		oneScoreLayout = (LinearLayout) findViewById(R.id.oneScoreLayout);
		twoScoreLayout = (LinearLayout) findViewById(R.id.twoScoreLayout);
		threeScoreLayout = (LinearLayout) findViewById(R.id.threeScoreLayout);
		fourScoreLayout = (LinearLayout) findViewById(R.id.fourScoreLayout);
		oneHeaderLayout = (RelativeLayout) findViewById(R.id.oneHeaderLayout);
		twoHeaderLayout = (RelativeLayout) findViewById(R.id.twoHeaderLayout);
		threeHeaderLayout = (RelativeLayout) findViewById(R.id.threeHeaderLayout);
		fourHeaderLayout = (RelativeLayout) findViewById(R.id.fourHeaderLayout);
		oneGameOverImage = (ImageView) findViewById(R.id.oneGameOverImage);
		twoGameOverImage = (ImageView) findViewById(R.id.twoGameOverImage);
		threeGameOverImage = (ImageView) findViewById(R.id.threeGameOverImage);
		fourGameOverImage = (ImageView) findViewById(R.id.fourGameOverImage);
		oneGameOverImage.setScaleType(ScaleType.FIT_XY);
		twoGameOverImage.setScaleType(ScaleType.FIT_XY);
		threeGameOverImage.setScaleType(ScaleType.FIT_XY);
		fourGameOverImage.setScaleType(ScaleType.FIT_XY);

		oneTrueButton = (Button) findViewById(R.id.oneTrueBtn);
		oneFalseButton = (Button) findViewById(R.id.oneFalseBtn);
		twoTrueButton = (Button) findViewById(R.id.twoTrueBtn);
		twoFalseButton = (Button) findViewById(R.id.twoFalseBtn);
		threeTrueButton = (Button) findViewById(R.id.threeTrueBtn);
		threeFalseButton = (Button) findViewById(R.id.threeFalseBtn);
		fourTrueButton = (Button) findViewById(R.id.fourTrueBtn);
		fourFalseButton = (Button) findViewById(R.id.fourFalseBtn);

		oneTrueButton.setOnClickListener(this);
		oneFalseButton.setOnClickListener(this);
		twoTrueButton.setOnClickListener(this);
		twoFalseButton.setOnClickListener(this);
		threeTrueButton.setOnClickListener(this);
		threeFalseButton.setOnClickListener(this);
		fourTrueButton.setOnClickListener(this);
		fourFalseButton.setOnClickListener(this);

		onePlayerQuestionText = (TextView) findViewById(R.id.onePlayerQuestionTxt);
		twoPlayerQuestionText = (TextView) findViewById(R.id.twoPlayerQuestionTxt);
		threePlayerQuestionText = (TextView) findViewById(R.id.threePlayerQuestionTxt);
		fourPlayerQuestionText = (TextView) findViewById(R.id.fourPlayerQuestionTxt);

		// Lets long question text scroll inside its view instead of being cut off.
		onePlayerQuestionText.setMovementMethod(new ScrollingMovementMethod());
		twoPlayerQuestionText.setMovementMethod(new ScrollingMovementMethod());
		threePlayerQuestionText
				.setMovementMethod(new ScrollingMovementMethod());
		fourPlayerQuestionText.setMovementMethod(new ScrollingMovementMethod());

		onePlayerScoreText = (TextView) findViewById(R.id.onePlayerScore);
		twoPlayerScoreText = (TextView) findViewById(R.id.twoPlayerScore);
		threePlayerScoreText = (TextView) findViewById(R.id.threePlayerScore);
		fourPlayerScoreText = (TextView) findViewById(R.id.fourPlayerScore);

		onePlayerCommonTime = (TextView) findViewById(R.id.onePlayerCommonTime);
		twoPlayerCommonTime = (TextView) findViewById(R.id.twoPlayerCommonTime);
		threePlayerCommonTime = (TextView) findViewById(R.id.threePlayerCommonTime);
		fourPlayerCommonTime = (TextView) findViewById(R.id.fourPlayerCommonTime);
	}

	final void loadAd() {
		// ConsentManager builds the ad request, and the interstitial loads with it.
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		bigAd.loadAd(adRequest);
	}

	private void startQuestion() {
		// Only the first call loads a question here. Later questions come from the animation's
		// repeat callback, and a call from onResume mid-question keeps the current question.
		if (!questionLoaded) {
			nextQuestion();
			questionLoaded = true;
		}
		startTimelines();

		// The timer is built from questionTimeLeft, so a resumed question runs only for its
		// remaining time, ticking every second.
		questionTimer = new TimeQuestionTimer(this, questionTimeLeft, 1000L)
				.start();
	}

	private void startTimelines() {
		// A fresh question animates each bar from a full half-height offset. A resumed one starts
		// from an offset for the whole seconds left: with 32 pixels per second and 7500 ms left,
		// 7500 / 1000 = 7, so the bars start at -224 and 224 and move for 7500 ms.
		if (questionTimeLeft == oneQuestionTime) {
			firstTimeLine.setFromX(-halfScreenHeight);
			firstTimeLine.setToY(0);
			firstTimeLine.setAnimDuration(oneQuestionTime);
			firstTimeLine.createAnimation();
			secondTimeLine.setFromX(halfScreenHeight);
			secondTimeLine.setToY(0);
			secondTimeLine.setAnimDuration(oneQuestionTime);
			secondTimeLine.createAnimation();
		} else {
			firstTimeLine.setFromX(-(questionTimeLeft / 1000) * pixelsPerSecond);
			firstTimeLine.setToY(0);
			firstTimeLine.setAnimDuration(questionTimeLeft);
			firstTimeLine.createAnimation();
			secondTimeLine.setFromX((questionTimeLeft / 1000)
					* pixelsPerSecond);
			secondTimeLine.setToY(0);
			secondTimeLine.setAnimDuration(questionTimeLeft);
			secondTimeLine.createAnimation();
		}
		// The two bars start from opposite offsets and both move toward 0.
		secondTimeLine.startMove();
		firstTimeLine.startMove();
	}

	/**
	 * When a player's state is not NEUTRAL, that player's block also resets the other three images
	 * to neutral, so a later block overrides an earlier one. onClick sets at most one state per
	 * question, so player three winning shows winner_image on threeImage and neutral_image on the
	 * rest.
	 */
	final void showAnswerImages() {
		if (oneAnswerState == PlayerResult.WINNER) {
			oneImage.setImageResource(R.drawable.winner_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
			fourImage.setImageResource(R.drawable.neutral_image);
		} else if (oneAnswerState == PlayerResult.LOSER) {
			oneImage.setImageResource(R.drawable.loser_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
			fourImage.setImageResource(R.drawable.neutral_image);
		} else {
			oneImage.setImageResource(R.drawable.neutral_image);
		}
		if (twoAnswerState == PlayerResult.WINNER) {
			twoImage.setImageResource(R.drawable.winner_image);
			oneImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
			fourImage.setImageResource(R.drawable.neutral_image);
		} else if (twoAnswerState == PlayerResult.LOSER) {
			twoImage.setImageResource(R.drawable.loser_image);
			oneImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
			fourImage.setImageResource(R.drawable.neutral_image);
		} else {
			twoImage.setImageResource(R.drawable.neutral_image);
		}
		if (threeAnswerState == PlayerResult.WINNER) {
			threeImage.setImageResource(R.drawable.winner_image);
			oneImage.setImageResource(R.drawable.neutral_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			fourImage.setImageResource(R.drawable.neutral_image);
		} else if (threeAnswerState == PlayerResult.LOSER) {
			threeImage.setImageResource(R.drawable.loser_image);
			oneImage.setImageResource(R.drawable.neutral_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			fourImage.setImageResource(R.drawable.neutral_image);
		} else {
			threeImage.setImageResource(R.drawable.neutral_image);
		}
		if (fourAnswerState == PlayerResult.WINNER) {
			fourImage.setImageResource(R.drawable.winner_image);
			oneImage.setImageResource(R.drawable.neutral_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
		} else if (fourAnswerState == PlayerResult.LOSER) {
			fourImage.setImageResource(R.drawable.loser_image);
			oneImage.setImageResource(R.drawable.neutral_image);
			twoImage.setImageResource(R.drawable.neutral_image);
			threeImage.setImageResource(R.drawable.neutral_image);
		} else {
			fourImage.setImageResource(R.drawable.neutral_image);
		}
		// The same animation instance starts on all four images, and its listener clears them and
		// may open the results.
		oneImage.startAnimation(splitImageAnimation);
		twoImage.startAnimation(splitImageAnimation);
		threeImage.startAnimation(splitImageAnimation);
		fourImage.startAnimation(splitImageAnimation);
	}

	final void animateQuestionText() {
		// One AnimationSet instance is shared by all four question texts.
		onePlayerQuestionText.startAnimation(questionAnimation);
		twoPlayerQuestionText.startAnimation(questionAnimation);
		threePlayerQuestionText.startAnimation(questionAnimation);
		fourPlayerQuestionText.startAnimation(questionAnimation);
	}

	private void startTotalTimer() {
		// A new timer is made from the remaining game time, ticking every 1000 ms, because
		// cancelled timers are not restarted.
		totalTimer = new TimeCountdownTimer(this, totalTimeLeft, 1000L).start();
	}



	private void nextQuestion() {
		// Once every question in the batch has been played, the batch is passed to
		// discardQuestions and a new one is fetched. questions.get(0) then needs at least one
		// question in the new batch, or it throws IndexOutOfBoundsException.
		if (questionIndex == questions.size()) {
			QuestionManager questionManager = QuestionManager
					.getInstance(getApplicationContext());
			questionManager.discardQuestions(questions);
			questions = questionManager.fetchQuestions(categories,
					categories.size());
			questionIndex = 0;
		}
		currentQuestion = questions.get(questionIndex++);
		// The question is marked as used before it is shown, and questionIndex has already moved
		// past it.
		currentQuestion.markUsed();
		onePlayerQuestionText.setText(currentQuestion.getText());
		twoPlayerQuestionText.setText(currentQuestion.getText());
		threePlayerQuestionText.setText(currentQuestion.getText());
		fourPlayerQuestionText.setText(currentQuestion.getText());
		
		// The value recorded here is the question's number, not an id; the result screen gets
		// whatever this list holds.
		playedQuestionIds.add(currentQuestion.getQuestionNumber());
	}

	private void resizeResultLayouts() {
		RelativeLayout.LayoutParams resultLayoutParams[] = new RelativeLayout.LayoutParams[4];
		resultLayoutParams[0] = (RelativeLayout.LayoutParams) oneScoreLayout
				.getLayoutParams();
		resultLayoutParams[1] = (RelativeLayout.LayoutParams) twoScoreLayout
				.getLayoutParams();
		resultLayoutParams[2] = (RelativeLayout.LayoutParams) threeScoreLayout
				.getLayoutParams();
		resultLayoutParams[3] = (RelativeLayout.LayoutParams) fourScoreLayout
				.getLayoutParams();

		RelativeLayout.LayoutParams resultImageParams[] = new RelativeLayout.LayoutParams[4];
		resultImageParams[0] = (RelativeLayout.LayoutParams) oneGameOverImage
				.getLayoutParams();
		resultImageParams[1] = (RelativeLayout.LayoutParams) twoGameOverImage
				.getLayoutParams();
		resultImageParams[2] = (RelativeLayout.LayoutParams) threeGameOverImage
				.getLayoutParams();
		resultImageParams[3] = (RelativeLayout.LayoutParams) fourGameOverImage
				.getLayoutParams();

		float xRatio = (float) oneLayout.getWidth() / 480;
		float yRatio = (float) oneLayout.getHeight() / 800;
		// The products are integer divisions, done before the conversion to float. A
		// 600-pixel-wide oneLayout gives 2400 / 7 = 342 for the panel width and 450 for the image
		// width.
		float layoutWidthFloat = oneLayout.getWidth() * 4 / 7;
		float imageWidthFloat = oneLayout.getWidth() * 3 / 4;

		// Panel heights scale with oneLayout's height and image heights with its width. A 600x1000
		// layout gives xRatio and yRatio of 1.25, so panels are 125 high and images 250.
		final int LAYOUT_HEIGHT = (int) (100 * yRatio);
		final int LAYOUT_WIDTH = (int) (layoutWidthFloat);
		final int IMAGE_WIDTH = (int) (imageWidthFloat);
		final int IMAGE_HEIGHT = (int) (200 * xRatio);

		for (android.widget.RelativeLayout.LayoutParams params : resultLayoutParams) {
			params.height = LAYOUT_HEIGHT;
			params.width = LAYOUT_WIDTH;
		}
		for (android.widget.RelativeLayout.LayoutParams params : resultImageParams) {
			params.height = IMAGE_HEIGHT;
			params.width = IMAGE_WIDTH;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Consumes every touch delivered to a quadrant layout, so none of them passes on to views
		// behind it.
		return true;
	}

	/**
	 * Drives question changes. A repeat swaps in the next question while the text is animating,
	 * and the end reopens the question with a full clock.
	 */
	private class QuestionAnimationListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			// The state is set before startQuestion, so taps are accepted as soon as the new
			// clocks run.
			gameState = QuestionState.IN_QUESTION;
			// Resetting to the full time makes startTimelines use the full-length bars.
			questionTimeLeft = oneQuestionTime;
			startQuestion();
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			// questionLoaded is false only before the first startQuestion, which loads the first
			// question itself.
			if (questionLoaded) {
				nextQuestion();
			}
		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}

	/**
	 * Clears the answer images after their animation. This is where the results screen opens once
	 * gameState is GAME_OVER.
	 */
	private class SplitImageAnimationListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			// Transparent images hide the winner, loser and neutral images until the next answer.
			twoImage.setImageResource(android.R.color.transparent);
			oneImage.setImageResource(android.R.color.transparent);
			threeImage.setImageResource(android.R.color.transparent);
			fourImage.setImageResource(android.R.color.transparent);
			// Resetting every player to NEUTRAL means the next showAnswerImages reflects only the
			// next tap.
			oneAnswerState = PlayerResult.NEUTRAL;
			twoAnswerState = PlayerResult.NEUTRAL;
			threeAnswerState = PlayerResult.NEUTRAL;
			fourAnswerState = PlayerResult.NEUTRAL;
			if (gameState == QuestionState.GAME_OVER) {
				showGameOver();
			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}
}
