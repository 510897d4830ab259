/*
 * Plays challenge rounds on the challenge game screen through AppRunner. The test reads the
 * round's current question from the ChallengeManager singleton and decides whether to press true
 * or false. Progress and the rate dialog counter are written to shared preferences before the
 * runner starts. The screens read them on creation, so this order matters. The tests check the
 * description countdown, timer, answer slot drawables, and feedback posts found in the server log.
 * They also check the moves to the completed, failed, map and description screens and the
 * preferences these moves write.
 */
package com.dralavia.trueorfalse.challenge_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.question.Question;
import com.facebook.FacebookActivity;
import com.google.android.gms.games.Games;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A challenge round played by its rule, and the completed and failed screens it ends on. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeGamePlayTest {
    /**
     * The activity class name given to AppRunner, so the game screen opens directly without going
     * through the menus.
     */
    static final String GAMEPLAY = "com.dralavia.trueorfalse.challenge_mode.ChallengeGamePlayScreen";
    private AppRunner runner;

    private String text(String id) {
        return ((TextView) runner.find(id)).getText().toString();
    }

    private Question question() {
        // Reads the question from the singleton's round, so it is the one the screen currently
        // shows, including after the question is replaced.
        return ChallengeManager.getInstance(runner.app).getRound().getCurrentQuestion();
    }

    /** Answers the question shown rightly or wrongly. */
    private void answer(boolean right) throws Exception {
        // Picks the button by comparing the stored answer with the wanted outcome; for example,
        // with a correct answer of false and right=true, false==true is false, so falseButton is
        // pressed, which is the right answer.
        runner.step(question().isCorrectAnswer() == right ? "trueButton" : "falseButton");
    }

    private void next() throws Exception {
        runner.step("nextButton");
        // The 50 ms wait lets the next question or the next activity come up before the caller
        // checks it.
        runner.pass(50);
    }

    private int slot(int n) {
        // Returns the drawable resource id that the nth progress image was created from, read
        // through its Robolectric shadow, so it can be compared with R.drawable ids.
        return shadowOf(((ImageView) runner.find("imageView" + n)).getDrawable()).getCreatedFromResId();
    }

    private SharedPreferences prefs() {
        return runner.app.getSharedPreferences(runner.app.getString(R.string.app_preferences), 0);
    }

    /** Sets the rate dialog's counter: it shows on the call that finds 2. */
    private static void rateCounter(int n) {
        // Written with commit, so the value is stored before the runner creates the screen that
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dralavia.trueorfalse.survival_mode.RATE_NAME", 0)
                .edit().putInt("com.dralavia.trueorfalse.survival_mode.FREC_PREF", n).commit();
    }

    private String sentFeedback(int toastsBefore) throws Exception {
        // Waits for at most 100 times 100 ms until a new toast appears. The caller must read the
        // toast count before tapping, or this returns at once on an old count. It then returns the
        // whole server log for the caller to search.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toastsBefore; i++) runner.pass(100);
        assertEquals(runner.app.getString(R.string.claim_accepted), ShadowToast.getTextOfLatestToast());
        return new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8");
    }

    @Test
    public void answersShowExplanationProgressAndFeedbackThenComplete() throws Exception {
        AppRunner.startServer();
        runner = new AppRunner(GAMEPLAY); // map 1, challenge 1: 3 right of 5, 15 s a question
        assertEquals("Answer 3 of 5", text("challengeDescriptionTxt"));
        assertEquals("right.", text("textViewAnswer"));
        // After 1.5 s of a 15 s limit, the timer shows 14.
        runner.pass(1500);
        assertEquals("14", text("timeTxtView"));
        // Five slots for five questions: the fifth has the default drawable and a real height, and
        // the sixth has none.
        assertEquals(R.drawable.challenge_question_default, slot(5));
        assertTrue(runner.find("imageView5").getHeight() > 0);
        assertNull(((ImageView) runner.find("imageView6")).getDrawable());
        runner.step("soundOnOffImageButton");
        // The preference defaults to true here, so reading false proves that the tap stored the
        // change.
        assertFalse(prefs().getBoolean("SOUND_ON_FLAG", true));

        Question first = question();
        answer(true);
        assertEquals(first.getExplanation(), text("questionTextView"));
        // One right answer turns "3 of 5" into "2 of 4": one fewer needed, one fewer question
        // left.
        assertEquals("Answer 2 of 4", text("challengeDescriptionTxt"));
        assertEquals(R.drawable.challenge_question_correct, slot(1));
        assertFalse(runner.find("trueButton").isShown());
        assertTrue(runner.find("likeBtn").isShown() && runner.find("viewButtonShareFacebook").isShown());
        int toasts = ShadowToast.shownToastCount();
        runner.step("likeBtn");
        String log = sentFeedback(toasts);
        // The posted feedback JSON must carry "like":1 and the question's text.
        assertTrue(log, log.contains("\"like\":1") && log.contains(first.getText()));
        assertFalse(runner.find("likeBtn").isShown());

        next();
        Question second = question();
        answer(false);
        // A wrong answer lowers only the questions left: "2 of 4" becomes "2 of 3".
        assertEquals("Answer 2 of 3", text("challengeDescriptionTxt"));
        assertEquals(R.drawable.challenge_question_incorrect, slot(2));
        runner.step("dislikeBtn");
        assertTrue(runner.find("submitLayout").isShown());
        ((EditText) runner.find("claimTextField")).setText("Claim about " + second.getText());
        toasts = ShadowToast.shownToastCount();
        runner.step("submitClaimBtn");
        log = sentFeedback(toasts);
        assertTrue(log, log.contains("Claim about " + second.getText()) && log.contains("\"like\":0"));
        runner.step("viewButtonShareFacebook");
        // Sharing opens FacebookActivity; finishing it and settling brings the game back on top
        // before play continues.
        assertTrue(runner.top() instanceof FacebookActivity);
        runner.top().finish();
        runner.settle();

        next();
        answer(true);
        next();
        answer(true);
        assertEquals(runner.app.getString(R.string.challenge_completed), text("challengeDescriptionTxt"));
        next();
        // the interstitial stand-in closes at once; the screen then plays its intro
        assertTrue(runner.top() instanceof ChallengeCompletedActivity);
        // The next button stays disabled while the intro plays; it is tapped only after 2100 ms
        // have passed.
        assertFalse(runner.find("nextButton").isEnabled());
        assertNull(runner.dialog());
        // Winning challenge 1 raises the highest opened challenge to 2.
        assertEquals(2, prefs().getInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_CHALLENGE_NUMBER", 1));
        runner.pass(2100);
        runner.step("mapButton");
        assertTrue(runner.top() instanceof SinglePlayerChallengeMenu);
        assertEquals(0, ((ViewPager) runner.find("challenge_map_fragment")).getCurrentItem());
    }

    @Test
    public void lastChallengeOfAMapOpensTheNextMap() throws Exception {
        // With this progress, a right answer gives "2 of 6", and the wrong one after it goes back
        // to "3 of 5". The three right answers that follow then complete the challenge.
        ChallengeMapTest.saveProgress(2, 2, 11, 11); // 3 right in a row of 7
        // A counter of 2 makes the rate dialog show on this completed screen, as checked below.
        rateCounter(2);
        runner = new AppRunner(GAMEPLAY);
        answer(true);
        assertEquals("Answer 2 of 6", text("challengeDescriptionTxt"));
        next();
        answer(false);
        assertEquals("Answer 3 of 5", text("challengeDescriptionTxt"));
        for (int i = 0; i < 3; i++) {
            next();
            answer(true);
        }
        next();
        assertTrue(runner.top() instanceof ChallengeCompletedActivity);
        String key = "com.dralavia.yesorno.challenge_mode.utils.";
        // Completing the last challenge of map 2 opens map 3 and sets both the highest and current
        // challenge back to 1.
        assertEquals(3, prefs().getInt(key + "MAXIMAL_OPENED_MAP_NUMBER", 0));
        assertEquals(3, prefs().getInt(key + "CURRENT_OPENED_MAP_NUMBER", 0));
        assertEquals(1, prefs().getInt(key + "MAXIMAL_OPENED_CHALLENGE_NUMBER", 0));
        assertEquals(1, prefs().getInt(key + "CURRENT_OPENED_CHALLENGE_NUMBER", 0));
        assertTrue(Games.Achievements.unlocked.contains(runner.app.getString(R.string.challengeMapCompleted_2)));
        assertNotNull(runner.dialog());
        runner.step("rateLater");
        runner.pass(2100);
        assertTrue(runner.find("mapButton").isEnabled());
        runner.step("viewButtonShareFacebook");
        assertTrue(runner.top() instanceof FacebookActivity);
        runner.top().finish();
        runner.settle();
        runner.step("nextButton");
        assertTrue(runner.top() instanceof ChallengeDescriptionScreen);
        runner.step("buttonStart");
        assertEquals(1, ChallengeManager.getInstance(runner.app).getCurrentChallengeNumber());
        // The first challenge of the new map asks for 5 right out of 8.
        assertEquals("Answer 5 of 8", text("challengeDescriptionTxt"));
    }

    @Test
    public void wrongAnswersOrTimeOutOpenTheFailedScreen() throws Exception {
        // After three wrong answers, only 3 of the 6 questions are left, so 4 right answers are no
        // longer possible and the failed screen follows.
        ChallengeMapTest.saveProgress(3, 2, 1, 9); // BLITZ: 4 right of 6, 4 s a question
        // With a counter of 1, the first failed screen shows no rate dialog, and the second one
        // below does.
        rateCounter(1);
        runner = new AppRunner(GAMEPLAY);
        for (int i = 0; i < 3; i++) {
            answer(false);
            next();
        }
        assertTrue(runner.top() instanceof ChallengeFailedActivity);
        assertNull(runner.dialog());
        assertFalse(runner.find("tryAgainButton").isEnabled());
        runner.pass(2100);
        runner.step("tryAgainButton");
        assertEquals("Answer 4 of 6", text("challengeDescriptionTxt"));

        // Backing out of the game and confirming with the positive button leads to the description
        // screen, with its pager on page 8.
        runner.top().onBackPressed();
        runner.settle();
        runner.step("android:id/button1");
        runner.pass(50);
        assertTrue(runner.top() instanceof ChallengeDescriptionScreen);
        assertEquals(8, ((ViewPager) runner.find("pager")).getCurrentItem());
        runner.step("buttonStart");
        // 4100 ms runs past the 4 s limit, so the buttons hide and the explanation shows. The
        // time-out alone then ends the round on the failed screen.
        runner.pass(4100);
        assertFalse(runner.find("trueButton").isShown());
        assertEquals(question().getExplanation(), text("questionTextView"));
        next();
        assertTrue(runner.top() instanceof ChallengeFailedActivity);
        assertNotNull(runner.dialog());
        runner.step("rateLater");
        runner.pass(2100);
        runner.step("mapButton");
        assertTrue(runner.top() instanceof SinglePlayerChallengeMenu);
    }

    @Test
    public void leavingMidQuestionReloadsItAndTheThirdLeaveFails() throws Exception {
        ChallengeMapTest.saveProgress(1, 1, 4, 4); // all 3 wrong
        runner = new AppRunner(GAMEPLAY);
        // The double space in the text is as the screen writes it; a round where every answer is
        // wrong shows "wrong." in red.
        assertEquals("Answer  3 of 3", text("challengeDescriptionTxt"));
        assertEquals("wrong.", text("textViewAnswer"));
        assertEquals(Color.RED, ((TextView) runner.find("textViewAnswer")).getCurrentTextColor());
        runner.top().onBackPressed();
        runner.settle();
        // The negative button cancels leaving, so the game stays with its answer buttons shown.
        runner.step("android:id/button2");
        runner.pass(50);
        assertNull(runner.dialog());
        assertTrue(runner.find("trueButton").isShown());

        // a pause (another window over the game) serves another question, not counted
        ActivityController<?> game = runner.stack.get(runner.stack.size() - 1);
        Question shown = question();
        game.pause().resume();
        assertEquals(question().getText(), text("questionTextView"));
        // After pause and resume, the question is a new object that the screen shows. The round
        // still reaches "1 of 1" after two more wrong answers, so the replacement was not counted.
        assertNotSame(shown, question());
        answer(false);
        next();
        answer(false);
        next();
        assertTrue(runner.top() instanceof ChallengeGamePlayScreen);
        assertEquals("Answer  1 of 1", text("challengeDescriptionTxt"));

        // Each cycle stops and restarts the game as if the user had left it; the check below
        // expects the failed screen after the third.
        for (int leave = 1; leave <= 3; leave++) {
            game.pause().stop();
            game.restart().resume();
            runner.settle();
        }
        assertTrue(runner.top() instanceof ChallengeFailedActivity);
        // Backing out of the failed screen leads to the challenge description screen.
        runner.top().onBackPressed();
        runner.settle();
        assertTrue(runner.top() instanceof ChallengeDescriptionScreen);
    }
}
