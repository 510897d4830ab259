/*
 * Runs a timed two-player true-or-false game on one split screen, where both halves show the same
 * question and whichever player answers first scores +1 or -1. onCreate reads the game length, the
 * per-question time and the categories from the Intent, fetches questions and sizes the timelines.
 * onResume then starts the total timer and the first question timer. An answer cancels the
 * question timer and starts two animations: the question-change animation swaps in the next
 * question on repeat and restarts the timer when it ends, and the result-image animation resets
 * both players' results and shows final scores once gameState is GAME_OVER. gameState, totalTime
 * and questionTime are package-private, and the timer, ad and layout helpers each receive this
 * activity.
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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

/**
 * Handles clicks on the four answer buttons and touches on the two additional layouts, all
 * registered in initializeVariables.
 */
public class TwoPlayersTimeMode extends Activity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Game length in seconds from the Intent, 60 when absent; static, so it is shared by every
     * instance and each onCreate overwrites it.
     */
    private static int maximalTimeSeconds;
    /**
     * Game time left in milliseconds, starting at maximalTimeSeconds * 1000 (60000 by default);
     * startTotalTimer builds its timer from this value and onClick ends the game when it reads 0.
     */
    int totalTime;
    /**
     * Full duration of one question in milliseconds (20 s by default, so 20000); static like
     * maximalTimeSeconds.
     */
    private static int questionTimeMillis;
    /**
     * Pixels the timeline bar covers per second of question time, used only to place a resumed
     * bar.
     */
    private int pixelsPerSecond;
    /**
     * Milliseconds left on the current question; reset to questionTimeMillis when a new question
     * starts, and configureTimelines treats any other value as a resumed question.
     */
    int questionTime;
    private int firstPlayerScore;
    private int secondPlayerScore;
    private TextView firstScoreText;
    private TextView secondScoreText;
    TextView firstMaximalTimeText;
    TextView secondMaximalTimeText;
    private TextView firstGameOverText;
    private TextView secondGameOverText;
    private TextView firstQuestionText;
    private TextView secondQuestionText;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView firstGameOverImage;
    private ImageView secondGameOverImage;
    private Button firstTrueButton;
    private Button firstFalseButton;
    private Button secondTrueButton;
    private Button secondFalseButton;
    private TimeLineCustomView firstTimeLine;
    private TimeLineCustomView secondTimeLine;
    private String scoreLabel;
    private RelativeLayout firstAdditionalLayout;
    RelativeLayout secondAdditionalLayout;
    private AnimationSet questionChangeAnimation;
    private Animation splitImageAnimation;
    /**
     * Round phase: IN_QUESTION accepts answers, OUT_OF_QUESTION covers the result and
     * question-change animations, and GAME_OVER keeps onPause and onResume from touching the
     * timers.
     */
    QuestionState gameState;
    String timeLabel;
    private int backgroundColor;
    private int screenWidth;
    private int rowHeight;
    /**
     * False until the first question is shown; startQuestionTimer loads that question itself, and
     * the question-change animation only loads later ones.
     */
    private boolean questionStarted;
    /**
     * Half the visible window width; on a fresh question each timeline bar starts this far from 0.
     */
    private int halfWidth;
    /**
     * Per-round outcome drawn by updateResultImages; the player who did not answer stays NEUTRAL,
     * and ResetAnimationListener sets both back to NEUTRAL after each round.
     */
    private PlayerResult firstResult;
    private PlayerResult secondResult;

    private LinearLayout firstButtonsLayout;
    private LinearLayout secondButtonsLayout;
    private LinearLayout firstScoreLayout;
    private LinearLayout secondScoreLayout;
    private RelativeLayout firstHeaderLayout;
    private RelativeLayout secondHeaderLayout;

    private CountDownTimer questionTimer;
    private CountDownTimer totalTimer;

    /**
     * Categories parsed from the Intent; its size is also the count asked of QuestionManager on
     * every fetch.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Current batch of fetched questions, consumed in order by nextQuestion; questionIndex points
     * at the next one to show.
     */
    private List<Question> questions;
    private int questionIndex;
    private Question currentQuestion;
    private int playedCount = 0;
    /**
     * Holds the question number of every shown question, in display order. It is passed to the
     * game-over screen.
     */
    private ArrayList<Integer> playedQuestionNumbers;
    /**
     * One entry per answered question, in answer order: 1 for a right answer, -1 for a wrong one.
     */
    ArrayList<Byte> answers;

    private InterstitialAd interstitialAd;

    private SoundManager soundPlayer;
    /**
     * Read from the app preferences under SOUND_ON_FLAG, default true; when false no answer sound
     * plays.
     */
    private boolean soundOn;

    private Tracker tracker;

    /**
     * Both halves share one AnimationSet whose first child carries QuestionAnimationListener, so
     * starting it here is what moves the game to the next question.
     */
    final void animateQuestionTexts() {
        firstQuestionText.startAnimation(questionChangeAnimation);
        secondQuestionText.startAnimation(questionChangeAnimation);
    }

    /**
     * A new timer is built from whatever totalTime holds at the call, so the countdown starts from
     * that value instead of the full game length.
     */
    private void startTotalTimer(){
        totalTimer = new TimeModeDisplayTimer(this, totalTime, 1000);
        totalTimer.start();
    }

    /**
     * Example: with 3 fetched questions, the fourth call finds questionIndex 3 == size, hands the
     * old batch back, fetches a new one and shows its item 0.
     */
    private void nextQuestion(){
        // Refill the question pool once every fetched question has been shown
        if (questionIndex == questions.size()){
            QuestionManager questionManager = QuestionManager.getInstance(getApplicationContext());
            questionManager.discardQuestions(questions);
            questions = questionManager.fetchQuestions(categories, categories.size());
            questionIndex = 0;
        }
        // Post-increment leaves questionIndex on the next unshown question.
        currentQuestion = questions.get(questionIndex++);
        currentQuestion.markUsed();
        firstQuestionText.setText(currentQuestion.getText());
        secondQuestionText.setText(currentQuestion.getText());
        // Every shown question is recorded, answered or not, so this list can hold one more entry
        // than answers.
        playedQuestionNumbers.add(currentQuestion.getQuestionNumber());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 1){
            // A RESULT_OK reply must carry an Intent, since data is read without a null check.
            int buttonClicked = data.getIntExtra("CLICKED_BUTTON", 0);
            if(buttonClicked == 1){
                if (interstitialAd.isLoaded()){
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
    public void onClick(View v) {
        if (gameState == QuestionState.IN_QUESTION) {
            gameState = QuestionState.OUT_OF_QUESTION;
            // Stop the countdown and both timeline bars so nothing moves on while the result is
            // shown.
            questionTimer.cancel();
            firstTimeLine.clearAnimation();
            secondTimeLine.clearAnimation();
            boolean correct = false;

            switch (v.getId()) {
                case R.id.firstPlayerTrueBtn:
                    // True is right exactly when isCorrectAnswer() returns true; the False cases
                    // below invert the same test.
                    if (currentQuestion.isCorrectAnswer()) {
                        correct = true;
                        firstPlayerScore += 1;
                        firstResult = PlayerResult.WINNER;
                    } else {
                        correct = false;
                        firstPlayerScore -= 1;
                        firstResult = PlayerResult.LOSER;
                    }
                    break;
                case R.id.firstPlayerFalseBtn:
                    if(!currentQuestion.isCorrectAnswer()) {
                        correct = true;
                        firstPlayerScore += 1;
                        firstResult = PlayerResult.WINNER;
                    } else {
                        correct = false;
                        firstPlayerScore -= 1;
                        firstResult = PlayerResult.LOSER;
                    }
                    break;
                case R.id.secondPlayerTrueBtn:
                    if (currentQuestion.isCorrectAnswer()) {
                        correct = true;
                        secondPlayerScore += 1;
                        secondResult = PlayerResult.WINNER;
                    } else {
                        correct = false;
                        secondPlayerScore -= 1;
                        secondResult = PlayerResult.LOSER;
                    }
                    break;
                case R.id.secondPlayerFalseBtn:
                    if(!currentQuestion.isCorrectAnswer()) {
                        correct = true;
                        secondPlayerScore += 1;
                        secondResult = PlayerResult.WINNER;
                    } else {
                        correct = false;
                        secondPlayerScore -= 1;
                        secondResult = PlayerResult.LOSER;
                    }
                    break;
                default:
                    Log.d("LOG_TAG", "Something else");
                    break;
            }

            // Records only the answering player's outcome, not which player answered.
            if(correct){
                answers.add((byte) 1);
            } else {
                answers.add((byte) -1);
            }

            if(soundOn){
                if(correct){
                    soundPlayer.playRight();
                } else {
                    soundPlayer.playWrong();
                }
            }

            // Both labels are rewritten even though only one score changed.
            firstScoreText.setText(String.format("%s%d", scoreLabel, firstPlayerScore));
            secondScoreText.setText(String.format("%s%d", scoreLabel, secondPlayerScore));
            // If the game time has run out by this answer, no further question is loaded:
            // GAME_OVER makes the end of the result animation open the game-over view. Otherwise
            // the question-change animation runs alongside the result images.
            if(totalTime==0){
                gameState = QuestionState.GAME_OVER;
                updateResultImages();
            } else {
                animateQuestionTexts();
                updateResultImages();
            }
        }
    }

    /**
     * Attached to the first child of questionChangeAnimation: its repeat callback swaps in the
     * next question part way through, and its end callback reopens answering and starts the next
     * countdown.
     */
    private class QuestionAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            gameState = QuestionState.IN_QUESTION;
            // Reset to the full duration so configureTimelines starts both bars from the edges
            // rather than from a resumed position.
            questionTime = questionTimeMillis;
            startQuestionTimer();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Before startQuestionTimer has loaded the first question, a repeat must not load one
            // as well.
            if (questionStarted) {
                nextQuestion();
            }
        }
    }

    /**
     * Attached to splitImageAnimation; when the result images finish it clears them and returns
     * both results to NEUTRAL, so the next round starts blank.
     */
    private class ResetAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            secondImage.setImageResource(android.R.color.transparent);
            firstImage.setImageResource(android.R.color.transparent);
            firstResult = PlayerResult.NEUTRAL;
            secondResult = PlayerResult.NEUTRAL;
            // The final scores appear only after the last result animation ends, so the last
            // answer's outcome is shown first.
            if (gameState == QuestionState.GAME_OVER) {
                showGameOver();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_players_time_mode);
        initializeVariables();
        Intent intent = getIntent();
        maximalTimeSeconds = intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_TIME_VALUE",
        60);
        // Example: 60 s from the Intent gives totalTime 60000.
        totalTime = maximalTimeSeconds * 1000;
        questionTimeMillis = intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", 20) * 1000;
        questionTime = questionTimeMillis;
        // The extra must be present and hold valid Category names: a missing array fails in the
        // loop, and an unknown name makes valueOf throw IllegalArgumentException.
        String[] categoryArray = intent.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES");
        for(String category: categoryArray){
            categories.add(Category.valueOf(category));
        }
        QuestionManager questionManager = QuestionManager.getInstance(getApplicationContext());
        questions = questionManager.fetchQuestions(categories, categories.size());
        playedQuestionNumbers = new ArrayList<>();
        answers = new ArrayList<>();
        SharedPreferences settings = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);
        soundOn = settings.getBoolean("SOUND_ON_FLAG", true);
        soundPlayer = SoundManager.getInstance(getApplicationContext());
        firstTimeLine =  (TimeLineCustomView) findViewById(R.id.firstTimeLineView);
        secondTimeLine = (TimeLineCustomView) findViewById(R.id.secondTimeLineView);
        setupTimelines();
        loadAnimations();
        firstPlayerScore = 0;
        secondPlayerScore = 0;
        gameState = QuestionState.IN_QUESTION;
    }

    @Override
    protected void onPause(){
        super.onPause();
        if (gameState != QuestionState.GAME_OVER) {
            totalTimer.cancel();
            questionTimer.cancel();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (gameState != QuestionState.GAME_OVER) {
            startTotalTimer();
            if (gameState == QuestionState.IN_QUESTION)
                startQuestionTimer();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        QuestionManager.getInstance(getApplicationContext())
                .discardQuestions(questions);
    }

    /**
     * The cast requires question_change_animation to have a set as its root. Only the first child
     * gets the listener, so that child's repeat and end decide when the text changes and when
     * answering reopens.
     */
    private void loadAnimations(){
        questionChangeAnimation = (AnimationSet) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.question_change_animation);
        if(questionChangeAnimation != null && questionChangeAnimation.getAnimations().size() > 0){
            Animation animation = questionChangeAnimation.getAnimations().get(0);
            animation.setAnimationListener(new QuestionAnimationListener());
        }
        splitImageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.split_screen_image_animation);
        if(splitImageAnimation != null){
            splitImageAnimation.setAnimationListener(new ResetAnimationListener());
        }
    }

    /**
     * Swaps the play controls for the score views, sends one analytics event and opens the
     * game-over screen with request code 1, which onActivityResult checks for.
     */
    private void showGameOver(){
        firstButtonsLayout.setVisibility(View.GONE);
        secondButtonsLayout.setVisibility(View.GONE);
        firstAdditionalLayout.setVisibility(View.GONE);
        secondAdditionalLayout.setVisibility(View.GONE);
        firstHeaderLayout.setVisibility(View.GONE);
        secondHeaderLayout.setVisibility(View.GONE);
        firstScoreLayout.setVisibility(View.VISIBLE);
        secondScoreLayout.setVisibility(View.VISIBLE);
        String yourScoreString = String.format("%s%d", "Your Score is: ", firstPlayerScore);
        firstGameOverText.setText(yourScoreString);
        yourScoreString =  String.format("%s%d", "Your Score is: ", secondPlayerScore);
        secondGameOverText.setText(yourScoreString);
        // Both start with the losing image, and each player whose score is at least the other's
        // gets the winning one. So 3 vs 3 shows two winners, while 4 vs 2 shows only the first
        // player as winner.
        firstGameOverImage.setImageResource(R.drawable.you_lose);
        secondGameOverImage.setImageResource(R.drawable.you_lose);
        if(firstPlayerScore >= secondPlayerScore){
            firstGameOverImage.setImageResource(R.drawable.you_won);
        }
        if(secondPlayerScore >= firstPlayerScore){
            secondGameOverImage.setImageResource(R.drawable.you_won);
        }

        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory("MultiPlayer");
        eventBuilder.setAction("2 Players");
        eventBuilder.setLabel("Time");
        eventBuilder.setValue(1L);
        tracker.send(eventBuilder.build());

        Intent intent = new Intent(TwoPlayersTimeMode.this, SplitModeGameOver.class);
        intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", playedQuestionNumbers);
        // The Byte list is copied into a primitive byte[] for the Intent extra; the question
        // numbers are passed as the ArrayList itself.
        byte[] answerArray = new byte[answers.size()];
        for (int i = 0; i < answers.size(); i++) {
            answerArray[i] = answers.get(i);
        }
        intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", answerArray);
        startActivityForResult(intent, 1);
    }

    /**
     * Sizes both timeline bars to half the visible width and a twenty-sixth of its height, and
     * works out the pixel rate used to resume them. Example: a 1080x1920 frame with 20000 ms
     * questions gives halfWidth 540, rowHeight 73 and pixelsPerSecond 1080 / 2 / 20 = 27.
     * questionTimeMillis must be at least 1000, or the integer divisor is 0.
     */
    private void setupTimelines(){
        Rect windowRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        backgroundColor = Color.parseColor("#062730");
        screenWidth = windowRect.width();
        rowHeight = windowRect.height() / 26;
        halfWidth = screenWidth / 2;
        pixelsPerSecond = screenWidth / 2 / (questionTimeMillis / 1000);
        firstTimeLine.setLayoutSize(screenWidth / 2, rowHeight);
        firstTimeLine.setBackground(backgroundColor);
        secondTimeLine.setLayoutSize(screenWidth / 2, rowHeight);
        secondTimeLine.setBackground(backgroundColor);
        findViewById(R.id.progressLayout).setBackgroundResource(R.drawable.gradient_gorizontal);
    }

    /**
     * Requests a new interstitial using a request built by ConsentManager; initializeVariables
     * makes the first call, and the method is package-private so other classes in this package can
     * call it.
     */
    final void loadAd(){
        AdRequest adRequest = ConsentManager.buildAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The countdown runs for questionTime with a one-second tick, so a resumed question runs only
     * for the time left. The first call also loads the first question.
     */
    private void startQuestionTimer(){
        if (!questionStarted) {
            nextQuestion();
            questionStarted = true;
        }
        configureTimelines();
        questionTimer = new TimeModeCountDownTimer( TwoPlayersTimeMode.this, questionTime, 1000 );
        questionTimer.start();
    }

    /**
     * A fresh question moves the first bar from -halfWidth and the second from +halfWidth to 0
     * over the full question time, so the two bars come in from opposite sides.
     */
    private void configureTimelines(){
        if (questionTime == questionTimeMillis) {
            firstTimeLine.setFromX(-halfWidth);
            firstTimeLine.setToX(0);
            firstTimeLine.setAnimDuration(questionTimeMillis);
            firstTimeLine.createAnimation();
            secondTimeLine.setFromX(halfWidth);
            secondTimeLine.setToX(0);
            secondTimeLine.setAnimDuration(questionTimeMillis);
            secondTimeLine.createAnimation();
        } else {
            // Resume the timelines from the remaining question time
            int diffSeconds = questionTime / 1000;
            // Example: 7500 ms left at 27 px/s gives diffSeconds 7, so the bars start at -189 and
            // +189 and move for 7500 ms; the half second dropped by the integer division does not
            // shift the start.
            firstTimeLine.setFromX(-diffSeconds * pixelsPerSecond);
            firstTimeLine.setToX(0);
            firstTimeLine.setAnimDuration(questionTime);
            firstTimeLine.createAnimation();
            secondTimeLine.setFromX(diffSeconds * pixelsPerSecond);
            secondTimeLine.setToX(0);
            secondTimeLine.setAnimDuration(questionTime);
            secondTimeLine.createAnimation();
        }
        secondTimeLine.startMove();
        firstTimeLine.startMove();
    }

    /**
     * Both images start neutral, then each player's result picks the winner or loser image; a
     * player who did not answer keeps the neutral one. Both images run splitImageAnimation, whose
     * end calls ResetAnimationListener.
     */
    final void updateResultImages(){
        firstImage.setImageResource(R.drawable.neutral_image);
        secondImage.setImageResource(R.drawable.neutral_image);
        if(firstResult == PlayerResult.WINNER){
            firstImage.setImageResource(R.drawable.winner_image);
        } else if(firstResult == PlayerResult.LOSER)
            firstImage.setImageResource(R.drawable.loser_image);

        if(secondResult == PlayerResult.WINNER){
            secondImage.setImageResource(R.drawable.winner_image);
        } else if(secondResult == PlayerResult.LOSER)
            secondImage.setImageResource(R.drawable.loser_image);

        firstImage.startAnimation(splitImageAnimation);
        secondImage.startAnimation(splitImageAnimation);
    }

    // Scales layouts relative to a 480x800 reference screen and text to a 5.5 inch diagonal
    final void resizeViews(){
        Rect windowRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        RelativeLayout.LayoutParams oneButtonsLayoutParams = (RelativeLayout.LayoutParams)
                firstButtonsLayout.getLayoutParams();
        RelativeLayout.LayoutParams twoButtonsLayoutParams = (RelativeLayout.LayoutParams)
                secondButtonsLayout.getLayoutParams();
        RelativeLayout.LayoutParams firstHeaderLayoutParams = (RelativeLayout.LayoutParams) firstHeaderLayout.getLayoutParams();
        RelativeLayout.LayoutParams secondHeaderLayoutParams = (RelativeLayout.LayoutParams) secondHeaderLayout.getLayoutParams();
        RelativeLayout.LayoutParams oneScoreLayoutParams = (RelativeLayout.LayoutParams)
                firstScoreLayout.getLayoutParams();
        RelativeLayout.LayoutParams twoScoreLayoutParams = (RelativeLayout.LayoutParams)
                secondScoreLayout.getLayoutParams();
        RelativeLayout firstGeneralLayout = (RelativeLayout) findViewById(R.id.firstPlayerGeneralLayout);
        RelativeLayout secondGeneralLayout = (RelativeLayout) findViewById(R.id.secondPlayerGeneralLayout);
        LinearLayout.LayoutParams firstGeneralLayoutParams = (LinearLayout.LayoutParams) firstGeneralLayout.getLayoutParams();
        LinearLayout.LayoutParams secondGeneralLayoutParams = (LinearLayout.LayoutParams) secondGeneralLayout.getLayoutParams();
        RelativeLayout.LayoutParams firstImageLayoutParams = (RelativeLayout.LayoutParams) firstGameOverImage.getLayoutParams();
        RelativeLayout.LayoutParams twoImageLayoutParams = (RelativeLayout.LayoutParams) secondGameOverImage.getLayoutParams();

        LinearLayout.LayoutParams[] buttonLayoutParameters = new LinearLayout.LayoutParams[]{
                (LinearLayout.LayoutParams) firstTrueButton.getLayoutParams(),
                (LinearLayout.LayoutParams) firstFalseButton.getLayoutParams(),
                (LinearLayout.LayoutParams) secondTrueButton.getLayoutParams(),
                (LinearLayout.LayoutParams) secondFalseButton.getLayoutParams()
        };

        int realHeight = windowRect.height();
        int realWidth = windowRect.width();

        // Integer arithmetic runs before the float conversion: a 1080 px width gives 4320 / 7 =
        // 617 for the score view and 810 for the game-over image.
        float scoreViewWidth = realWidth * 4 / 7;
        float defaultImageWidth = realWidth * 3 / 4;

        // Example on 1080x1920: after the int casts, margins are 22 and 24 px, bar height 156,
        // button margin 90, score height 168 and image height 432.
        float horizontalMargin = 10 * ((float) realWidth / 480);
        float verticalMargin = 10 * ((float) realHeight / 800);
        float defaultGamebarHeight = 65 * ((float) realHeight/800);
        float buttonsHorizontalMargin = 40 * ((float) realWidth/480);
        float defaultScoreViewHeight = 70 * ((float) realHeight/800);
        float defaultImageHeight = 180 * ((float) realHeight/800);

        firstGeneralLayoutParams.setMargins((int) horizontalMargin, (int) verticalMargin, (int) horizontalMargin, (int) verticalMargin);
        secondGeneralLayoutParams.setMargins((int) horizontalMargin, (int) verticalMargin, (int) horizontalMargin, (int) verticalMargin);

        oneScoreLayoutParams.height = (int) defaultScoreViewHeight;
        twoScoreLayoutParams.height = (int) defaultScoreViewHeight;

        oneScoreLayoutParams.width = (int) scoreViewWidth;
        twoScoreLayoutParams.width = (int) scoreViewWidth;

        firstImageLayoutParams.height = (int) defaultImageHeight;
        twoImageLayoutParams.height = (int) defaultImageHeight;

        firstImageLayoutParams.width = (int) defaultImageWidth;
        twoImageLayoutParams.width = (int) defaultImageWidth;

        firstHeaderLayoutParams.height = (int) defaultGamebarHeight;
        secondHeaderLayoutParams.height = (int) defaultGamebarHeight;

        oneButtonsLayoutParams.height = (int) defaultGamebarHeight;
        twoButtonsLayoutParams.height = (int) defaultGamebarHeight;

        for(LinearLayout.LayoutParams buttonParams: buttonLayoutParameters){
            buttonParams.setMargins((int) buttonsHorizontalMargin, 0, (int) buttonsHorizontalMargin, 0);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Diagonal in inches from the visible frame and the display's dpi. Example: 1080x1920 at
        // 420 dpi gives about 2.57 and 4.57 inches, a 5.25 inch diagonal and scale 0.954.
        double x = Math.pow((realWidth / metrics.xdpi),2);
        double y = Math.pow((realHeight / metrics.ydpi),2);

        double screenInches = Math.sqrt(x + y);
        float scale = (float) screenInches / defaultInchSize;

        // The int cast truncates: 22 * 0.954 = 20.98 becomes 20, and 26 * 0.954 = 24.8 becomes 24;
        // single-argument setTextSize takes sp units.
        float questionTextSize = (int) (defaultQuestionTextSize * scale);
        float scoreViewSize = (int) (defaultScoreTextSize * scale);

        firstQuestionText.setTextSize(questionTextSize);
        secondQuestionText.setTextSize(questionTextSize);

        firstScoreText.setTextSize(scoreViewSize);
        secondScoreText.setTextSize(scoreViewSize);

        firstMaximalTimeText.setTextSize(scoreViewSize);
        secondMaximalTimeText.setTextSize(scoreViewSize);

        firstGameOverText.setTextSize(scoreViewSize);
        secondGameOverText.setTextSize(scoreViewSize);
    }

    /**
     * Must run after setContentView, since every lookup here needs the inflated layout. The
     * interstitial starts loading here, well before onActivityResult checks isLoaded.
     */
    private void initializeVariables(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.big_ad_unit_id));
        interstitialAd.setAdListener(new TimeModeAdListener(this));
        loadAd();
        firstAdditionalLayout = (RelativeLayout) findViewById(R.id.firstPlayerAdditionalLayout);
        secondAdditionalLayout = (RelativeLayout) findViewById(R.id.secondPlayerAdditionalLayout);
        firstTrueButton = (Button) findViewById(R.id.firstPlayerTrueBtn);
        firstFalseButton = (Button) findViewById(R.id.firstPlayerFalseBtn);
        secondTrueButton = (Button) findViewById(R.id.secondPlayerTrueBtn);
        secondFalseButton = (Button) findViewById(R.id.secondPlayerFalseBtn);
        firstQuestionText = (TextView) findViewById(R.id.firstPlayerQuestionTxtView);
        secondQuestionText = (TextView) findViewById(R.id.secondPlayerQuestionTxtView);
        firstScoreText = (TextView) findViewById(R.id.firstPlayerScoreTextView);
        secondScoreText = (TextView) findViewById(R.id.secondPlayerScoreTextView);
        firstQuestionText.setMovementMethod(new ScrollingMovementMethod());
        secondQuestionText.setMovementMethod(new ScrollingMovementMethod());
        firstMaximalTimeText = (TextView) findViewById(R.id.firstPlayerMaximalTimeTextView);
        secondMaximalTimeText = (TextView) findViewById(R.id.secondPlayerMaximalTimeTextView);
        firstGameOverText = (TextView) findViewById(R.id.firstPlayerGameOverTxt);
        secondGameOverText = (TextView) findViewById(R.id.secondPlayerGameOverTxt);
        firstButtonsLayout = (LinearLayout) findViewById(R.id.oneButtonsLayout);
        secondButtonsLayout = (LinearLayout) findViewById(R.id.twoButtonsLayout);
        firstScoreLayout = (LinearLayout) findViewById(R.id.oneScoreLayout);
        secondScoreLayout = (LinearLayout) findViewById(R.id.twoScoreLayout);
        firstHeaderLayout = (RelativeLayout) findViewById(R.id.oneHeaderLayout);
        secondHeaderLayout = (RelativeLayout) findViewById(R.id.twoHeaderLayout);
        firstGameOverImage = (ImageView) findViewById(R.id.oneGameOverImage);
        secondGameOverImage = (ImageView) findViewById(R.id.twoGameOverImage);
        firstGameOverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        secondGameOverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        firstImage = (ImageView) findViewById(R.id.oneImage);
        secondImage = (ImageView) findViewById(R.id.twoImage);
        firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
        secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
        firstResult = PlayerResult.NEUTRAL;
        secondResult = PlayerResult.NEUTRAL;
        timeLabel = getString(R.string.timeTextView) + ": ";
        scoreLabel = getString(R.string.scores);
        // Score texts start at 0, matching the counters onCreate sets.
        firstScoreText.setText(String.format("%s0", scoreLabel));
        secondScoreText.setText(String.format("%s0", scoreLabel));
        firstTrueButton.setOnClickListener(this);
        firstFalseButton.setOnClickListener(this);
        secondTrueButton.setOnClickListener(this);
        secondFalseButton.setOnClickListener(this);
        firstAdditionalLayout.setOnTouchListener(this);
        secondAdditionalLayout.setOnTouchListener(this);
        // TimeModeLayoutListener is registered on secondAdditionalLayout's ViewTreeObserver, which
        // calls it after each global layout pass.
        ViewTreeObserver vto = secondAdditionalLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TimeModeLayoutListener(this));
    }

    /**
     * Reference diagonal and sp text sizes for resizeViews; text scales by screen diagonal / 5.5.
     */
    private static final float defaultInchSize = 5.5F;
    private static final int defaultQuestionTextSize = 22;
    private static final int defaultScoreTextSize = 26;

    // Consumes every touch on the additional layouts
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as handled, so the layout's own onTouchEvent never runs.
        return true;
    }
}
