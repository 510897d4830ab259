/*
 * Runs a three-player true/false round on one shared screen, where every player sees the same
 * question and has their own True and False buttons. onCreate reads the maximum score, the seconds
 * per question and the categories from the starting intent, fetches maxScore * 6 questions, finds
 * the views and loads the animations. onResume starts the question timer, and the first start also
 * shows the first question. Only the first press while the state is IN_QUESTION is scored; it then
 * either sets GAME_OVER or runs the question animation, whose repeat swaps in the next question
 * and whose end restarts the timer. The end of the result image animation resets the results and,
 * after GAME_OVER, shows the final panels and opens SplitModeGameOver for a result.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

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
import android.widget.LinearLayout.LayoutParams;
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
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;
import com.dralavia.trueorfalse.split_mode.TimeLineCustomView;
import com.dralavia.trueorfalse.split_mode.common.PlayerResult;
import com.dralavia.trueorfalse.split_mode.common.QuestionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener only to consume touches on the three ad layouts, and OnClickListener
 * to receive all six answer buttons in the single onClick method.
 */
public class ThreePlayersScoreMode extends Activity implements OnTouchListener, OnClickListener {

    // User interface components
    private Button oneTrueButton;
    private Button oneFalseButton;
    private Button twoTrueButton;
    private Button twoFalseButton;
    private Button threeTrueButton;
    private Button threeFalseButton;
    private TextView oneQuestionText;
    private TextView twoQuestionText;
    private TextView threeQuestionText;
    private TextView oneScoreText;
    private TextView twoScoreText;
    private TextView threeScoreText;
    private TextView oneLeftQuestionsText;
    private TextView twoLeftQuestionsText;
    private TextView threeLeftQuestionsText;
    private TextView firstGameOverText;
    private TextView secondGameOverText;
    private TextView thirdGameOverText;
    /**
     * Two time lines serve all three players; both shrink toward zero together, so they show one
     * shared countdown.
     */
    private TimeLineCustomView oneTimeLine;
    private TimeLineCustomView twoTimeLine;
    private RelativeLayout oneAddLayout;
    private RelativeLayout twoAddLayout;
    private RelativeLayout threeAddLayout;
    private RelativeLayout oneHeaderLayout;
    private RelativeLayout twoHeaderLayout;
    private RelativeLayout threeHeaderLayout;
    RelativeLayout oneLayout;
    private RelativeLayout twoLayout;
    private RelativeLayout threeLayout;
    private LinearLayout oneButtonsLayout;
    private LinearLayout twoButtonsLayout;
    private LinearLayout threeButtonsLayout;
    private LinearLayout oneScoreLayout;
    private LinearLayout twoScoreLayout;
    private LinearLayout threeScoreLayout;
    private ImageView oneGameOverImage;
    private ImageView twoGameOverImage;
    private ImageView threeGameOverImage;
    private ImageView oneImage;
    private ImageView twoImage;
    private ImageView threeImage;


    // Animations
    private AnimationSet questionAnimation;
    private Animation imageAnimation;



    // Google Mobile Ads
    private InterstitialAd interstitialAd;
    /**
     * Request code passed to startActivityForResult in showGameOver; onActivityResult handles a
     * result only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_GAME_OVER = 1;

    // SharedPreferences constants and variables
    private boolean soundOn;

    // Timer variables
    private CountDownTimer questionTimer;
    /**
     * Time allowed per question in milliseconds, taken from the intent in seconds and multiplied
     * by 1000; static, so each onCreate overwrites it for every instance.
     */
    private static int questionTime;
    /**
     * Milliseconds left on the current question; the question animation resets it to questionTime,
     * and onResume restarts the timer from it after a pause.
     */
    int remainingTime;
    /**
     * Pixels of time line per second, computed in setupTimeLines; animateTimeLines multiplies it
     * by the whole seconds left to get the start offset of a resumed time line.
     */
    private int speedPerSecond;

    // Score variables and constants
    private static int maxScore;
    /**
     * Scores start at zero and move by one per answer, so a player who keeps answering wrong goes
     * negative.
     */
    private int oneScore;
    private int twoScore;
    private int threeScore;
    private int answeredCount = 0;
    private String scoreLabel;

    // Question state tracking variables and constants
    QuestionState state;
    /**
     * False until startQuestionTimer has shown the first question; the question animation only
     * swaps questions once this is true.
     */
    private boolean questionLoaded;
    /**
     * Index of the next question to show; showNextQuestion increments it, so after a question is
     * shown it equals the count of questions shown so far.
     */
    int questionIndex;
    /**
     * Number of questions requested for the game, maxScore * 3 * 2; also ends the game once that
     * many questions have been shown and answered.
     */
    static int totalQuestions;
    private static String leftQuestionsPrefix;

    // Play components
    private Question currentQuestion;
    private List<Question> questions;
    /**
     * Holds the question number of each shown question in display order; showGameOver passes it to
     * the game over screen.
     */
    private ArrayList<Integer> playedQuestionIds;
    /**
     * One entry per answered question: 1 when the pressing player was right, -1 otherwise; its
     * order matches the answered questions in playedQuestionIds.
     */
    ArrayList<Byte> playedAnswers;
    /**
     * Result of each player on the current question, read by updateResultImages and set back to
     * NEUTRAL when the result animation ends.
     */
    private PlayerResult oneResult;
    private PlayerResult twoResult;
    private PlayerResult threeResult;

    // Animation listeners
    private class QuestionAnimationListener implements Animation.AnimationListener {

