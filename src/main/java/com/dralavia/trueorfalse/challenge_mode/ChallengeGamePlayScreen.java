/*
 * Runs one challenge round as an activity. onCreate builds the round from the ChallengeManager
 * singleton and works out how many qualifying answers are needed. onResume loads each question and
 * starts a per-question countdown. onClick scores the tapped answer, marks the progress row and
 * switches to a feedback panel. showNextStep asks the round to evaluate that answer and then
 * either reopens a question or leaves for the completed or failed screen, possibly after an
 * interstitial ad. gameState gates all of this: answers count only in IN_QUESTION, and pausing or
 * stopping during a question cancels its timer and marks it for reload, while views are scaled
 * from the visible window frame against a 480 by 800 reference.
 */
package com.dralavia.trueorfalse.challenge_mode;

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
import android.util.Log;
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
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.state.ChallengeResult;
import com.dralavia.trueorfalse.challenge_mode.model.Challenge;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeRound;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.helpers.ShareContent;
import com.dralavia.trueorfalse.data.FeedbackSender;
import com.dralavia.trueorfalse.data.GameMode;
import com.dralavia.trueorfalse.data.SoundManager;
import com.dralavia.trueorfalse.question.Question;

/**
 * Set as click listener only on the true and false buttons; as animation listener it receives
 * progressAnimation's callbacks, which need no action.
 */
public class ChallengeGamePlayScreen extends Activity implements View.OnClickListener, Animation.AnimationListener {

    private Button trueButton, falseButton;
    TextView questionTextView, challengeDescriptionView;
    TextView timeTextView;
    TextView answerTextView;
    ImageView soundToggleButton;
    Button likeButton;
    Button dislikeButton;
    RelativeLayout submitLayout;
    EditText claimTextField;
    Button submitClaimButton;
    RelativeLayout commentLayout;
    private LinearLayout commentButtonsLayout;
    LinearLayout buttonsLayout;
    private RelativeLayout questionImageLayout;
    private RelativeLayout questionLayout;
    private ImageView answerStateImage;
    /**
     * One indicator per question, filled from questionImageIds in order; currentIndex points at
     * the one the next answer marks.
     */
    ImageView[] progressImageViews;
    private int questionCount;
    boolean soundOn;
    /**
     * Decides whether taps, pauses and resumes act on a question; it starts as IN_QUESTION in
     * onCreate.
     */
    GameState gameState;

    /**
     * Counts onStop calls made while a question was open; onResume ends the challenge once it
     * reaches 3.
     */
    private int stopCount = 0;
    private ChallengeRound challengeSession;
    private Challenge challenge;
    private CountDownTimer questionTimer;
    /**
     * Countdown length for every question, taken unchanged from challenge.getQuestionTime() and
     * given in full to each new GameCountDownTimer.
     */
    long roundDuration;
    /**
     * Set by onPause and onStop mid-question so the next loadQuestion passes reload=true to the round instead
     * of advancing to a new question.
     */
    private boolean reloadOnResume;
    /**
     * Last answer given; onClick sets it and showNextStep passes it to the round's evaluate.
     */
    private boolean answeredTrue;
    /**
     * Qualifying answers still needed: it starts at the rule parameter, or at the question count
     * for ALL_WRONG_TYPE, and drops by one for each qualifying answer.
     */
    int requiredCorrect;
    /**
     * Questions not yet answered; onClick compares it with requiredCorrect to decide whether the
     * target can still be reached.
     */
    int questionsLeft;
    /**
     * Format for the progress line, filled with requiredCorrect and a question count.
     */
    String answerFormat;
    private Animation progressAnimation;
    private Animation questionImageAnimation;
    SoundManager soundPlayer;
    com.google.android.gms.analytics.Tracker tracker;
    private Button nextButton;
    private InterstitialAd interstitialAd;
    /**
     * Index of the next indicator to mark; advanceProgress moves it by one after each answer.
     */
    int currentIndex = 0;

    private AdView bannerAd;

