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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;
import com.dralavia.trueorfalse.split_mode.TimeLineCustomView;
import com.dralavia.trueorfalse.split_mode.common.PlayerResult;
import com.dralavia.trueorfalse.split_mode.common.QuestionState;

import java.util.ArrayList;
import java.util.List;

public class FourPlayersScoreMode extends Activity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request code passed to startActivityForResult in showGameOver and checked in
     * onActivityResult, so only the game-over screen's result is handled there.
     */
    private static final int REQUEST_CODE_GAME_OVER_ACT = 1;

    private List<Question> questions;
    /**
     * Index of the next question to show; showNextQuestion reads it and then increments it, so
     * after a question is shown it equals the number of questions shown so far.
     */
    int questionIndex;
    /**
     * One entry per handled click, in play order: 1 for a right answer and -1 otherwise;
     * showGameOver copies it into a byte array for the game-over screen.
     */
    ArrayList<Byte> answers;
    /**
     * Static, so every instance of this activity shares these and each onCreate overwrites them.
     * maxScore is the score that ends the game; questionTimeMs is the full time per question in
     * milliseconds.
     */
    private static int maxScore, questionTimeMs;
    /**
     * Milliseconds the next timer run counts down from; QuestionAnimationListener resets it to
     * questionTimeMs after each question change, and when it is lower animateTimeLines starts the
     * bars part way.
     */
    int currentQuestionTime;
    /**
     * A new timer is created on every startTimer call; onClick and onPause cancel the current one.
     */
    private CountDownTimer questionTimer;
    private String scoresLabel;
    /**
     * Set in onCreate to maxScore * 8, which is two questions per point per player; with the
     * default maxScore of 5 that is 40.
     */
    static int totalQuestions;
    private AnimationSet questionChangeAnimation;
    private Animation imageAnimation;
    /**
     * True until the first onWindowFocusChanged call, so the main layout's size swap runs only
     * once.
     */
    private boolean layoutPending = true;
    /**
     * IN_QUESTION accepts answers and lets onResume restart the timer; OUT_OF_QUESTION makes
     * onClick ignore presses while the animations run; GAME_OVER makes the image animation's end
     * open the results and keeps onPause from cancelling the timer.
     */
    QuestionState state;
    private Tracker tracker;
    /**
     * Question numbers of the shown questions, in display order, sent to SplitModeGameOver.
     */
    private ArrayList<Integer> playedQuestionIds;
    private static String leftQuestionsPrefix;
    /**
     * False until the first startTimer call, which shows the first question;
     * QuestionAnimationListener also checks it before swapping in a new question.
     */
    private boolean started;

    // Interstitial ad
    private InterstitialAd interstitialAd;

    // Views
    RelativeLayout oneLayout;
    private RelativeLayout twoLayout, threeLayout, fourLayout;
    private TextView oneQuestionText, twoQuestionText, threeQuestionText, fourQuestionText;
    private ImageView oneImage, twoImage, threeImage, fourImage;
    private PlayerResult onePlayerResult, twoPlayerResult, threePlayerResult, fourPlayerResult;
    private RelativeLayout twoPlayerAddLayout, threePlayerAddLayout, onePlayerAddLayout, fourPlayerAddLayout, oneHeaderLayout, twoHeaderLayout, threeHeaderLayout, fourHeaderLayout;
    private TimeLineCustomView firstTimeLine, secondTimeLine;
    private TextView oneGameOverText, twoGameOverText, thirdGameOverText, fourthGameOverText;
    private LinearLayout oneButtonsLayout, twoButtonsLayout, threeButtonsLayout, fourButtonsLayout,
    oneScoreLayout, twoScoreLayout, threeScoreLayout, fourScoreLayout;
    private ImageView oneGameOverImage, twoGameOverImage, threeGameOverImage, fourGameOverImage;
    private Button oneTrueButton, oneFalseButton, fourTrueButton, fourFalseButton,twoTrueButton, twoFalseButton, threeTrueButton, threeFalseButton;
    private TextView oneScoreText, twoScoreText, threeScoreText, fourScoreText, oneLeftQuestionsText, twoLeftQuestionsText,
            threeLeftQuestionsText, fourLeftQuestionsText;
    /**
     * Time-line geometry computed in setupTimeLines from the visible display frame; halfHeight is
     * the bars' full travel and pixelsPerSecond converts remaining seconds into a start offset.
     */
    private int backgroundColor, screenHeight, lineWidth, halfHeight, pixelsPerSecond;

    // Score variables
    private int oneScore, twoScore, threeScore, fourScore;

    /**
     * Read from preferences in onCreate; when false, onClick plays neither the right nor the wrong
     * sound.
     */
    private boolean soundOn;
    private SoundManager soundManager;
    
    /**
     * Builds the request through ConsentManager and starts loading the interstitial;
     * initInterstitialAd calls it during onCreate.
     */
    final void loadAd() {
    	AdRequest adRequest = ConsentManager.buildAdRequest(this);
    	interstitialAd.loadAd(adRequest);
    }

    /**
     * On its first call only, shows the first question, then restarts the time-line bars and a new
     * ScoreQuestionTimer that counts down from currentQuestionTime. It runs from onResume while
     * state is IN_QUESTION and from QuestionAnimationListener after each question change.
     */
    private void startTimer() {
        // The first question is shown here rather than in onCreate, so it appears on the first
        // onResume; later questions are swapped in by QuestionAnimationListener.onAnimationRepeat.
        if (!started){
            showNextQuestion();
            started = true;
        }
        animateTimeLines();
        // 1000L is the tick interval in milliseconds; a fresh timer object is built on each call,
        // so a resumed question counts down in a new timer.
        questionTimer = new ScoreQuestionTimer(this, currentQuestionTime, 1000L).start();
    }

    /**
     * Moves both bars toward 0 over the time left. On a full question they start at minus and plus
     * halfHeight; otherwise the start offset is the whole seconds left times pixelsPerSecond.
     * Example: with halfHeight 800 and 20 s per question, the rate is 40 px per second; 12500 ms
     * left gives 12500 / 1000 = 12 whole seconds and a start offset of 480 px, while the animation
     * still lasts 12500 ms.
     */
    private void animateTimeLines() {
        if (currentQuestionTime == questionTimeMs) {
            firstTimeLine.setFromX(-halfHeight);
            firstTimeLine.setToY(0);
            firstTimeLine.setAnimDuration(questionTimeMs);
            firstTimeLine.createAnimation();

            secondTimeLine.setFromX(halfHeight);
            secondTimeLine.setToY(0);
            secondTimeLine.setAnimDuration(questionTimeMs);
            secondTimeLine.createAnimation();
        } else {
            // Integer division drops the partial second before the multiply, so the start offset
            // can fall up to one second's worth of pixels short of the time left.
            firstTimeLine.setFromX(-(currentQuestionTime / 1000) * pixelsPerSecond);
            firstTimeLine.setToY(0);
            firstTimeLine.setAnimDuration(currentQuestionTime);
            firstTimeLine.createAnimation();

            secondTimeLine.setFromX((currentQuestionTime / 1000) * pixelsPerSecond);
            secondTimeLine.setToY(0);
            secondTimeLine.setAnimDuration(currentQuestionTime);
            secondTimeLine.createAnimation();
        }
        secondTimeLine.startMove();
        firstTimeLine.startMove();
    }

    /**
     * Shows a winner or loser image for the player who answered and neutral images for the others,
     * then plays imageAnimation on all four images; that animation's listener clears the images
     * and resets every result to NEUTRAL. Players are checked in order from one to four, and each
     * WINNER or LOSER block resets the other three images to neutral. If two results were set, the
     * later player's block therefore overwrites the earlier image: with one as WINNER and three as
     * LOSER, only three ends with a non-neutral image.
     */
    final void updateResultImages() {
        if(this.onePlayerResult == PlayerResult.WINNER) {
            this.oneImage.setImageResource(R.drawable.winner_image);
            this.twoImage.setImageResource(R.drawable.neutral_image);
            this.threeImage.setImageResource(R.drawable.neutral_image);
            this.fourImage.setImageResource(R.drawable.neutral_image);
        } else if(this.onePlayerResult == PlayerResult.LOSER) {
            this.oneImage.setImageResource(R.drawable.loser_image);
            this.twoImage.setImageResource(R.drawable.neutral_image);
            this.threeImage.setImageResource(R.drawable.neutral_image);
            this.fourImage.setImageResource(R.drawable.neutral_image);
        } else {
            this.oneImage.setImageResource(R.drawable.neutral_image);
        }

        if(this.twoPlayerResult == PlayerResult.WINNER) {
            this.twoImage.setImageResource(R.drawable.winner_image);
            this.oneImage.setImageResource(R.drawable.neutral_image);
            this.threeImage.setImageResource(R.drawable.neutral_image);
            this.fourImage.setImageResource(R.drawable.neutral_image);
        } else if(this.twoPlayerResult == PlayerResult.LOSER) {
            this.twoImage.setImageResource(R.drawable.loser_image);
            this.oneImage.setImageResource(R.drawable.neutral_image);
            this.threeImage.setImageResource(R.drawable.neutral_image);
            this.fourImage.setImageResource(R.drawable.neutral_image);
        } else {
            this.twoImage.setImageResource(R.drawable.neutral_image);
        }

        if(this.threePlayerResult == PlayerResult.WINNER) {
            this.threeImage.setImageResource(R.drawable.winner_image);
            this.oneImage.setImageResource(R.drawable.neutral_image);
            this.twoImage.setImageResource(R.drawable.neutral_image);
            this.fourImage.setImageResource(R.drawable.neutral_image);
        } else if(this.threePlayerResult == PlayerResult.LOSER) {
            this.threeImage.setImageResource(R.drawable.loser_image);
            this.oneImage.setImageResource(R.drawable.neutral_image);
            this.twoImage.setImageResource(R.drawable.neutral_image);
            this.fourImage.setImageResource(R.drawable.neutral_image);
        } else {
            this.threeImage.setImageResource(R.drawable.neutral_image);
        }

        if(this.fourPlayerResult == PlayerResult.WINNER) {
            this.fourImage.setImageResource(R.drawable.winner_image);
            this.oneImage.setImageResource(R.drawable.neutral_image);
            this.twoImage.setImageResource(R.drawable.neutral_image);
            this.threeImage.setImageResource(R.drawable.neutral_image);
        } else if(this.fourPlayerResult == PlayerResult.LOSER) {
            this.fourImage.setImageResource(R.drawable.loser_image);
            this.oneImage.setImageResource(R.drawable.neutral_image);
            this.twoImage.setImageResource(R.drawable.neutral_image);
            this.threeImage.setImageResource(R.drawable.neutral_image);
        } else {
            this.fourImage.setImageResource(R.drawable.neutral_image);
        }

        // The animation's end listener calls showGameOver when state is GAME_OVER, so the results
        // screen opens only after this image animation.
        this.oneImage.startAnimation(this.imageAnimation);
        this.twoImage.startAnimation(this.imageAnimation);
        this.threeImage.startAnimation(this.imageAnimation);
        this.fourImage.startAnimation(this.imageAnimation);
    }

    /**
     * Starts the question-change set on all four texts; the listener on the set's first animation
     * shows the next question on repeat and restarts the timer on end.
     */
    final void animateQuestionTexts() {
        this.oneQuestionText.startAnimation(this.questionChangeAnimation);
        this.twoQuestionText.startAnimation(this.questionChangeAnimation);
        this.threeQuestionText.startAnimation(this.questionChangeAnimation);
        this.fourQuestionText.startAnimation(this.questionChangeAnimation);
    }

    /**
     * Updates the remaining-count labels, takes the question at questionIndex and advances the
     * index, marks the question used and shows its text in all four quadrants. The count is
     * computed before the increment: with 40 questions and questionIndex 0, the labels read 39 and
     * question 0 is shown. questions must hold more than questionIndex entries, since get throws
     * past the end; onClick ends the game once questionIndex reaches totalQuestions.
     */
    private void showNextQuestion() {
        // The count is appended to the format string itself, so the pattern is the prefix
        // placeholder followed by digits, such as "%s39".
        oneLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1), leftQuestionsPrefix));
        twoLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1), leftQuestionsPrefix));
        threeLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1), leftQuestionsPrefix));
        fourLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1), leftQuestionsPrefix));
        currentQuestion = questions.get(questionIndex++);
        currentQuestion.markUsed();
        oneQuestionText.setText(currentQuestion.getText());
        twoQuestionText.setText(currentQuestion.getText());
        threeQuestionText.setText(currentQuestion.getText());
        fourQuestionText.setText(currentQuestion.getText());
        // The value returned by getQuestionNumber is stored here. This list is later passed to
        // SplitModeGameOver under the played-question-numbers extra.
        playedQuestionIds.add(currentQuestion.getQuestionNumber());
    }

    /**
     * Handles only an OK result from the game-over screen. A CLICKED_BUTTON value of 1 shows the
     * interstitial if it has loaded and otherwise finishes the activity; any other value is only
     * logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GAME_OVER_ACT) {
            // getIntExtra returns 0 when the extra is absent, and 0 falls through to the default
            // branch.
            int clickedButton = data.getIntExtra("CLICKED_BUTTON", 0);
            switch (clickedButton) {
                case 1:
                    if (interstitialAd.isLoaded()) {
                    	interstitialAd.show();
                    } else {
                        // Without a loaded ad, the activity closes right away instead of showing
                        // one.
                        finish();
                    }
                    break;
                default:
                    Log.d("LOG_TAG", "unbelievable");
            }
        }
    }

    /**
     * Question shown in all four quadrants; showNextQuestion sets it and onClick reads it to score
     * presses.
     */
    private Question currentQuestion;

    /**
     * Scores the first press in a round. It acts only while state is IN_QUESTION and switches to
     * OUT_OF_QUESTION at once, so later presses from any quadrant are ignored until
     * QuestionAnimationListener sets IN_QUESTION again.
     */
    @Override
    public void onClick(View v) {
        if (state == QuestionState.IN_QUESTION) {
            state = QuestionState.OUT_OF_QUESTION;
            // Stopping the timer and clearing the bar animations freezes the countdown once this
            // question has been answered.
            questionTimer.cancel();

            firstTimeLine.clearAnimation();
            secondTimeLine.clearAnimation();

            // Add 1 or subtract 1 to/from the current player score, depending on the pressed button ID
            boolean rightAnswerGiven = false;
            switch (v.getId()) {
                // True is the right press when isCorrectAnswer returns true, and the False cases
                // below invert that test. Each press gives +1 or -1, so scores can go below zero.
                case R.id.oneTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        ++oneScore;
                        rightAnswerGiven = true;
                        onePlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --oneScore;
                        onePlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.oneFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        ++oneScore;
                        rightAnswerGiven = true;
                        onePlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --oneScore;
                        onePlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.twoTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        ++twoScore;
                        rightAnswerGiven = true;
                        twoPlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --twoScore;
                        twoPlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.twoFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        ++twoScore;
                        rightAnswerGiven = true;
                        twoPlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --twoScore;
                        twoPlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.threeTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        ++threeScore;
                        rightAnswerGiven = true;
                        threePlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --threeScore;
                        threePlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.threeFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        ++threeScore;
                        rightAnswerGiven = true;
                        threePlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --threeScore;
                        threePlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.fourTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        ++fourScore;
                        rightAnswerGiven = true;
                        fourPlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --fourScore;
                        fourPlayerResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.fourFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        ++fourScore;
                        rightAnswerGiven = true;
                        fourPlayerResult = PlayerResult.WINNER;
                    }
                    else {
                        --fourScore;
                        fourPlayerResult = PlayerResult.LOSER;
                    }
                    break;

                // An unknown view id changes no score but leaves rightAnswerGiven false, so -1 is
                // still logged in answers and the wrong sound plays.
                default:
                    Log.d("LOG_TAG", "Default");

            }
            // Exactly one entry is added for each click handled in IN_QUESTION.
            if (rightAnswerGiven) {
                answers.add((byte)1);
            } else {
                answers.add((byte)-1);
            }
            if (soundOn){
                if (rightAnswerGiven){
                    soundManager.playRight();
                }
                else {
                    soundManager.playWrong();
                }
            }

            // All four labels are refreshed because each quadrant shows every player's score text
            // for its own player; each label is the scores string followed by the number.
            oneScoreText.setText(String.format("%s%d", scoresLabel, oneScore));
            twoScoreText.setText(String.format("%s%d", scoresLabel, twoScore));
            threeScoreText.setText(String.format("%s%d", scoresLabel, threeScore));
            fourScoreText.setText(String.format("%s%d", scoresLabel, fourScore));

            // The game continues only while no player has reached maxScore exactly and questions
            // remain. Scores change by 1 from 0, so a player reaching the target hits it exactly:
            // with maxScore 5, the first player to reach 5 ends the game, and otherwise it ends
            // once the 40th question is answered.
            if (oneScore != maxScore
            	&& twoScore != maxScore
            	&& threeScore != maxScore
            	&& fourScore != maxScore
                && questionIndex != totalQuestions) {
                // The question-change animation drives the next round; updateResultImages runs in
                // both branches to show who answered.
                animateQuestionTexts();
                updateResultImages();
            } else {
            	// No next question starts here; the image animation's end listener sees GAME_OVER
            	// and opens the results.
            	state = QuestionState.GAME_OVER;
                updateResultImages();
            }
        }
    }

    /**
     * Sets up views, preferences, the ad and the question list, reads the game settings from the
     * intent and sizes the time lines; the countdown itself starts later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_players_score_mode);
        initInterstitialAd();
        findViews();
        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_preferences), MODE_PRIVATE);
        // Sound defaults to on when the flag has never been stored.
        soundOn = preferences.getBoolean("SOUND_ON_FLAG", true);
        soundManager = SoundManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        // Target score, default 5; it also determines the number of questions.
        maxScore = intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_SCORE_VALUE", 5);
        totalQuestions = (maxScore * 4) * 2;
        // The extra is in seconds, default 20, and is converted to milliseconds here.
        questionTimeMs = intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20) * 1000;
        currentQuestionTime = questionTimeMs;
        // Each name must match a Category constant, because valueOf throws otherwise; the loop
        // also needs the extra to be present.
        String[] categories = intent.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
        List<Category> cats = new ArrayList<>();
        for (String cat : categories) {
            cats.add(Category.valueOf(cat));
        }
        QuestionManager questionManager = QuestionManager.getInstance(getApplicationContext());
        // Requests totalQuestions questions from the chosen categories; onStop hands the same list
        // back through discardQuestions.
        questions = questionManager.fetchQuestions(cats, totalQuestions);
        playedQuestionIds = new ArrayList<>();
        answers = new ArrayList<>();

        scoresLabel = getString(R.string.scores);
        oneScoreText.setText(String.format("%s%d", scoresLabel, oneScore));
        twoScoreText.setText(String.format("%s%d", scoresLabel, twoScore));
        threeScoreText.setText(String.format("%s%d", scoresLabel, threeScore));
        fourScoreText.setText(String.format("%s%d", scoresLabel, fourScore));
        // Prefix for the remaining-questions labels, kept in a static field that showNextQuestion
        // reads.
        leftQuestionsPrefix = getString(R.string.left_questions_text) + ": ";
        // Shows the count before the first question appears; showNextQuestion writes the same
        // value again when the first question is shown.
        oneLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1), leftQuestionsPrefix));
        twoLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1), leftQuestionsPrefix));
        threeLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1), leftQuestionsPrefix));
        fourLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1), leftQuestionsPrefix));

        // Setup the timer variables
        firstTimeLine = (TimeLineCustomView)findViewById(R.id.firstTimeLineView);
        secondTimeLine = (TimeLineCustomView)findViewById(R.id.secondTimeLineView);
        // setupTimeLines reads questionTimeMs, so this call must follow the intent parsing above.
        setupTimeLines();

        initAnimations();
        // Starting in IN_QUESTION makes the first onResume call startTimer, which shows the first
        // question.
        state = QuestionState.IN_QUESTION;

        // ScoreLayoutListener receives this activity and is registered for oneLayout's global
        // layout events.
        oneLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScoreLayoutListener(this));
    }

    /**
     * Creates the interstitial with the ad unit id from resources, attaches ScoreAdListener and
     * starts the first load; onActivityResult later shows the ad if it has loaded.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.big_ad_unit_id));
        interstitialAd.setAdListener(new ScoreAdListener(this));

        /* Request a new ad */
        loadAd();
    }

    /**
     * Stops the countdown while the activity is paused. After GAME_OVER this step is skipped,
     * because the final click already cancelled the timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (state != QuestionState.GAME_OVER){
            questionTimer.cancel();
        }
    }

    /**
     * Restarts the countdown only while a question is open; startTimer counts from
     * currentQuestionTime, so animateTimeLines uses the partial start whenever that value is below
     * questionTimeMs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (state == QuestionState.IN_QUESTION){
            startTimer();
        }
    }

    /**
     * Hands the fetched question list back to QuestionManager on every stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        QuestionManager.getInstance(getApplicationContext()).discardQuestions(questions);
    }

    /**
     * On the first focus change only, swaps the main layout's width and height and shifts it by
     * half their difference, so the new box keeps the old centre. Example: for 1080 x 1920, newX
     * is -420 and newY is 420, the new size is 1920 x 1080, and the centre stays at (540, 960).
     * resizeViews then sizes the score placeholders and the game-over images.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (layoutPending) {
            layoutPending = false;
            LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
            int newX = (mainLayout.getWidth() - mainLayout.getHeight()) / 2;
            int newY = (mainLayout.getHeight() - mainLayout.getWidth()) / 2;
            mainLayout.setTranslationX(newX);
            mainLayout.setTranslationY(newY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainLayout.getHeight(), mainLayout.getWidth());
            mainLayout.setLayoutParams(params);
            // resizeViews reads oneLayout's current width and height.
            resizeViews();
        }

    }

    /**
     * Sizes the four score placeholders and the four game-over images from oneLayout's current
     * size against a 480 x 800 reference. The widths use integer arithmetic before being stored as
     * floats: a 700 px wide layout gives a score width of 700 * 4 / 7 = 400 and an image width of
     * 700 * 3 / 4 = 525, while the image height is 700 / 480 * 200, cast down to 291.
     */
    private void resizeViews() {
        RelativeLayout.LayoutParams[] scorePlaceholderParams = new RelativeLayout.LayoutParams[4];
        scorePlaceholderParams[0] = (RelativeLayout.LayoutParams)oneScoreLayout.getLayoutParams();
        scorePlaceholderParams[1] = (RelativeLayout.LayoutParams)twoScoreLayout.getLayoutParams();
        scorePlaceholderParams[2] = (RelativeLayout.LayoutParams)threeScoreLayout.getLayoutParams();
        scorePlaceholderParams[3] = (RelativeLayout.LayoutParams)fourScoreLayout.getLayoutParams();

        RelativeLayout.LayoutParams[] imagesParams = new RelativeLayout.LayoutParams[4];
        imagesParams[0] = (RelativeLayout.LayoutParams)this.oneGameOverImage.getLayoutParams();
        imagesParams[1] = (RelativeLayout.LayoutParams)this.twoGameOverImage.getLayoutParams();
        imagesParams[2] = (RelativeLayout.LayoutParams)this.threeGameOverImage.getLayoutParams();
        imagesParams[3] = (RelativeLayout.LayoutParams)this.fourGameOverImage.getLayoutParams();

        float coeffX = this.oneLayout.getWidth() / 480f;
        float coeffY = this.oneLayout.getHeight() / 800f;

        float scorePlaceholderWidth = this.oneLayout.getWidth() * 4 / 7;
        float imagesWidth = this.oneLayout.getWidth() * 3 / 4;
        // Placeholder height scales with the layout height: 100 px when the layout is 800 px tall.
        int scorePlaceholderHeight = (int)(coeffY * 100f);
        int scorePlaceholderWidthInt = (int)scorePlaceholderWidth;
        int imagesWidthInt = (int)imagesWidth;
        int imagesHeightInt = (int)(coeffX * 200f);

        // The params objects are the views' own, so these changes apply to them in place.
        for (RelativeLayout.LayoutParams scoreParam : scorePlaceholderParams){
            scoreParam.height = scorePlaceholderHeight;
            scoreParam.width = scorePlaceholderWidthInt;
        }
        for (RelativeLayout.LayoutParams imageParam : imagesParams){
            imageParam.height = imagesHeightInt;
            imageParam.width = imagesWidthInt;
        }
    }

    /**
     * Scales quadrant sizes, margins and text sizes from the visible display frame against a 480 x
     * 800 reference. Example with a 1080 x 1920 frame: coeffY is 2.4 and coeffX is 2.25, so
     * buttons are 90 px high with 48 px side margins, headers are 101 px high, the offset is 24
     * px, each quadrant is 1920 / 2 - 48 = 912 px wide, and the score and count texts get a 19 px
     * side margin.
     */
    final void adjustLayout() {
        Rect bounds = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
        int height = bounds.height(), width = bounds.width();
        RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams)oneLayout.getLayoutParams();
        RelativeLayout.LayoutParams twoParams = (RelativeLayout.LayoutParams)twoLayout.getLayoutParams();
        RelativeLayout.LayoutParams threeParams = (RelativeLayout.LayoutParams)threeLayout.getLayoutParams();
        RelativeLayout.LayoutParams fourParams = (RelativeLayout.LayoutParams)fourLayout.getLayoutParams();
        RelativeLayout.LayoutParams oneButtonsParams = (RelativeLayout.LayoutParams)findViewById(R.id.oneButtonsLayout).getLayoutParams();
        RelativeLayout.LayoutParams twoButtonsParams = (RelativeLayout.LayoutParams)findViewById(R.id.twoButtonsLayout).getLayoutParams();
        RelativeLayout.LayoutParams threeButtonsParams = (RelativeLayout.LayoutParams)findViewById(R.id.threeButtonsLayout).getLayoutParams();
        RelativeLayout.LayoutParams fourButtonsParams = (RelativeLayout.LayoutParams)findViewById(R.id.fourButtonsLayout).getLayoutParams();
        LinearLayout.LayoutParams oneTrueButtonParams = (LinearLayout.LayoutParams)oneTrueButton.getLayoutParams();
        LinearLayout.LayoutParams oneFalseButtonParams = (LinearLayout.LayoutParams)oneFalseButton.getLayoutParams();
        LinearLayout.LayoutParams twoTrueButtonParams = (LinearLayout.LayoutParams)twoTrueButton.getLayoutParams();
        LinearLayout.LayoutParams twoFalseButtonParams = (LinearLayout.LayoutParams)twoFalseButton.getLayoutParams();
        LinearLayout.LayoutParams threeTrueButtonParams = (LinearLayout.LayoutParams)threeTrueButton.getLayoutParams();
        LinearLayout.LayoutParams threeFalseButtonParams = (LinearLayout.LayoutParams)threeFalseButton.getLayoutParams();
        LinearLayout.LayoutParams fourTrueButtonParams = (LinearLayout.LayoutParams)fourTrueButton.getLayoutParams();
        LinearLayout.LayoutParams fourFalseButtonParams = (LinearLayout.LayoutParams)fourFalseButton.getLayoutParams();
        RelativeLayout.LayoutParams oneHeaderParams = (RelativeLayout.LayoutParams)findViewById(R.id.oneHeaderLayout).getLayoutParams();
        RelativeLayout.LayoutParams twoHeaderParams = (RelativeLayout.LayoutParams)findViewById(R.id.twoHeaderLayout).getLayoutParams();
        RelativeLayout.LayoutParams threeHeaderParams = (RelativeLayout.LayoutParams)findViewById(R.id.threeHeaderLayout).getLayoutParams();
        RelativeLayout.LayoutParams fourHeaderParams = (RelativeLayout.LayoutParams)findViewById(R.id.fourHeaderLayout).getLayoutParams();
        RelativeLayout.LayoutParams oneScoreParams = (RelativeLayout.LayoutParams)oneScoreText.getLayoutParams();
        RelativeLayout.LayoutParams twoScoreParams = (RelativeLayout.LayoutParams)twoScoreText.getLayoutParams();
        RelativeLayout.LayoutParams threeScoreParams = (RelativeLayout.LayoutParams)threeScoreText.getLayoutParams();
        RelativeLayout.LayoutParams fourScoreParams = (RelativeLayout.LayoutParams)fourScoreText.getLayoutParams();
        RelativeLayout.LayoutParams oneLeftQuestionsParams = (RelativeLayout.LayoutParams)oneLeftQuestionsText.getLayoutParams();
        RelativeLayout.LayoutParams twoLeftQuestionsParams = (RelativeLayout.LayoutParams)twoLeftQuestionsText.getLayoutParams();
        RelativeLayout.LayoutParams threeLeftQuestionsParams = (RelativeLayout.LayoutParams)threeLeftQuestionsText.getLayoutParams();
        RelativeLayout.LayoutParams fourLeftQuestionsParams = (RelativeLayout.LayoutParams)fourLeftQuestionsText.getLayoutParams();

        // Button and header heights below scale with coeffX, which comes from the frame width,
        // while margins and quadrant widths scale with coeffY, which comes from the frame height.
        float coeffY = height / 800.0f;
        float coeffX = width / 480.0f;

        int buttonHeight = (int)(coeffX * 40.0f);
        int buttonMargins = (int)(coeffY * 20.0f);
        int horizontalOffset = (int)(coeffY * 10.0f);
        int headerHeight = (int)(coeffX * 45.0f);

        oneButtonsParams.height = buttonHeight;
        twoButtonsParams.height = buttonHeight;
        threeButtonsParams.height = buttonHeight;
        fourButtonsParams.height = buttonHeight;
        oneTrueButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        oneFalseButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        twoTrueButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        twoFalseButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        threeTrueButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        threeFalseButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        fourTrueButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        fourFalseButtonParams.setMargins(buttonMargins, 0, buttonMargins, 0);
        oneHeaderParams.height = headerHeight;
        twoHeaderParams.height = headerHeight;
        threeHeaderParams.height = headerHeight;
        fourHeaderParams.height = headerHeight;
        oneScoreParams.setMargins((int)(height * 0.01), 0, 0, 0);
        twoScoreParams.setMargins((int)(height * 0.01), 0, 0, 0);
        threeScoreParams.setMargins((int)(height * 0.01), 0, 0, 0);
        fourScoreParams.setMargins((int)(height * 0.01), 0, 0, 0);
        oneLeftQuestionsParams.setMargins(0, 0, (int)(height * 0.01), 0);
        twoLeftQuestionsParams.setMargins(0, 0, (int)(height * 0.01), 0);
        threeLeftQuestionsParams.setMargins(0, 0, (int)(height * 0.01), 0);
        fourLeftQuestionsParams.setMargins(0, 0, (int)(height * 0.01), 0);

        int horizontalMargins = horizontalOffset / 2;
        int verticalMargins = (int)(coeffX * 10.0f);

        // Quadrants one and three get the half offset on the left and the full offset on the
        // right; quadrants two and four mirror this.
        oneParams.setMargins(horizontalMargins, verticalMargins, horizontalOffset, verticalMargins);
        fourParams.setMargins(horizontalOffset, verticalMargins, horizontalMargins, verticalMargins);
        twoParams.setMargins(horizontalOffset, verticalMargins, horizontalMargins, verticalMargins);
        threeParams.setMargins(horizontalMargins, verticalMargins, horizontalOffset, verticalMargins);

        // Two quadrants share half the frame height, minus twice the offset.
        int segmentWidth = height / 2 - horizontalOffset * 2;
        oneParams.width = segmentWidth;
        twoParams.width = segmentWidth;
        threeParams.width = segmentWidth;
        fourParams.width = segmentWidth;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Estimates the screen diagonal in inches and divides it by 5.5 to get a text scale.
        // Example: a 1920 x 1080 frame at 420 dpi on both axes gives about 5.25 inches and a ratio
        // of about 0.954, so question text becomes (int) 16.2 = 16 and number text becomes (int)
        // 20.03 = 20.
        float screenInches = (float)Math.sqrt(Math.pow(height / metrics.xdpi, 2) + Math.pow(width / metrics.ydpi, 2));
        float TEXT_SCALE_RATIO = screenInches / 5.5f;

        // The int cast drops the fraction before the value is stored as a float;
        // setTextSize(float) reads it in scaled pixels.
        float questionTextSize = (int)(17.0f * TEXT_SCALE_RATIO);
        float numberTextSize = (int)(21.0f * TEXT_SCALE_RATIO);
        Log.d("DPI", "Scale density " + metrics.scaledDensity);
        Log.d("DPI", "DPi density " + metrics.densityDpi);
        Log.d("DPI", "TEXT_SCALE_RATIO " + TEXT_SCALE_RATIO);
        Log.d("DPI", "Default scaled density 5.5");
        Log.d("DPI", "TEXT_SCALE_RATIO " + TEXT_SCALE_RATIO);
        Log.d("DPI", "Text size " + questionTextSize);
        this.oneQuestionText.setTextSize(questionTextSize);
        this.twoQuestionText.setTextSize(questionTextSize);
        this.threeQuestionText.setTextSize(questionTextSize);
        this.fourQuestionText.setTextSize(questionTextSize);

        this.oneScoreText.setTextSize(numberTextSize);
        this.twoScoreText.setTextSize(numberTextSize);
        this.threeScoreText.setTextSize(numberTextSize);
        this.fourScoreText.setTextSize(numberTextSize);

        this.oneLeftQuestionsText.setTextSize(numberTextSize);
        this.twoLeftQuestionsText.setTextSize(numberTextSize);
        this.threeLeftQuestionsText.setTextSize(numberTextSize);
        this.fourLeftQuestionsText.setTextSize(numberTextSize);

        this.oneGameOverText.setTextSize(numberTextSize);
        this.twoGameOverText.setTextSize(numberTextSize);
        this.thirdGameOverText.setTextSize(numberTextSize);
        this.fourthGameOverText.setTextSize(numberTextSize);
    }

    /**
     * Loads both animations from resources. The question listener is attached to the first
     * animation in the set, so its repeat and end callbacks follow that child; if the set is null
     * or empty, no listener is added.
     */
    private void initAnimations() {
        questionChangeAnimation = (AnimationSet)AnimationUtils.loadAnimation(getApplicationContext(), R.anim.question_change_animation);
        if (questionChangeAnimation != null && questionChangeAnimation.getAnimations().size() > 0)
            questionChangeAnimation.getAnimations().get(0)
                    .setAnimationListener(new QuestionAnimationListener());
        imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.split_screen_image_animation);
        if (imageAnimation != null) {
            imageAnimation.setAnimationListener(new ImageAnimationListener());
        }
    }

    /**
     * Switches every quadrant to the results view, marks each player with the top score as a
     * winner, sends an analytics event and opens SplitModeGameOver for a result. Ties give several
     * winners: with scores 5, 3, 5 and -1, players one and three get the winning image and the
     * other two get the losing one.
     */
    private void showGameOver(){
    	this.oneButtonsLayout.setVisibility(View.GONE);
        this.twoButtonsLayout.setVisibility(View.GONE);
        this.threeButtonsLayout.setVisibility(View.GONE);
        this.fourButtonsLayout.setVisibility(View.GONE);

        this.onePlayerAddLayout.setVisibility(View.GONE);
        this.twoPlayerAddLayout.setVisibility(View.GONE);
        this.threePlayerAddLayout.setVisibility(View.GONE);
        this.fourPlayerAddLayout.setVisibility(View.GONE);

        this.oneHeaderLayout.setVisibility(View.GONE);
        this.twoHeaderLayout.setVisibility(View.GONE);
        this.threeHeaderLayout.setVisibility(View.GONE);
        this.fourHeaderLayout.setVisibility(View.GONE);

        this.oneScoreLayout.setVisibility(View.VISIBLE);
        this.twoScoreLayout.setVisibility(View.VISIBLE);
        this.threeScoreLayout.setVisibility(View.VISIBLE);
        this.fourScoreLayout.setVisibility(View.VISIBLE);

        // Every image starts as the losing one, and the >= checks below replace it for each player
        // who is not below any other player.
        this.oneGameOverImage.setImageResource(R.drawable.you_lose);
        this.twoGameOverImage.setImageResource(R.drawable.you_lose);
        this.threeGameOverImage.setImageResource(R.drawable.you_lose);
        this.fourGameOverImage.setImageResource(R.drawable.you_lose);

    	this.oneGameOverText.setText(String.format("%s%d", "Your Score is: ", this.oneScore));
    	this.twoGameOverText.setText(String.format("%s%d", "Your Score is: ", this.twoScore));
    	this.thirdGameOverText.setText(String.format("%s%d", "Your Score is: ", this.threeScore));
        this.fourthGameOverText.setText(String.format("%s%d", "Your Score is: ", this.fourScore));

        if(this.oneScore >= this.twoScore
                && this.oneScore >= this.threeScore
                && this.oneScore >= this.fourScore) {
            this.oneGameOverImage.setImageResource(R.drawable.you_won);
        }

        if(this.twoScore >= this.oneScore
                && this.twoScore >= this.threeScore
                && this.twoScore >= this.fourScore) {
            this.twoGameOverImage.setImageResource(R.drawable.you_won);
        }

        if(this.threeScore >= this.oneScore
                && this.threeScore >= this.twoScore
                && this.threeScore >= this.fourScore) {
            this.threeGameOverImage.setImageResource(R.drawable.you_won);
        }

        if(this.fourScore >= this.oneScore
                && this.fourScore >= this.twoScore
                && this.fourScore >= this.threeScore) {
            this.fourGameOverImage.setImageResource(R.drawable.you_won);
        }

        tracker = ((AnalyticsApplication)getApplication()).getTracker();
        // Sends one event per finished game, with a category, action and label naming this mode.
        tracker.send(new HitBuilders.EventBuilder()
			.setCategory("MultiPlayer")
			.setAction("4 Players")
			.setLabel("Score")
			.setValue(1L).build());
        Intent gameOverIntent = new Intent(this, SplitModeGameOver.class);
        // Carries the question numbers in the order they were shown.
        gameOverIntent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", playedQuestionIds);

        // Copies the boxed list into a primitive array so it can travel in the intent as a byte
        // array extra.
        byte[] answersArray = new byte[answers.size()];
        for (int i = 0; i < answers.size(); ++i) {
            answersArray[i] = answers.get(i);
        }
        gameOverIntent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", answersArray);

        // This request code is what makes onActivityResult handle this screen's result.
        startActivityForResult(gameOverIntent, REQUEST_CODE_GAME_OVER_ACT);
    }

    /**
     * Looks up every view by id, sets image scaling and resets the four results to NEUTRAL. It
     * also registers this activity as the touch listener for the quadrants and the click listener
     * for all eight answer buttons. onCreate calls it right after setContentView and
     * initInterstitialAd, before any of these fields are used.
     */
    private void findViews() {
        this.oneLayout = (RelativeLayout) findViewById(R.id.oneLayout);
        this.twoLayout = (RelativeLayout) findViewById(R.id.twoLayout);
        this.threeLayout = (RelativeLayout) findViewById(R.id.threeLayout);
        this.fourLayout = (RelativeLayout) findViewById(R.id.fourLayout);

        this.oneImage = (ImageView) findViewById(R.id.oneImage);
        this.twoImage = (ImageView) findViewById(R.id.twoImage);
        this.threeImage = (ImageView) findViewById(R.id.threeImage);
        this.fourImage = (ImageView) findViewById(R.id.fourImage);

        this.oneImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.twoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.threeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.fourImage.setScaleType(ImageView.ScaleType.FIT_XY);

        this.onePlayerResult = PlayerResult.NEUTRAL;
        this.twoPlayerResult = PlayerResult.NEUTRAL;
        this.threePlayerResult = PlayerResult.NEUTRAL;
        this.fourPlayerResult = PlayerResult.NEUTRAL;

        this.onePlayerAddLayout = (RelativeLayout) findViewById(R.id.onePlayerAddLayout);
        this.twoPlayerAddLayout = (RelativeLayout) findViewById(R.id.twoPlayerAddLayout);
        this.threePlayerAddLayout = (RelativeLayout) findViewById(R.id.threePlayerAddLayout);
        this.fourPlayerAddLayout = (RelativeLayout) findViewById(R.id.fourPlayerAddLayout);

        this.oneGameOverText = (TextView) findViewById(R.id.firstPlayerGameOverTxt);
        this.twoGameOverText = (TextView) findViewById(R.id.secondPlayerGameOverTxt);
        this.thirdGameOverText = (TextView) findViewById(R.id.thirdPlayerGameOverTxt);
        this.fourthGameOverText = (TextView) findViewById(R.id.fourthPlayerGameOverTxt);

        this.oneButtonsLayout = (LinearLayout) findViewById(R.id.oneButtonsLayout);
        this.twoButtonsLayout = (LinearLayout) findViewById(R.id.twoButtonsLayout);
        this.threeButtonsLayout = (LinearLayout) findViewById(R.id.threeButtonsLayout);
        this.fourButtonsLayout = (LinearLayout) findViewById(R.id.fourButtonsLayout);

        this.oneScoreLayout = (LinearLayout) findViewById(R.id.oneScoreLayout);
        this.twoScoreLayout = (LinearLayout) findViewById(R.id.twoScoreLayout);
        this.threeScoreLayout = (LinearLayout) findViewById(R.id.threeScoreLayout);
        this.fourScoreLayout = (LinearLayout) findViewById(R.id.fourScoreLayout);

        this.oneHeaderLayout = (RelativeLayout) findViewById(R.id.oneHeaderLayout);
        this.twoHeaderLayout = (RelativeLayout) findViewById(R.id.twoHeaderLayout);
        this.threeHeaderLayout = (RelativeLayout) findViewById(R.id.threeHeaderLayout);
        this.fourHeaderLayout = (RelativeLayout) findViewById(R.id.fourHeaderLayout);

        this.oneGameOverImage = (ImageView) findViewById(R.id.oneGameOverImage);
        this.twoGameOverImage = (ImageView) findViewById(R.id.twoGameOverImage);
        this.threeGameOverImage = (ImageView) findViewById(R.id.threeGameOverImage);
        this.fourGameOverImage = (ImageView) findViewById(R.id.fourGameOverImage);

        this.oneGameOverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.twoGameOverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.threeGameOverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.fourGameOverImage.setScaleType(ImageView.ScaleType.FIT_XY);

        this.oneLayout.setOnTouchListener(this);
        this.twoLayout.setOnTouchListener(this);
        this.threeLayout.setOnTouchListener(this);
        this.fourLayout.setOnTouchListener(this);

        this.oneTrueButton = (Button) findViewById(R.id.oneTrueBtn);
        this.oneFalseButton = (Button) findViewById(R.id.oneFalseBtn);
        this.twoTrueButton = (Button) findViewById(R.id.twoTrueBtn);
        this.twoFalseButton = (Button) findViewById(R.id.twoFalseBtn);
        this.threeTrueButton = (Button) findViewById(R.id.threeTrueBtn);
        this.threeFalseButton = (Button) findViewById(R.id.threeFalseBtn);
        this.fourTrueButton = (Button) findViewById(R.id.fourTrueBtn);
        this.fourFalseButton = (Button) findViewById(R.id.fourFalseBtn);

        this.oneTrueButton.setOnClickListener(this);
        this.oneFalseButton.setOnClickListener(this);
        this.twoTrueButton.setOnClickListener(this);
        this.twoFalseButton.setOnClickListener(this);
        this.threeTrueButton.setOnClickListener(this);
        this.threeFalseButton.setOnClickListener(this);
        this.fourTrueButton.setOnClickListener(this);
        this.fourFalseButton.setOnClickListener(this);

        this.oneQuestionText = (TextView) findViewById(R.id.onePlayerQuestionTxt);
        this.twoQuestionText = (TextView) findViewById(R.id.twoPlayerQuestionTxt);
        this.threeQuestionText = (TextView) findViewById(R.id.threePlayerQuestionTxt);
        this.fourQuestionText = (TextView) findViewById(R.id.fourPlayerQuestionTxt);
        
        // Lets long question text scroll inside its view.
        this.oneQuestionText.setMovementMethod(new ScrollingMovementMethod());
		this.twoQuestionText.setMovementMethod(new ScrollingMovementMethod());
		this.threeQuestionText.setMovementMethod(new ScrollingMovementMethod());
		this.fourQuestionText.setMovementMethod(new ScrollingMovementMethod());

        this.oneScoreText = (TextView) findViewById(R.id.onePlayerScore);
        this.twoScoreText = (TextView) findViewById(R.id.twoPlayerScore);
        this.threeScoreText = (TextView) findViewById(R.id.threePlayerScore);
        this.fourScoreText = (TextView) findViewById(R.id.fourPlayerScore);

        this.oneLeftQuestionsText = (TextView) findViewById(R.id.onePlayerLeftQuestions);
        this.twoLeftQuestionsText = (TextView) findViewById(R.id.twoPlayerLeftQuestions);
        this.threeLeftQuestionsText = (TextView) findViewById(R.id.threePlayerLeftQuestions);
        this.fourLeftQuestionsText = (TextView) findViewById(R.id.fourPlayerLeftQuestions);
    }

    /**
     * Measures the visible frame and sizes both time lines to half its height and a twenty-sixth
     * of its width, on the same dark background.
     */
    private void setupTimeLines() {
        Rect bounds = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
        backgroundColor = Color.parseColor("#062730");
        screenHeight = bounds.height();
        lineWidth = bounds.width() / 26;
        halfHeight = screenHeight / 2;
        // Uses whole numbers: a 1600 px height and 20000 ms give 800 / 20 = 40 px per second.
        // questionTimeMs must be at least 1000, since integer division by zero throws.
        pixelsPerSecond = (screenHeight / 2) / (questionTimeMs / 1000);
        firstTimeLine.setLayoutSize(screenHeight / 2, lineWidth);
        firstTimeLine.setBackground(backgroundColor);
        secondTimeLine.setLayoutSize(screenHeight / 2, lineWidth);
        secondTimeLine.setBackground(backgroundColor);
        this.findViewById(R.id.progressLayout).
			setBackgroundResource(R.drawable.gradient_gorizontal);

    }

    /**
     * Returning true marks each touch that reaches a quadrant layout itself as consumed, so it
     * does not pass on to the views behind it; the answer buttons inside still receive their own
     * touches first.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Ends each result display: clears all four images, resets every result to NEUTRAL and opens
     * the results if the last click ended the game.
     */
    private class ImageAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
			twoImage.setImageResource(android.R.color.transparent);
            oneImage.setImageResource(android.R.color.transparent);
            threeImage.setImageResource(android.R.color.transparent);
            fourImage.setImageResource(android.R.color.transparent);
            onePlayerResult = PlayerResult.NEUTRAL;
            twoPlayerResult = PlayerResult.NEUTRAL;
            threePlayerResult = PlayerResult.NEUTRAL;
            fourPlayerResult = PlayerResult.NEUTRAL;

            if (state == QuestionState.GAME_OVER){
            	showGameOver();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Drives the move to the next question. When the set's first animation repeats, the next
     * question is shown; when it ends, answers reopen and the countdown restarts at full time.
     */
    private class QuestionAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {

            // Reopens answers and resets the countdown to the full question time before startTimer
            // builds a new timer and restarts the bars.
            state = QuestionState.IN_QUESTION;
            currentQuestionTime = questionTimeMs;
            startTimer();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // This check keeps the listener from showing a question before startTimer has shown
            // the first one.
            if (started){
                showNextQuestion();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }
}