        /**
         * Runs when the question change ends: reopening IN_QUESTION only here means presses during
         * the animation are ignored, and the timer restarts with the full questionTime.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            state = QuestionState.IN_QUESTION;
            remainingTime = questionTime;
            startQuestionTimer();
        }

        /**
         * The listener is attached to the first child of the animation set, so its repeat falls
         * mid-animation and the text is swapped while the question is out of view; before the
         * first question is loaded nothing is swapped.
         */
        @Override
        public void onAnimationRepeat(Animation animation) {
            if (questionLoaded) {
                showNextQuestion();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }


    /**
     * Clears the result images after their animation and is also the only path to showGameOver, so
     * the final screen appears only after the last answer's images have played.
     */
    private class ResultAnimationListener implements Animation.AnimationListener {

        /**
         * Resetting all three results to NEUTRAL keeps an earlier question's winner or loser from
         * showing on the next call to updateResultImages.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            oneImage.setImageResource(android.R.color.transparent);
            twoImage.setImageResource(android.R.color.transparent);
            threeImage.setImageResource(android.R.color.transparent);
            oneResult = PlayerResult.NEUTRAL;
            twoResult = PlayerResult.NEUTRAL;
            threeResult = PlayerResult.NEUTRAL;
            if (state == QuestionState.GAME_OVER) {
                showGameOver();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    // Whether the main layout still has to be rotated
    private boolean layoutPending = true;

    // Request an interstitial ad

    final void requestAd() {
        // The ad request is built through ConsentManager from this activity; the loaded ad is
        // shown later from onActivityResult when the player picks option 1.
        AdRequest adRequest = ConsentManager.buildAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }


    // Start question timer
    private void startQuestionTimer() {
        // The first start, from onResume, shows question one here; later starts come from the
        // question animation, which has already swapped the question in.
        if (!questionLoaded) {
            showNextQuestion();
            questionLoaded = true;
        }
        animateTimeLines();
        // The timer is started with the remaining milliseconds and a 1000 ms tick, so a resumed
        // question continues from remainingTime rather than from the full time.
        questionTimer = new ScoreModeRoundTimer(this, remainingTime, 1000L).start();
    }

    // Animate the time lines for the remaining time

    private void animateTimeLines() {

        // A full question moves each time line the whole halfWidth; the else branch rebuilds a
        // partial line from speedPerSecond, which is floored. With a width of 1000 and 30 seconds,
        // speedPerSecond is 500 / 30 = 16, so 30 * 16 gives 480 instead of 500, and this branch
        // avoids that shortfall.
        if(remainingTime == questionTime){
            oneTimeLine.setFromY(-halfWidth);
            oneTimeLine.setToY(0);
            oneTimeLine.setAnimDuration(questionTime);
            oneTimeLine.createAnimation();

            twoTimeLine.setFromY(halfWidth);
            twoTimeLine.setToY(0);
            twoTimeLine.setAnimDuration(questionTime);
            twoTimeLine.createAnimation();
        }
        else{
            // The seconds left are floored before scaling. With 12500 ms left and 27 pixels per
            // second this starts at 12 * 27 = 324 pixels, the first line from -324 and the second
            // from +324, both moving to 0 over 12500 ms.
            oneTimeLine.setFromY(-(remainingTime / 1000) * speedPerSecond);
            oneTimeLine.setToY(0);
            oneTimeLine.setAnimDuration(remainingTime);
            oneTimeLine.createAnimation();

            twoTimeLine.setFromY((remainingTime / 1000) * speedPerSecond);
            twoTimeLine.setToY(0);
            twoTimeLine.setAnimDuration(remainingTime);
            twoTimeLine.createAnimation();
        }

        // Start animations
        twoTimeLine.startMove();
        oneTimeLine.startMove();
    }

    // Show result images
    final void updateResultImages() {

        // Set up default images in the beginning
        oneImage.setImageResource(R.drawable.neutral_image);
        // Each image is reset to neutral first, so a player who did not press shows the neutral
        // image; only the presser's result is WINNER or LOSER.
        twoImage.setImageResource(R.drawable.neutral_image);
        threeImage.setImageResource(R.drawable.neutral_image);

        // Check for the first player
        if (oneResult == PlayerResult.WINNER) {
            oneImage.setImageResource(R.drawable.winner_image);
        } else if (oneResult == PlayerResult.LOSER) {
            oneImage.setImageResource(R.drawable.loser_image);
        }

        // Check for the second player
        if (twoResult == PlayerResult.WINNER) {
            twoImage.setImageResource(R.drawable.winner_image);
        } else if (twoResult == PlayerResult.LOSER) {
            twoImage.setImageResource(R.drawable.loser_image);
        }

        // Check for the third player
        if (threeResult == PlayerResult.WINNER) {
            threeImage.setImageResource(R.drawable.winner_image);
        } else if (threeResult == PlayerResult.LOSER) {
            threeImage.setImageResource(R.drawable.loser_image);
        }

        // One shared Animation instance runs on all three images; the ResultAnimationListener set
        // in loadAnimations clears them when it ends.
        oneImage.startAnimation(imageAnimation);
        twoImage.startAnimation(imageAnimation);
        threeImage.startAnimation(imageAnimation);
    }

    // Animate questions
    final void animateQuestionTexts() {
        // All three question texts share the same AnimationSet, so one QuestionAnimationListener
        // drives the question swap and the timer restart for all players.
        oneQuestionText.startAnimation(questionAnimation);
        twoQuestionText.startAnimation(questionAnimation);
        threeQuestionText.startAnimation(questionAnimation);
    }

    // Display the next question
    private void showNextQuestion() {

        // The count is read before questionIndex is incremented below, so it shows the questions
        // left after this one. With 30 questions and index 0 it shows 29. The number is added to
        // the format string and only the prefix goes through %s.
        oneLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1),leftQuestionsPrefix));
        twoLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1),leftQuestionsPrefix));
        threeLeftQuestionsText.setText(String.format("%s" + (totalQuestions - questionIndex - 1),leftQuestionsPrefix));

        // Takes the question at the current index and then advances the index, which the game over
        // check in onClick compares with totalQuestions.
        currentQuestion = questions.get(questionIndex++);
        currentQuestion.markUsed();
        oneQuestionText.setText(currentQuestion.getText());
        twoQuestionText.setText(currentQuestion.getText());
        threeQuestionText.setText(currentQuestion.getText());
        // The value recorded per played question is its question number, taken from getQuestionNumber, not
        // its index. The game over screen receives this list as the played question numbers.
        playedQuestionIds.add(currentQuestion.getQuestionNumber());
    }

    // Handle the choice made on the game over screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the game over screen's RESULT_OK; data is read with a default of 0 for
        // CLICKED_BUTTON.
        if (resultCode == RESULT_OK && requestCode == REQUEST_GAME_OVER) {
            int choice = data.getIntExtra("CLICKED_BUTTON", 0);
            // Choice 1 shows the interstitial if one has loaded; the listener set in onCreate
            // receives its events. Without a loaded ad the activity finishes at once.
            if (choice == 1) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }

            } else {
                // Any other choice only writes a debug log and leaves the activity as it is.
                Log.d("LOG_TAG", "unbelievable");
            }
        }
    }

    // Handle button clicks
    @Override
    public void onClick(View view) {
        // right stays false unless the pressed button matches the answer, so the default branch
        // also counts as a wrong answer.
        int pressedId = view.getId();
        boolean right = false;
        // Only the first press per question is scored: the state flips at once, so presses by
        // other players are dropped until the next question animation ends.
        if (state == QuestionState.IN_QUESTION) {
            state = QuestionState.OUT_OF_QUESTION;
            // The timer and both time lines are stopped before scoring so no timeout can act on a
            // question that is already answered.
            questionTimer.cancel();

            // Stop time lines animations
            oneTimeLine.clearAnimation();
            twoTimeLine.clearAnimation();

            // Check user answer
            switch (pressedId) {

                // True scores when isCorrectAnswer() returns true and the False buttons score when
                // it returns false; each player's two cases mirror each other, with +1 and WINNER
                // or -1 and LOSER.
                case R.id.oneTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        oneScore++;
                        oneResult = PlayerResult.WINNER;
                        right = true;
                    } else {
                        oneScore--;
                        oneResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.oneFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        oneScore++;
                        oneResult = PlayerResult.WINNER;
                        right = true;
                    } else {
                        oneScore--;
                        oneResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.twoTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        twoScore++;
                        twoResult = PlayerResult.WINNER;
                        right = true;
                    } else {
                        twoScore--;
                        twoResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.twoFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        twoScore++;
                        twoResult = PlayerResult.WINNER;
                        right = true;
                    } else {
                        twoScore--;
                        twoResult = PlayerResult.LOSER;
                    }
                    break;


                case R.id.threeTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        threeScore++;
                        threeResult = PlayerResult.WINNER;
                        right = true;
                    } else {
                        threeScore--;
                        threeResult = PlayerResult.LOSER;
                    }
                    break;

                case R.id.threeFalseBtn:
                    if (!currentQuestion.isCorrectAnswer()) {
                        threeScore++;
                        threeResult = PlayerResult.WINNER;
                        right = true;
                    } else {
                        threeScore--;
                        threeResult = PlayerResult.LOSER;
                    }
                    break;

                // A click from a view that is none of the six buttons changes no score but still
                // records -1 and, with sound on, plays the wrong sound.
                default:
                    Log.d("Default", "Some misfortune");
                    break;
            }

            // Keep track of answered and right questions
            if (right) {
                // playedAnswers records only whether this press was right, not which player made
                // it.
                playedAnswers.add((byte) 1);
            } else {
                playedAnswers.add((byte) -1);
            }

            // Play sounds
            if (soundOn) {
                // soundOn was read once in onCreate, so a settings change takes effect only in a
                // new game.
                if (right) {
                    soundManager.playRight();
                } else {
                    soundManager.playWrong();
                }
            }

            // All three scores are redrawn though only one changed; the format is the score label
            // followed by the number, for example the label then 3.
            oneScoreText.setText(String.format("%s%d", scoreLabel, oneScore));
            twoScoreText.setText(String.format("%s%d", scoreLabel, twoScore));
            threeScoreText.setText(String.format("%s%d", scoreLabel, threeScore));

            // Check for game over
            if (oneScore == maxScore || twoScore == maxScore || threeScore == maxScore ||
             questionIndex == totalQuestions) {
                // The game ends when any player reaches maxScore exactly or when the last fetched
                // question has been answered. With maxScore 5 and 30 questions, a player moving
                // from 4 to 5 ends it; otherwise the answer after the 30th shown question does.
                // Only the result images run here, and their end listener opens the game over
                // screen.
                state = QuestionState.GAME_OVER;
                updateResultImages();
            } else {
                // Animate question change and show result images
                animateQuestionTexts();
                // The question animation runs before the result images; its end restarts the timer
                // with a full questionTime.
                updateResultImages();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the ad is requested, preferences and intent extras are read,
        // questions are fetched, views and listeners are wired, animations are loaded, and the
        // time lines are sized last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_players_score_mode);

        // Initialize the interstitial ad
        interstitialAd = new InterstitialAd(ThreePlayersScoreMode.this);
        // The interstitial uses the big_ad_unit_id string; the request is sent right away so the
        // ad may be ready by the end of the game.
        interstitialAd.setAdUnitId(getString(R.string.big_ad_unit_id));
        interstitialAd.setAdListener(new ScoreModeAdCloseListener(this));


        // Request ad
        requestAd();

        // Get sound setting from preferences
        SharedPreferences appPreferences = getSharedPreferences(
                getString(R.string.app_preferences), MODE_PRIVATE);
        // Sound defaults to on when the SOUND_ON_FLAG key has never been saved.
        soundOn = appPreferences.getBoolean("SOUND_ON_FLAG", true);

        // Initialize a sound manager
        soundManager = SoundManager.getInstance(getApplicationContext());

        // Initialize sub-layouts tracked in this activity
        oneLayout = (RelativeLayout) findViewById(R.id.oneLayout);
        twoLayout = (RelativeLayout) findViewById(R.id.twoLayout);
        threeLayout = (RelativeLayout) findViewById(R.id.threeLayout);

        // Get option from intent(max score value)
        Intent startingIntent = getIntent();
        // Defaults to 5 when the extra is missing; this drives both the winning score and the
        // number of questions fetched.
        maxScore = startingIntent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_SCORE_VALUE", 5);

        // Six questions per point of max score; with the default 5 the game fetches up to 30
        // questions.
        totalQuestions = maxScore * 3 * 2;

        // Configure time options
        questionTime = startingIntent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME",
                20) * 1000;

        // Seconds from the intent become milliseconds, so the default 20 gives questionTime and
        // remainingTime of 20000.
        remainingTime = questionTime;

        // Get question categories
        String[] categories = startingIntent.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
        List<Category> questionCategories = new ArrayList<Category>();
        // Each category name is turned into a Category with valueOf, which throws
        // IllegalArgumentException for a name that is not one of its constants.
        for(String category : categories){
            questionCategories.add(Category.valueOf(category));
        }

        // Select questions
        questions = QuestionManager.getInstance(getApplicationContext()).fetchQuestions(questionCategories, totalQuestions);

        // Initialize played question ids list
        playedQuestionIds = new ArrayList<Integer>();
        // Both lists start empty for each new game; showNextQuestion fills the first and onClick
        // fills the second.
        playedAnswers = new ArrayList<Byte>();

        // Initialize ad layouts and sub-click handlers on layouts
        oneAddLayout = (RelativeLayout) findViewById(R.id.onePlayerAddLayout);
        twoAddLayout = (RelativeLayout) findViewById(R.id.twoPlayerAddLayout);
        threeAddLayout = (RelativeLayout) findViewById(R.id.threePlayerAddLayout);
        oneTrueButton = (Button) findViewById(R.id.oneTrueBtn);
        oneFalseButton = (Button) findViewById(R.id.oneFalseBtn);
        twoTrueButton = (Button) findViewById(R.id.twoTrueBtn);
        twoFalseButton = (Button) findViewById(R.id.twoFalseBtn);
        threeTrueButton = (Button) findViewById(R.id.threeTrueBtn);
        threeFalseButton = (Button) findViewById(R.id.threeFalseBtn);
        oneQuestionText = (TextView) findViewById(R.id.onePlayerQuestionTxt);
        twoQuestionText = (TextView) findViewById(R.id.twoPlayerQuestionTxt);
        threeQuestionText = (TextView) findViewById(R.id.threePlayerQuestionTxt);
        // ScrollingMovementMethod lets a long question scroll inside its text view instead of
        // being cut off.
        oneQuestionText.setMovementMethod(new ScrollingMovementMethod());
        twoQuestionText.setMovementMethod(new ScrollingMovementMethod());
        threeQuestionText.setMovementMethod(new ScrollingMovementMethod());
        oneScoreText = (TextView) findViewById(R.id.onePlayerScore);
        twoScoreText = (TextView) findViewById(R.id.twoPlayerScore);
        threeScoreText = (TextView) findViewById(R.id.threePlayerScore);
        oneLeftQuestionsText = (TextView) findViewById(R.id.onePlayerLeftQuestions);
        twoLeftQuestionsText = (TextView) findViewById(R.id.twoPlayerLeftQuestions);
        threeLeftQuestionsText = (TextView) findViewById(R.id.threePlayerLeftQuestions);

        // The ad layouts get the touch listener whose onTouch returns true, so touches on them are
        // consumed there.
        oneAddLayout.setOnTouchListener(this);
        twoAddLayout.setOnTouchListener(this);
        threeAddLayout.setOnTouchListener(this);
        // All six buttons share this activity as click listener; onClick tells them apart by view
        // id.
        oneTrueButton.setOnClickListener(this);
        oneFalseButton.setOnClickListener(this);
        twoTrueButton.setOnClickListener(this);
        twoFalseButton.setOnClickListener(this);
        threeTrueButton.setOnClickListener(this);
        threeFalseButton.setOnClickListener(this);


        firstGameOverText = (TextView) findViewById(R.id.firstPlayerGameOverTxt);
        secondGameOverText = (TextView) findViewById(R.id.secondPlayerGameOverTxt);
        thirdGameOverText = (TextView) findViewById(R.id.thirdPlayerGameOverTxt);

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

        // FIT_XY stretches the images to fill their views; resizeLayouts later sets those view
        // sizes.
        oneGameOverImage.setScaleType(ScaleType.FIT_XY);
        twoGameOverImage.setScaleType(ScaleType.FIT_XY);
        threeGameOverImage.setScaleType(ScaleType.FIT_XY);

        oneImage = (ImageView) findViewById(R.id.oneImage);
        twoImage = (ImageView) findViewById(R.id.twoImage);
        threeImage = (ImageView) findViewById(R.id.threeImage);

        oneImage.setScaleType(ScaleType.FIT_XY);
        twoImage.setScaleType(ScaleType.FIT_XY);
        threeImage.setScaleType(ScaleType.FIT_XY);

        // Initialize result for all players
        oneResult = PlayerResult.NEUTRAL;
        // All players start NEUTRAL so the first updateResultImages shows neutral for everyone but
        // the presser.
        twoResult = PlayerResult.NEUTRAL;
        threeResult = PlayerResult.NEUTRAL;

        // Load animations
        loadAnimations();

        // Set up game
        state = QuestionState.IN_QUESTION;

        // Get some string variables from resource file
        scoreLabel = getString(R.string.scores);

        // Set up default options
        oneScoreText.setText(String.format("%s0", scoreLabel));
        twoScoreText.setText(String.format("%s0", scoreLabel));
        threeScoreText.setText(String.format("%s0", scoreLabel));
        // Static prefix for the questions-left counters; the initial text shows totalQuestions -
        // 1, the same value showNextQuestion will set for the first question.
        leftQuestionsPrefix = getString(R.string.left_questions_text) + ": ";
        oneLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1),leftQuestionsPrefix));
        twoLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1),leftQuestionsPrefix));
        threeLeftQuestionsText.setText(String.format("%s" + (totalQuestions - 1),leftQuestionsPrefix));
        // The layout listener is attached to oneLayout, so it is called after that view has been
        // laid out.
        oneLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScoreModeLayoutListener(this));

        // Initialize the time lines
        oneTimeLine = (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
        twoTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
        // setupTimeLines must run after questionTime is set, because it divides by questionTime /
        // 1000 to get speedPerSecond.
        setupTimeLines();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop timer
        if (state != QuestionState.GAME_OVER) {
            // The timer is cancelled on pause unless the game is over; onResume restarts it only
            // while a question is open.
            questionTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume timer
        if (state == QuestionState.IN_QUESTION) {
            // Restarts from remainingTime; if that is below questionTime, animateTimeLines draws
            // shortened time lines.
            startQuestionTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop hands the fetched question list back to QuestionManager through
        // discardQuestions.
        QuestionManager.getInstance(getApplicationContext()).discardQuestions(questions);
    }

    // Rotate the main layout once it has been measured
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // layoutPending makes the swap run once, on the first focus change after the main layout
        // has been measured.
        if (layoutPending) {
            layoutPending = false;
            // Swap width and height of the main layout
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            int mainLayoutWidth = mainLayout.getWidth();
            int mainLayoutHeight = mainLayout.getHeight();
            // Width and height are swapped and the layout is shifted to stay centred. With 1080 x
            // 1920 the X shift is -420 and the Y shift 420, and the new size is 1920 wide and 1080
            // high.
            mainLayout.setTranslationX((mainLayoutWidth - mainLayoutHeight) / 2);
            mainLayout.setTranslationY((mainLayoutHeight - mainLayoutWidth) / 2);
            FrameLayout.LayoutParams newLayoutMeasures = new FrameLayout.LayoutParams(mainLayoutHeight,
                    mainLayoutWidth);
            mainLayout.setLayoutParams(newLayoutMeasures);
            // resizeLayouts reads the player layout sizes, so it runs after the main layout has
            // new layout params.
            resizeLayouts();
        }
    }

    // Resize score layouts and game over images depending on the player layouts
    private void resizeLayouts() {
        // The third player's score layout and game over image reuse the second player's computed
        // sizes, so the second and third players end up sized alike.
        RelativeLayout.LayoutParams oneScoreAttr = (RelativeLayout.LayoutParams) oneScoreLayout.getLayoutParams();
        RelativeLayout.LayoutParams twoScoreAttr = (RelativeLayout.LayoutParams) twoScoreLayout.getLayoutParams();
        RelativeLayout.LayoutParams threeScoreAttr = (RelativeLayout.LayoutParams) threeScoreLayout.getLayoutParams();
        RelativeLayout.LayoutParams oneImageAttr = (RelativeLayout.LayoutParams) oneGameOverImage.getLayoutParams();
        RelativeLayout.LayoutParams twoImageAttr = (RelativeLayout.LayoutParams) twoGameOverImage.getLayoutParams();
        RelativeLayout.LayoutParams threeImageAttr = (RelativeLayout.LayoutParams) threeGameOverImage.getLayoutParams();

        int oneLayoutWidth = oneLayout.getWidth();
        float oneLayoutHeight = oneLayout.getHeight();
        int twoLayoutWidth = twoLayout.getWidth();
        float twoLayoutHeight = twoLayout.getHeight();

        // These are integer divisions before the float conversion, so the fractions are floored.
        // For example, a width of 1000 gives a score width of 571.
        float oneScoreWidth = (oneLayoutWidth * 4) / 7;
        float twoScoreWidth = (twoLayoutWidth * 4) / 7;
        float oneImageWidth = (oneLayoutWidth * 3) / 4;
        float twoImageWidth = (twoLayoutWidth * 3) / 4;
        // The heights are floats, so these keep their fractions until the int cast below; a height
        // of 1000 gives 625.0 for the image and 187.5, cast to 187, for the score.
        float oneImageHeight = (oneLayoutHeight * 500) / 800;
        float twoImageHeight = (twoLayoutHeight * 500) / 800;
        float oneScoreHeight = (oneLayoutHeight * 150) / 800;
        float twoScoreHeight = (twoLayoutHeight * 150) / 800;

        // Resize Score and Image
        oneScoreAttr.height = (int) oneScoreHeight;
        twoScoreAttr.height = (int) twoScoreHeight;
        threeScoreAttr.height = (int) twoScoreHeight;
        oneScoreAttr.width = (int) oneScoreWidth;
        twoScoreAttr.width = (int) twoScoreWidth;
        threeScoreAttr.width = (int) twoScoreWidth;
        oneImageAttr.height = (int) oneImageHeight;
        twoImageAttr.height = (int) twoImageHeight;
        threeImageAttr.height = (int) twoImageHeight;
        oneImageAttr.width = (int) oneImageWidth;
        twoImageAttr.width = (int) twoImageWidth;
        threeImageAttr.width = (int) twoImageWidth;
    }

    /**
     * Sizes margins, bars and text against a 480 by 800 reference. It reads timeLineHeight, which
     * setupTimeLines sets at the end of onCreate and which is 0 before that.
     */
    final void resizeViews() {

        // Get screen dimensions
        Rect screenDimensions = new Rect();
        Window appWindow = getWindow();
        // The visible display frame excludes the system bars, so the sizes below use the window
        // area the activity can actually use.
        appWindow.getDecorView().getWindowVisibleDisplayFrame(screenDimensions);

        // Get sub-layouts
        LinearLayout oneButtonsLayout = (LinearLayout) findViewById(R.id.oneButtonsLayout);
        LinearLayout twoButtonsLayout = (LinearLayout) findViewById(R.id.twoButtonsLayout);
        LinearLayout threeButtonsLayout = (LinearLayout) findViewById(R.id.threeButtonsLayout);

        // Buttons params
        RelativeLayout.LayoutParams oneButtonsLayoutParams = (RelativeLayout.LayoutParams)
                oneButtonsLayout.getLayoutParams();
        RelativeLayout.LayoutParams twoButtonsLayoutParams = (RelativeLayout.LayoutParams)
                twoButtonsLayout.getLayoutParams();
        RelativeLayout.LayoutParams threeButtonsLayoutParams = (RelativeLayout.LayoutParams)
                threeButtonsLayout.getLayoutParams();

        // Header layout params
        RelativeLayout oneHeaderLayout = (RelativeLayout) findViewById(R.id.oneHeaderLayout);
        RelativeLayout.LayoutParams oneHeaderLayoutParams = (RelativeLayout.LayoutParams) oneHeaderLayout
                .getLayoutParams();
        RelativeLayout twoHeaderLayout = (RelativeLayout) findViewById(R.id.twoHeaderLayout);
        RelativeLayout.LayoutParams twoHeaderLayoutParams = (RelativeLayout.LayoutParams) twoHeaderLayout
                .getLayoutParams();
        RelativeLayout threeHeaderLayout = (RelativeLayout) findViewById(R.id.threeHeaderLayout);
        RelativeLayout.LayoutParams threeHeaderLayoutParams = (RelativeLayout.LayoutParams) threeHeaderLayout
                .getLayoutParams();

        // Buttons params
        LinearLayout.LayoutParams oneTrueButtonParams = (LayoutParams) oneTrueButton
                .getLayoutParams();
        LinearLayout.LayoutParams oneFalseButtonParams = (LayoutParams) oneFalseButton
                .getLayoutParams();
        LinearLayout.LayoutParams twoTrueButtonParams = (LayoutParams) twoTrueButton
                .getLayoutParams();
        LinearLayout.LayoutParams twoFalseButtonParams = (LayoutParams) twoFalseButton
                .getLayoutParams();
        LinearLayout.LayoutParams threeTrueButtonParams = (LayoutParams) threeTrueButton
                .getLayoutParams();
        LinearLayout.LayoutParams threeFalseButtonParams = (LayoutParams) threeFalseButton
                .getLayoutParams();
        RelativeLayout.LayoutParams oneScorePlayerLayoutParams = (RelativeLayout.LayoutParams) oneScoreText
                .getLayoutParams();
        RelativeLayout.LayoutParams twoScorePlayerLayoutParams = (RelativeLayout.LayoutParams) twoScoreText
                .getLayoutParams();
        RelativeLayout.LayoutParams threeScorePlayerLayoutParams = (RelativeLayout.LayoutParams) threeScoreText
                .getLayoutParams();
        RelativeLayout.LayoutParams oneLeftPlayerQuestionsLayoutParams = (RelativeLayout.LayoutParams) oneLeftQuestionsText
                .getLayoutParams();
        RelativeLayout.LayoutParams twoLeftPlayerQuestionsLayoutParams = (RelativeLayout.LayoutParams) twoLeftQuestionsText
                .getLayoutParams();
        RelativeLayout.LayoutParams threeLeftPlayerQuestionsLayoutParams = (RelativeLayout.LayoutParams) threeLeftQuestionsText
                .getLayoutParams();

        RelativeLayout.LayoutParams oneLayoutParams = (RelativeLayout.LayoutParams) oneLayout.getLayoutParams();
        RelativeLayout.LayoutParams twoLayoutParams = (RelativeLayout.LayoutParams) twoLayout.getLayoutParams();
        RelativeLayout.LayoutParams threeLayoutParams = (RelativeLayout.LayoutParams) threeLayout.getLayoutParams();

        // Get screen height and width
        int screenHeight = screenDimensions.height();
        int screenWidth = screenDimensions.width();
        int thirdHeight = (screenHeight / 3);

        // Get scaling ratios
        float heightScaleRatio = screenHeight / 480.0f;
        // The height ratio scales horizontal margins and the width ratio scales bar heights. A
        // 1080 by 1920 frame gives 2.25 and 2.4, so buttonSideMargin is 67, playerMargin 22, the
        // buttons bar 156, the header 192 and containerSpacing 24.
        float widthScaleRatio = screenWidth / 800.0f;

        // Define constants used for defining layout measures
        final int buttonSideMargin = (int) (heightScaleRatio * 30.0f);
        final int playerMargin = (int) (heightScaleRatio * 10.0f);
        final int buttonsLayoutHeight = (int) (widthScaleRatio * 65.0f);
        final int headerLayoutHeight = (int) (widthScaleRatio * 80.0f);
        final int containerSpacing = (int) (widthScaleRatio * 10.0f);

        // Set layout margins
        oneLayoutParams.setMargins(0, 0, (playerMargin / 2), 0);
        // The second and third players use the same side margins; the third gets twice the top
        // spacing of the second.
        twoLayoutParams.setMargins(playerMargin, containerSpacing, playerMargin / 2, 0);
        threeLayoutParams.setMargins(playerMargin, containerSpacing * 2, playerMargin / 2, 0);

        // Resize header layouts
        oneHeaderLayoutParams.height = headerLayoutHeight;
        twoHeaderLayoutParams.height = headerLayoutHeight;
        threeHeaderLayoutParams.height = headerLayoutHeight;


        // Resize buttons layout
        oneButtonsLayoutParams.height = buttonsLayoutHeight;
        twoButtonsLayoutParams.height = buttonsLayoutHeight;
        threeButtonsLayoutParams.height = buttonsLayoutHeight;

        oneTrueButtonParams.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);
        oneFalseButtonParams.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);
        twoTrueButtonParams.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);
        twoFalseButtonParams.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);
        threeTrueButtonParams.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);
        threeFalseButtonParams.setMargins(buttonSideMargin, 0, buttonSideMargin, 0);

        oneScorePlayerLayoutParams.setMargins((int) (screenHeight * 0.02), 0, 0, 0);
        twoScorePlayerLayoutParams.setMargins((int) (screenHeight * 0.02), 0, 0, 0);
        threeScorePlayerLayoutParams.setMargins((int) (screenHeight * 0.02), 0, 0, 0);

        oneLeftPlayerQuestionsLayoutParams.setMargins(0, 0, (int) (screenHeight * 0.02), 0);
        twoLeftPlayerQuestionsLayoutParams.setMargins(0, 0, (int) (screenHeight * 0.02), 0);
        threeLeftPlayerQuestionsLayoutParams.setMargins(0, 0, (int) (screenHeight * 0.02), 0);

        // Resize questions layout
        oneLayoutParams.width = screenWidth - playerMargin;
        // The second and third layouts are sized from a third of the screen height, so with 1080
        // high, thirdHeight 360 and playerMargin 22 the width is 720 - 44 = 676.
        twoLayoutParams.width = thirdHeight * 2 - 2 * playerMargin;
        threeLayoutParams.width = thirdHeight * 2 - 2 * playerMargin;
        // oneLayout gives up room for the time line; with thirdHeight 360, playerMargin 22 and no
        // time line height it is 360 - 11 = 349 high.
        oneLayoutParams.height = thirdHeight - timeLineHeight - playerMargin / 2;
        twoLayoutParams.height = screenWidth / 2 - containerSpacing * 2;
        threeLayoutParams.height = screenWidth / 2 - containerSpacing * 2;
        // The shift is half the absolute difference between height and width, applied below as a
        // translation of oneLayout.
        int oneLayoutDiffs = Math.abs((oneLayoutParams.height - oneLayoutParams.width) / 2);

        // Set up question layout position
        oneLayout.setTranslationX(oneLayoutDiffs);

        // Resize texts
        float textScaleRatio;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Scale texts by the screen diagonal in inches
        double sizeX = Math.pow(screenHeight / metrics.xdpi, 2);
        // The diagonal is taken in inches from pixels and dpi. A 1080 by 1920 frame at 400 dpi
        // gives 2.7 and 4.8 inches, so a diagonal of about 5.5.
        double sizeY = Math.pow(screenWidth / metrics.ydpi, 2);
        double screenInches = Math.sqrt(sizeX + sizeY);
        // A 5.5 inch diagonal gives a ratio near 1, so the sizes stay at 22 and 25; larger screens
        // scale up in proportion.
        textScaleRatio = (float) screenInches / 5.5f;

        // The (int) cast floors the size before it is stored as a float; setTextSize(float) takes
        // it in scaled pixels.
        float SMALL_TEXT_SIZE = (int) (22 * textScaleRatio);
        float LARGE_TEXT_SIZE = (int) (25 * textScaleRatio);

        // Print out logs on texts
        Log.d("DPI", "Scale density " + metrics.scaledDensity);
        Log.d("DPI", "DPi density " + metrics.densityDpi);
        Log.d("DPI", "TEXT_SCALE_RATIO " + textScaleRatio);
        Log.d("DPI", "Default scaled density " + 5.5);
        Log.d("DPI", "TEXT_SCALE_RATIO " + textScaleRatio);
        Log.d("DPI", "Text size " + SMALL_TEXT_SIZE);

        // Set questions and options size
        oneQuestionText.setTextSize(SMALL_TEXT_SIZE);
        twoQuestionText.setTextSize(SMALL_TEXT_SIZE);
        threeQuestionText.setTextSize(SMALL_TEXT_SIZE);
        oneScoreText.setTextSize(LARGE_TEXT_SIZE);
        twoScoreText.setTextSize(LARGE_TEXT_SIZE);
        threeScoreText.setTextSize(LARGE_TEXT_SIZE);
        oneLeftQuestionsText.setTextSize(LARGE_TEXT_SIZE);
        twoLeftQuestionsText.setTextSize(LARGE_TEXT_SIZE);
        threeLeftQuestionsText.setTextSize(LARGE_TEXT_SIZE);
        firstGameOverText.setTextSize(LARGE_TEXT_SIZE);
        secondGameOverText.setTextSize(LARGE_TEXT_SIZE);
        thirdGameOverText.setTextSize(LARGE_TEXT_SIZE);
    }

    // Load animations
    private void loadAnimations() {
        // The question animation must be an AnimationSet, because its listener goes on the set's
        // first child, whose repeat swaps the question.
        questionAnimation = (AnimationSet) AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.question_change_animation);
        // The listener is attached only when the set has at least one child; without it no
        // question would be swapped and the timer would never restart.
        if (questionAnimation != null && questionAnimation.getAnimations().size() > 0) {
            questionAnimation.getAnimations().get(0).setAnimationListener(new QuestionAnimationListener());
        }
        // The image animation carries the ResultAnimationListener, which is the only caller of
        // showGameOver.
        imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.split_screen_image_animation);
        if (imageAnimation != null) {
            imageAnimation.setAnimationListener(new ResultAnimationListener());
        }
    }


    // Show game over view
    private void showGameOver() {

        // The final screen hides the buttons, ad layouts and headers and shows the score layouts,
        // so no further answers can be entered.
        oneButtonsLayout.setVisibility(View.GONE);
        twoButtonsLayout.setVisibility(View.GONE);
        threeButtonsLayout.setVisibility(View.GONE);
        oneAddLayout.setVisibility(View.GONE);
        twoAddLayout.setVisibility(View.GONE);
        threeAddLayout.setVisibility(View.GONE);
        oneHeaderLayout.setVisibility(View.GONE);
        twoHeaderLayout.setVisibility(View.GONE);
        threeHeaderLayout.setVisibility(View.GONE);
        oneScoreLayout.setVisibility(View.VISIBLE);
        twoScoreLayout.setVisibility(View.VISIBLE);
        threeScoreLayout.setVisibility(View.VISIBLE);

        // The final text uses a fixed English label and not the scoreLabel resource.
        firstGameOverText.setText(String.format("%s%d","Your Score is: ",oneScore));
        secondGameOverText.setText(String.format("%s%d","Your Score is: ",twoScore));
        thirdGameOverText.setText(String.format("%s%d","Your Score is: ",threeScore));

        // Everyone gets the lose image first; each player at or above both others then gets the
        // win image, so ties share the win. With scores 3, 3 and 1 the first two both show the win
        // image.
        oneGameOverImage.setImageResource(R.drawable.you_lose);
        twoGameOverImage.setImageResource(R.drawable.you_lose);
        threeGameOverImage.setImageResource(R.drawable.you_lose);
        if(oneScore >= twoScore && oneScore >= threeScore){
            oneGameOverImage.setImageResource(R.drawable.you_won);
        }

        if(twoScore >= oneScore && twoScore >= threeScore){
            twoGameOverImage.setImageResource(R.drawable.you_won);
        }

        if(threeScore >= oneScore && threeScore >= twoScore){
            threeGameOverImage.setImageResource(R.drawable.you_won);
        }


        // Google Analytics event tracking
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Sends one analytics event per finished game with category MultiPlayer, action 3 Players,
        // label Score and value 1.
        tracker = application.getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory("MultiPlayer");
        eventBuilder.setAction("3 Players");
        eventBuilder.setLabel("Score");
        eventBuilder.setValue(1L);
        tracker.send(eventBuilder.build());

        // Start game over activity
        Intent gameOverIntent = new Intent(this, SplitModeGameOver.class);
        // The played question numbers go as an Integer list; the answers are copied from the Byte
        // list into a primitive byte array before being put on the intent.
        gameOverIntent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", playedQuestionIds);
        byte[] answers = new byte[playedAnswers.size()];
        for(int i = 0; i < playedAnswers.size(); i++){
            answers[i] = playedAnswers.get(i);
        }
        gameOverIntent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", answers);
        // Started for a result with REQUEST_GAME_OVER, so onActivityResult gets the player's
        // button choice.
        startActivityForResult(gameOverIntent, REQUEST_GAME_OVER);
    }

    // Handle blocking children events
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch on the ad layouts as handled, whatever the event.
        return true;
    }

    private Tracker tracker;
    /**
     * Half the visible screen width, the distance each time line moves over a full question.
     */
    private int halfWidth;
    private int timeLineColor;
    private int screenWidth;
    /**
     * One twenty-sixth of the visible height; also subtracted from oneLayout's height in
     * resizeViews.
     */
    private int timeLineHeight;
    private SoundManager soundManager;

    // Set up time lines
    private void setupTimeLines(){
        Rect screenDimensions = new Rect();
        Window appWindow = getWindow();
        appWindow.getDecorView().getWindowVisibleDisplayFrame(screenDimensions);
        timeLineColor = Color.parseColor("#062730");
        screenWidth = screenDimensions.width();
        // The time line height is derived from the visible height; a 1040 pixel frame gives 40
        // pixels.
        timeLineHeight = screenDimensions.height() / 26;
        halfWidth = screenWidth / 2;
        // Integer division at both steps: a 1080 wide frame and 20000 ms give 540 / 20 = 27 pixels
        // per second.
        speedPerSecond = (screenWidth / 2) / (questionTime / 1000);
        // Each time line is set to timeLineHeight by half the screen width, the same distance
        // halfWidth uses for a full question.
        oneTimeLine.setLayoutSize(timeLineHeight, screenWidth / 2);
        oneTimeLine.setBackground(timeLineColor);
        twoTimeLine.setLayoutSize(timeLineHeight, screenWidth / 2);
        twoTimeLine.setBackground(timeLineColor);
        findViewById(R.id.progressLayout).setBackgroundResource(R.drawable.gradient_vertical);
    }
}