    /**
     * Only 16 progress views exist, so a challenge whose getQuestionCount() exceeds 16 would overrun this
     * table in onCreate.
     */
    private static final int[] questionImageIds = new int[]{R.id.imageView1,
            R.id.imageView2, R.id.imageView3, R.id.imageView4,
            R.id.imageView5, R.id.imageView6, R.id.imageView7,
            R.id.imageView8, R.id.imageView9, R.id.imageView10,
            R.id.imageView11, R.id.imageView12, R.id.imageView13,
            R.id.imageView14, R.id.imageView15, R.id.imageView16};

    /**
     * IN_QUESTION while the timer runs and the answer buttons count, OUT_OF_QUESTION while the
     * feedback panel is shown, and GAME_OVER, which showNextStep treats like a failed result.
     */
    enum GameState {IN_QUESTION, OUT_OF_QUESTION, GAME_OVER}

    Button shareFacebookButton;

    @Override
    public void onBackPressed() {
        // An open claim form is closed first, so Back needs a second press to reach the exit
        // prompt.
        if (submitLayout.getVisibility() == View.VISIBLE) {
            submitLayout.setVisibility(View.GONE);
        } else {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.ExitDialogTheme);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
            alertDialogBuilder.setCancelable(true);

            alertDialogBuilder.setTitle(R.string.exit_dialog_title);
            alertDialogBuilder.setMessage(R.string.exit_dialog_message);

            alertDialogBuilder.setNegativeButton(R.string.no, new GameOverDismissListener(this));
            alertDialogBuilder.setPositiveButton(R.string.yes, new RestartDescriptionListener(this));

            alertDialogBuilder.create();
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Switching state before anything else means a second tap before the next question opens
        // is ignored.
        if (gameState == GameState.IN_QUESTION) {
            gameState = GameState.OUT_OF_QUESTION;
            // Cancelling the countdown keeps it from acting on a question that has already been
            // answered.
            questionTimer.cancel();
            Question q = ChallengeManager.getInstance(getApplicationContext()).getRound().getCurrentQuestion();
            switch (view.getId()) {
                case R.id.falseButton:
                    answeredTrue = false;
                    break;
                case R.id.trueButton:
                    answeredTrue = true;
                    break;
                default:
                    Log.d("LOG_TAG", "click on another button");
            }
            buttonsLayout.setVisibility(View.GONE);
            showCommentButtons();
            if (soundOn) {
                // For ALL_WRONG_TYPE the sounds are inverted: matching the correct answer plays
                // the wrong sound.
                if (challengeSession.getChallenge().getRule().getType() == ChallengeType.ALL_WRONG_TYPE) {
                    if (answeredTrue == q.isCorrectAnswer()) {
                        soundPlayer.playWrong();
                    } else {
                        soundPlayer.playRight();
                    }
                } else {
                    if (answeredTrue == q.isCorrectAnswer()) {
                        soundPlayer.playRight();
                    } else {
                        soundPlayer.playWrong();
                    }
                }
            }

            // Under ALL_WRONG_TYPE a wrong answer is the qualifying one, so it lowers
            // requiredCorrect and gets the correct badge.
            if (challengeSession.getChallenge().getRule().getType() == ChallengeType.ALL_WRONG_TYPE) {
                if (answeredTrue == q.isCorrectAnswer()) {
                    progressImageViews[currentIndex].setImageResource(R.drawable.challenge_question_incorrect);
                    showAnswerFeedback(false);
                } else {
                    requiredCorrect--;
                    progressImageViews[currentIndex].setImageResource(R.drawable.challenge_question_correct);
                    showAnswerFeedback(true);
                }
            } else {
                if (answeredTrue == q.isCorrectAnswer()) {
                    requiredCorrect--;
                    progressImageViews[currentIndex].setImageResource(R.drawable.challenge_question_correct);
                    showAnswerFeedback(true);
                } else {
                    // Under CONSECUTIVE_RIGHT_TYPE a miss resets the target to the rule parameter,
                    // so only an unbroken run of right answers finishes; other rules keep their
                    // progress after a miss.
                    if (challengeSession.getChallenge().getRule().getType() == ChallengeType.CONSECUTIVE_RIGHT_TYPE) {
                        requiredCorrect = challenge.getRuleParam();
                    }
                    if (currentIndex < progressImageViews.length) {
                        progressImageViews[currentIndex].setImageResource(R.drawable.challenge_question_incorrect);
                        showAnswerFeedback(false);
                    }
                }
            }
            // Failure is shown as soon as too few questions remain. Example: rule parameter 5 over
            // 8 questions; after three misses questionsLeft is 5 and 5 > 5 is false, but after a
            // fourth it is 4 and the challenge is shown as failed.
            questionsLeft--;
            if (requiredCorrect > questionsLeft) {
                answerTextView.setText("");
                challengeDescriptionView.setText(getString(R.string.challenge_failed));
            } else if (requiredCorrect == 0) {
                answerTextView.setText("");
                challengeDescriptionView.setText(R.string.challenge_completed);
            } else {
                challengeDescriptionView.setText(String.format(answerFormat, requiredCorrect, questionsLeft));
            }
            // Animates the indicator just marked and moves on to the next one.
            advanceProgress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_gameplay);

        soundToggleButton = (ImageView) findViewById(R.id.soundOnOffImageButton);
        // SOUND_ON_FLAG defaults to true when it was never stored; the same preferences are handed
        // to the toggle listener.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_preferences), MODE_PRIVATE);
        soundOn = prefs.getBoolean("SOUND_ON_FLAG", true);
        soundPlayer = SoundManager.getInstance(getApplicationContext());

        if (soundOn) {
            soundToggleButton.setBackgroundResource(R.drawable.sound_on);
        } else {
            soundToggleButton.setBackgroundResource(R.drawable.sound_off);
        }
        soundToggleButton.setOnClickListener(new SoundToggleListener(this, prefs));

        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest request = ConsentManager.buildAdRequest(this);

        bannerAd.loadAd(request);
        trueButton = (Button) findViewById(R.id.trueButton);
        falseButton = (Button) findViewById(R.id.falseButton);
        questionTextView = (TextView) findViewById(R.id.questionTextView);
        questionTextView.setMovementMethod(new ScrollingMovementMethod());
        challengeDescriptionView = (TextView) findViewById(R.id.challengeDescriptionTxt);
        answerTextView = (TextView) findViewById(R.id.textViewAnswer);
        timeTextView = (TextView) findViewById(R.id.timeTxtView);
        questionLayout = (RelativeLayout) findViewById(R.id.questionLayout);
        questionImageLayout = (RelativeLayout) findViewById(R.id.questionImage);
        answerStateImage = (ImageView) findViewById(R.id.answerStateImage);
        Log.d("IMAGE_IMAGE", "onCreate: " + answerStateImage);

        nextButton = (Button) findViewById(R.id.nextButton);
        trueButton.setOnClickListener(this);
        falseButton.setOnClickListener(this);

        questionTextView.setMovementMethod(new ScrollingMovementMethod());
        // createRound starts a fresh round on the shared manager; onClick and showCommentButtons
        // later read the current question through the manager's getRound().
        challengeSession = ChallengeManager.getInstance(getApplicationContext()).createRound();
        // onCreate loads no question itself; because the state starts as IN_QUESTION, the onResume
        // that follows loads the first one.
        gameState = GameState.IN_QUESTION;
        challenge = challengeSession.getChallenge();
        roundDuration = challenge.getQuestionTime();
        questionsLeft = challenge.getQuestionCount();

        // ALL_WRONG_TYPE needs every question answered wrongly, so its target equals the question
        // count; other rules take their target from getRuleParam().
        if (challengeSession.getChallenge().getRule().getType() == ChallengeType.ALL_WRONG_TYPE) {
            requiredCorrect = challenge.getQuestionCount();
            answerFormat = "Answer  %d of %d";
            answerTextView.setText("wrong.");
            answerTextView.setTextColor(Color.RED);
        } else {
            requiredCorrect = challenge.getRuleParam();
            answerFormat = "Answer %d of %d";
            answerTextView.setText("right.");
            answerTextView.setTextColor(Color.GREEN);
        }

        // Example: rule parameter 5 over 8 questions shows "Answer 5 of 8", with answerTextView
        // adding "right.".
        challengeDescriptionView.setText(String.format(answerFormat,
                requiredCorrect, challenge.getQuestionCount()));
        buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
        commentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
        commentButtonsLayout = (LinearLayout) findViewById(R.id.commentButtons);
        submitLayout = (RelativeLayout) findViewById(R.id.submitLayout);

        questionImageAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.question_image_animation);

        progressAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.progress_animation);
        progressAnimation.setAnimationListener(this);

        questionCount = challenge.getQuestionCount();
        // The array length follows the challenge's question count, and each slot takes the id at
        // the same index in questionImageIds.
        progressImageViews = new ImageView[questionCount];
        for (int i = 0; i < progressImageViews.length; i++) {
            progressImageViews[i] = (ImageView) findViewById(questionImageIds[i]);
            progressImageViews[i]
                    .setImageResource(R.drawable.challenge_question_default);
            progressImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Registers GamePlayLayoutListener for global layout events on the button row; these fire
        // after views have been measured.
        buttonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new GamePlayLayoutListener(this));

        // The interstitial is requested at start so that showNextStep's isLoaded check can succeed
        // when the round ends.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.big_ad_unit_id));
        requestInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerAd.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerAd.pause();
        // Only an open question is paused: its timer is cancelled and the flag makes onResume
        // reload that question.
        if (gameState == GameState.IN_QUESTION) {
            questionTimer.cancel();
            reloadOnResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerAd.resume();
        if (gameState == GameState.IN_QUESTION) {
            // the challenge fails once the screen was left three times during a question
            if (stopCount == 3) {
                startActivity(new Intent(this, ChallengeFailedActivity.class));
                finish();
            } else {
                // Passing the flag and then clearing it means only the first load after a pause
                // reloads; later loads advance.
                loadQuestion(reloadOnResume);
                reloadOnResume = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gameState == GameState.IN_QUESTION) {
            // Counted only during an open question, so leaving while feedback is shown does not
            // count toward the limit of three.
            stopCount++;
            reloadOnResume = true;
        }
        // Runs on every stop, whatever the game state.
        ChallengeManager.getInstance(getApplicationContext())
                .markQuestionsUsed();
    }

    private void requestInterstitial() {
        AdRequest adRequest = ConsentManager.buildAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Scales the progress rows and indicators against a 480 by 800 reference. Example: a 1080 by
     * 1920 visible frame gives ratioX 2.25 and ratioY 2.4, so each indicator is 56 px wide with 11
     * px side and 4 px top and bottom margins, and the answer badge is 787 by 168 px with a 36 px
     * top margin.
     */
    final void sizeQuestionViews() {
        Rect size = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(size);

        LinearLayout.LayoutParams qp1 = (LinearLayout.LayoutParams) findViewById(R.id.progressLayout)
                .getLayoutParams();
        LinearLayout.LayoutParams qp2 = (LinearLayout.LayoutParams) findViewById(R.id.progressLayout1)
                .getLayoutParams();
        // Sized by questionCount and filled over progressImageViews, which has that same length.
        RelativeLayout.LayoutParams[] dps = new RelativeLayout.LayoutParams[questionCount];
        for (int i = 0; i < progressImageViews.length; i++) {
            dps[i] = (android.widget.RelativeLayout.LayoutParams) progressImageViews[i]
                    .getLayoutParams();
        }
        int width = size.width();
        int height = size.height();
        float ratioX = width / 480f;
        float ratioY = height / 800f;
        int w = (int) (25f * ratioX);
        // 0.5 * ratioY truncates to 0 on frames shorter than 1600 px; the rows then take their
        // height from their layout_weight in the layout.
        int h = (int) (0.5f * ratioY);
        int hm = (int) (5f * ratioX);
        int vm = (int) (2f * ratioY);
        qp1.height = h;
        qp2.height = h;

        RelativeLayout.LayoutParams lp;
        for (int i = 0; i < dps.length; i++) {
            lp = dps[i];
            lp.width = w;
            lp.setMargins(hm, vm, hm, vm);
        }
        final RelativeLayout.LayoutParams answerStateLp = (RelativeLayout.LayoutParams) answerStateImage.getLayoutParams();
        answerStateLp.width = (int) (350f * ratioX);
        answerStateLp.height = (int) (70f * ratioY);
        answerStateLp.topMargin = (int) (15f * ratioY);

    }

    /**
     * Scales buttons, margins and text against the same 480 by 800 reference. Example: a 720 by
     * 1280 frame gives ratioX 1.5 and ratioY 1.6, so the true and false buttons are 225 by 112 px,
     * the next button is 337 px wide, and the square sound, like and dislike buttons are 75 px.
     */
    final void sizeButtons() {
        Rect size = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(size);
        LinearLayout.LayoutParams bp1 = (LinearLayout.LayoutParams) trueButton.getLayoutParams();
        LinearLayout.LayoutParams bp2 = (LinearLayout.LayoutParams) falseButton.getLayoutParams();
        LinearLayout.LayoutParams bp3 = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        RelativeLayout.LayoutParams cdp = (RelativeLayout.LayoutParams) challengeDescriptionView.getLayoutParams();
        RelativeLayout.LayoutParams cdp2 = (RelativeLayout.LayoutParams) answerTextView.getLayoutParams();
        RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) findViewById(
                R.id.timeTxtView).getLayoutParams();
        RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams) soundToggleButton
                .getLayoutParams();
        RelativeLayout.LayoutParams lb = (RelativeLayout.LayoutParams) findViewById(
                R.id.likeBtn).getLayoutParams();
        RelativeLayout.LayoutParams db = (RelativeLayout.LayoutParams) findViewById(
                R.id.dislikeBtn).getLayoutParams();
        RelativeLayout.LayoutParams msg = (RelativeLayout.LayoutParams) findViewById(
                R.id.viewButtonShareFacebook).getLayoutParams();
        RelativeLayout.LayoutParams sc = (RelativeLayout.LayoutParams) findViewById(
                R.id.submitClaimBtn).getLayoutParams();
        RelativeLayout.LayoutParams xp = (RelativeLayout.LayoutParams) findViewById(
                R.id.x).getLayoutParams();
        RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) findViewById(
                R.id.submitLayout).getLayoutParams();
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) findViewById(
                R.id.commentLayout).getLayoutParams();
        RelativeLayout.LayoutParams qp = (RelativeLayout.LayoutParams) questionTextView.getLayoutParams();
        int width = size.width();
        int height = size.height();
        int partWidth = width / 3;
        float ratioX = width / 480f;
        float ratioY = height / 800f;

        int trueBtnW = (int) (150f * ratioX);
        int trueBtnH = (int) (70f * ratioY);

        int h = (int) (30f * ratioX);
        int smallHorizontalMargin = (int) (10f * ratioX);
        int topMargin = (int) (15f * ratioY);
        int smallBtnW = (int) (50f * ratioX);
        int submitClaimH = (int) (50f * ratioY);
        int xW = (int) (40f * ratioX);
        bp1.width = trueBtnW;
        bp2.width = trueBtnW;
        bp3.width = trueBtnW * 3 / 2;
        bp1.height = trueBtnH;
        bp2.height = trueBtnH;
        bp3.height = trueBtnH;
        bp1.setMargins(h, 0, h, 0);
        bp2.setMargins(h, 0, h, 0);
        cdp.setMargins(smallHorizontalMargin, topMargin, 0, 0);
        cdp2.setMargins(smallHorizontalMargin, topMargin, 0, 0);
        // A negative top margin pulls the timer upward: with topMargin 24, -24 / 1.7 is about
        // -14.1, which is cast to -14.
        tp.setMargins(0, (int) (-topMargin / 1.7), 0, 0);
        sp.width = smallBtnW;
        lb.width = smallBtnW;
        db.width = smallBtnW;
        msg.width = 2 * smallBtnW;
        sp.height = smallBtnW;
        lb.height = smallBtnW;
        db.height = smallBtnW;
        msg.height = smallBtnW;
        xp.width = xW;
        xp.height = xW;
        sc.height = submitClaimH;
        sc.width = trueBtnW;
        qp.setMargins(smallHorizontalMargin, 0, smallHorizontalMargin, 0);
        sp.setMargins(0, 0, smallHorizontalMargin, 0);
        xp.setMargins(0, topMargin / 3, smallHorizontalMargin / 2, 0);
        sc.setMargins(0, 0, 0, topMargin / 2);
        slp.setMargins(smallHorizontalMargin, 0, smallHorizontalMargin, topMargin);
        clp.setMargins(smallHorizontalMargin, 0, smallHorizontalMargin, topMargin);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Text size follows the physical diagonal in inches relative to 5.5 inches. A 5.5-inch
        // diagonal keeps 26 for the question and 28 for the description, while 4.4 inches gives a
        // ratio of 0.8 and sizes of 20 and 22; setTextSize(float) treats these as sp.
        float wi = width / metrics.xdpi;
        float hi = height / metrics.ydpi;
        double d = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
        float ratio = (float) d / 5.5f;
        float questionFactor = 26f * ratio;
        // The int cast drops the fraction, so sizes change only in whole units.
        float qs = (int) questionFactor;
        questionFactor = 28f * ratio;
        float cs = (int) questionFactor;
        // claimTextField is assigned only here, so submitClaim depends on this method having run
        // first.
        claimTextField = (EditText) submitLayout
                .findViewById(R.id.claimTextField);
        claimTextField.setTextSize(qs);

        Typeface textFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/HelveticaNeue.otf");
        questionTextView.setTextSize(qs);
        challengeDescriptionView.setTextSize(cs);
        challengeDescriptionView.setTypeface(textFont);
        answerTextView.setTextSize(cs);
        answerTextView.setTypeface(textFont);
        timeTextView.setTextSize(cs);
        timeTextView.setTypeface(textFont);
    }

    final void advanceProgress() {
        // Uses currentIndex before incrementing it, so the indicator animated is the one onClick
        // just marked.
        progressImageViews[currentIndex].startAnimation(progressAnimation);
        currentIndex++;
    }

    /**
     * reload true asks the round for the interrupted question again; false advances. Each call
     * creates a new GameCountDownTimer with the full roundDuration and one-second ticks, so a
     * reloaded question restarts its countdown.
     */
    private void loadQuestion(boolean reload) {
        questionTextView.setText(challengeSession.nextQuestion(reload).getText());
        Log.d("CHALLENGE", "" + challengeSession.getCurrentQuestion().isCorrect());

        questionTimer = new GameCountDownTimer(this, roundDuration, 1000);
        questionTimer.start();
    }

    public void showNextStep() {
        // Evaluation uses the answer recorded by onClick and happens before any view is reset.
        ChallengeResult result = challengeSession.evaluate(answeredTrue);
        // Re-anchors the share button to the left and vertical centre; SendFeedbackTask's
        // onPostExecute adds CENTER_IN_PARENT to the same params.
        com.facebook.share.widget.ShareButton b = (ShareButton) commentLayout
                .findViewById(R.id.viewButtonShareFacebook);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) b
                .getLayoutParams();
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        b.setLayoutParams(p);
        // Hides the feedback panel and brings back the answer buttons and the plain question
        // background.
        commentLayout.setVisibility(View.GONE);
        questionImageLayout.setVisibility(View.GONE);
        answerStateImage.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        commentButtonsLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.VISIBLE);
        if (questionImageLayout != null) {
            questionImageLayout.clearAnimation();
        }
        questionLayout.setBackgroundResource(R.drawable.text_area);

        // GAME_OVER takes the failure path whatever evaluate returned.
        if (gameState == GameState.GAME_OVER
                || result == ChallengeResult.IS_FAILED) {
            nextButton.setVisibility(View.GONE);
            // With an ad loaded, this method only shows it, attaches FailedAdListener after show()
            // and neither starts an activity nor finishes; without one, it goes straight to
            // ChallengeFailedActivity.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new FailedAdListener(this));
            } else {
                startActivity(new Intent(this,
                        ChallengeFailedActivity.class));
                finish();
            }
        } else if (result == ChallengeResult.IS_COMPLETED) {
            // Same ad-or-direct split as the failure path, using CompletedAdListener and
            // ChallengeCompletedActivity.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new CompletedAdListener(this));
            } else {
                startActivity(new Intent(this,
                        ChallengeCompletedActivity.class));
                finish();
            }
        } else {
            // Reopens a question and passes reloadOnResume, so any pending reload flag is
            // honoured.
            gameState = GameState.IN_QUESTION;
            loadQuestion(reloadOnResume);
        }
    }

    /**
     * Switches to the feedback panel: the explanation replaces the question text, and the like,
     * dislike, share and next buttons get listeners bound to the current question.
     */
    final void showCommentButtons() {
        commentLayout.setVisibility(View.VISIBLE);
        commentButtonsLayout.setVisibility(View.VISIBLE);
        questionImageLayout.setVisibility(View.VISIBLE);
        answerStateImage.setVisibility(View.VISIBLE);

        likeButton = (Button) commentLayout.findViewById(R.id.likeBtn);
        dislikeButton = (Button) commentLayout.findViewById(R.id.dislikeBtn);
        likeButton.setVisibility(View.VISIBLE);
        dislikeButton.setVisibility(View.VISIBLE);
        Question q = ChallengeManager.getInstance(getApplicationContext())
                .getRound().getCurrentQuestion();
        questionTextView.setText(q.getExplanation());

        // A new ShareContent and new listeners are created on every call, replacing those from the
        // previous question.
        final ShareContent shareContent = new ShareContent();
        final com.facebook.share.widget.ShareButton shareButton = (ShareButton) commentLayout
                .findViewById(R.id.viewButtonShareFacebook);
        shareButton.setEnabled(true);
        shareButton.setOnClickListener(new QuestionShareListener(this, shareContent));

        Button nextButton = (Button) commentButtonsLayout
                .findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new ShowControlsListener(this));
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) shareButton
                .getLayoutParams();
        likeButton.setOnClickListener(new AnswerClickListener(this, q));
        dislikeButton.setOnClickListener(new ClaimButtonListener(this, q, msgParams, shareButton));
    }

    /**
     * Without a network, only a toast is shown and nothing is sent; otherwise the success message
     * is sent as positive feedback for questionNumber on a background task.
     */
    void submitResult(int questionNumber) {
        if (!ConnectionChecker.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            new SendFeedbackTask(getString(R.string.success_message), true,
                    questionNumber).execute();
        }
    }

    /**
     * success selects the success or failure styling for the answer badge and backgrounds.
     */
    private void showAnswerFeedback(boolean success){
        if(success){
            questionImageLayout.setBackgroundResource(R.drawable.gradient_winner);
            questionLayout.setBackgroundResource(R.drawable.text_area_winner);
            answerStateImage.setImageResource(R.drawable.correct_answer_image);
        }else{
            questionImageLayout.setBackgroundResource(R.drawable.gradient_loser);
            questionLayout.setBackgroundResource(R.drawable.text_area_loser);
            answerStateImage.setImageResource(R.drawable.incorrect_answer_image);
        }
        // Both branches end here, so the badge area animates for either result.
        questionImageLayout.startAnimation(questionImageAnimation);
    }

    /**
     * Uses the same network check as submitResult, but sends the typed claim text with isSuccess
     * false.
     */
    void submitClaim(int questionNumber) {
        if (!ConnectionChecker.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            String text = claimTextField.getText().toString();
            new SendFeedbackTask(text, false,
                    questionNumber).execute();
        }
    }

    @Override
    public void onAnimationEnd(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    /**
     * Sends one feedback message off the UI thread; onPreExecute and onPostExecute run on the UI
     * thread around the send, showing and then dismissing the sender's progress.
     */
    class SendFeedbackTask extends AsyncTask<Void, Void, Void> {
        private boolean isSuccess;
        private String message;
        private FeedbackSender sender;

        public SendFeedbackTask(String message, boolean isSuccess,
                                int questionNumber) {
            this.message = message;
            this.isSuccess = isSuccess;
            // The sender is built in the constructor so that onPreExecute can already call
            // showProgress on it.
            this.sender = new FeedbackSender(ChallengeGamePlayScreen.this,
                    questionNumber);
        }

        @Override
        protected Void doInBackground(Void... params) {
            sender.sendFeedback(message, isSuccess, GameMode.CHALLENGE_MODE);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sender.showProgress();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            sender.dismissProgress();
            // After a send, like and dislike are hidden so no further rating can be tapped on this
            // panel, and the share button is centred in the space they leave.
            likeButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            dislikeButton.setVisibility(View.GONE);
            com.facebook.share.widget.ShareButton b = (ShareButton) commentLayout
                    .findViewById(R.id.viewButtonShareFacebook);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) b
                    .getLayoutParams();
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            b.setLayoutParams(p);

            if (submitClaimButton != null) {
                claimTextField.setVisibility(View.GONE);
                submitClaimButton.setVisibility(View.GONE);
            }
            // isSuccess decides which result the sender shows.
            sender.showResult(isSuccess);
        }
    }
}
