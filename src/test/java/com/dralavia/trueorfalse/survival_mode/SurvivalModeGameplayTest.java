/*
 * Robolectric tests play survival mode through AppRunner and the SurvivalSteps helpers. They cover
 * scoring by streak, the extra life and its cap, lives lost to wrong answers and timeouts, and the
 * flashing last heart; likes and claims sent to a local server whose log file is read back;
 * Facebook sharing online and offline; and the sound toggle kept in preferences together with the
 * back-button exit dialog. Hearts are counted from the drawable each life image holds, and toasts
 * raised by network calls are awaited by polling.
 */
package com.dralavia.trueorfalse.survival_mode;

import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.GAMEPLAY;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.answer;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.game;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.goOffline;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.imageOf;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.next;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.MainMenu;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;
import com.facebook.FacebookActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurvivalModeGameplayTest {

    /**
     * A heart is any life image not showing the lost_life drawable; imageOf reads the resource id
     * from the view by reflection.
     */
    private static int hearts(SurvivalModeGameplay game) {
        int hearts = 0;
        for (ImageView life : game.lifeImages) {
            if (imageOf(life) != R.drawable.lost_life) hearts++;
        }
        return hearts;
    }

    private static void awaitToasts(AppRunner runner, int count) throws Exception {
        // Passes 100 ms at a time until at least count toasts have been shown or 10 s have gone
        // by; it returns quietly on timeout, so the assertions that follow report the failure.
        for (int waited = 0; ShadowToast.shownToastCount() < count && waited < 10_000; waited += 100) {
            runner.pass(100);
        }
    }

    @Test
    public void playScoresStreaksAndLives() throws Exception {
        AppRunner runner = new AppRunner("MainMenu");
        // From the main menu, android:id/button1 is the positive button of a dialog, and
        // survivalButton then opens the game.
        runner.steps("android:id/button1,survivalButton");
        SurvivalModeGameplay game = game(runner);
        // 500 ms lets the first question appear and both time bars start moving.
        runner.advance(500);
        assertEquals(game.currentQuestion.getText(), text(runner, "questionTextView"));
        for (String bar : new String[]{"firstTimeLineView", "secondTimeLineView"}) {
            Animation move = runner.find(bar).getAnimation();
            // Each bar must be laid out with a width and be mid-animation: started but not yet
            // ended.
            assertTrue(bar, runner.find(bar).getWidth() > 0 && move.hasStarted() && !move.hasEnded());
        }
        assertEquals("Score: 0", text(runner, "scoreTextView"));
        assertEquals(3, hearts(game));

        answer(runner, true);
        assertEquals(R.drawable.correct_answer_image, imageOf(game.answerStateImage));
        // After answering, the question text view shows the explanation instead of the question.
        assertEquals(game.currentQuestion.getExplanation(), text(runner, "questionTextView"));
        assertTrue(runner.find("nextButton").isShown());
        assertFalse(runner.find("trueButton").isShown());
        Question first = game.currentQuestion;
        next(runner);
        // A different Question object, not the same one shown again.
        assertNotSame(first, game.currentQuestion);
        assertEquals(game.currentQuestion.getText(), text(runner, "questionTextView"));
        // 5 times the streak; the fifth right answer in a row adds a life
        for (int score : new int[]{15, 30, 50, 75}) {
            answer(runner, true);
            next(runner);
            assertEquals("Score: " + score, text(runner, "scoreTextView"));
        }
        assertEquals(4, game.lives);
        assertEquals(4, hearts(game));
        // from the tenth in a row a flat 50, which reaches the first achievement
        game.streak = 9;
        answer(runner, true);
        next(runner);
        assertEquals("Score: 125", text(runner, "scoreTextView"));
        SharedPreferences prefs = runner.app.getSharedPreferences(runner.app.getString(R.string.app_preferences), 0);
        assertTrue(prefs.getBoolean(runner.app.getString(R.string.survivalModeAchievement_1), false));
        assertFalse(prefs.getBoolean(runner.app.getString(R.string.survivalModeAchievement_2), false));
        // never more than five lives
        game.lives = 5;
        // The fifteenth in a row, which would otherwise add a life, leaves five, and the flat 50
        // gives 125+50=175.
        game.streak = 14;
        answer(runner, true);
        next(runner);
        assertEquals(5, game.lives);
        assertEquals("Score: 175", text(runner, "scoreTextView"));

        // a wrong answer costs a life and the streak
        answer(runner, false);
        assertEquals(R.drawable.incorrect_answer_image, imageOf(game.answerStateImage));
        next(runner);
        // The wrong answer takes lives from 5 to 4, resets the streak to 0 and adds nothing to the
        // score.
        assertEquals(4, game.lives);
        assertEquals(0, game.streak);
        assertEquals("Score: 175", text(runner, "scoreTextView"));
        // so does a timeout
        runner.advance(21_000);
        assertTrue(runner.find("nextButton").isShown());
        assertEquals(R.drawable.incorrect_answer_image, imageOf(game.answerStateImage));
        next(runner);
        assertEquals(3, game.lives);
        // the last life flashes
        answer(runner, false);
        next(runner);
        answer(runner, false);
        next(runner);
        // Two more wrong answers take the three lives down to one heart.
        assertEquals(1, hearts(game));
        Animation flash = game.lifeImages[0].getAnimation();
        // The flash on the first life image repeats without end and is still running.
        assertTrue(flash.getRepeatCount() == Animation.INFINITE && flash.hasStarted() && !flash.hasEnded());
    }

    @Test
    public void likeAndClaimReachTheServer() throws Exception {
        // The current size of target/server.log is taken so that only what this test adds is
        // searched later.
        AppRunner.startServer();
        Path log = Paths.get("target/server.log");
        int seen = Files.exists(log) ? (int) Files.size(log) : 0;
        AppRunner runner = new AppRunner(GAMEPLAY);
        SurvivalModeGameplay game = game(runner);
        String accepted = runner.app.getString(R.string.claim_accepted);
        answer(runner, true);
        // Recorded so the server log can be matched against the liked question's number.
        int liked = game.currentQuestion.getQuestionNumber();
        runner.step("likeBtn");
        awaitToasts(runner, 1);
        assertEquals(accepted, ShadowToast.getTextOfLatestToast());
        // The like button hides once the like has been accepted.
        assertFalse(runner.find("likeBtn").isShown());

        next(runner);
        answer(runner, false);
        // After a wrong answer both like and dislike are offered; the dislike opens the claim text
        // field.
        assertTrue(runner.find("likeBtn").isShown() && runner.find("dislikeBtn").isShown());
        runner.step("dislikeBtn");
        assertTrue(runner.find("claimTextField").isShown());
        // nanoTime makes the claim text unique, so only this run's request can match it.
        String claim = "Not so " + System.nanoTime();
        ((EditText) runner.find("claimTextField")).setText(claim);
        runner.step("submitClaimBtn");
        // Two toasts by now: the like's and the claim's.
        awaitToasts(runner, 2);
        assertEquals(accepted, ShadowToast.getTextOfLatestToast());
        assertTrue(runner.find("viewButtonShareFacebook").isShown());
        String sent = new String(Files.readAllBytes(log)).substring(seen);
        // A like is sent as like 1 with a fixed message; the claim below is sent with its own text
        // and like 0.
        assertTrue(sent, sent.contains("{\"number\":" + liked + ",\"message\":\"I like this question.\",\"like\":1"));
        assertTrue(sent, sent.contains("\"message\":\"" + claim + "\",\"like\":0"));

        next(runner);
        answer(runner, true);
        goOffline(runner);
        runner.step("likeBtn");
        // Offline the no-connection toast shows at once, with no wait for a request.
        assertEquals(runner.app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareQuestionOpensFacebookOrTellsOffline() throws Exception {
        AppRunner runner = new AppRunner(GAMEPLAY);
        SurvivalModeGameplay game = game(runner);
        answer(runner, true);
        runner.step("viewButtonShareFacebook");
        Activity facebook = runner.top();
        assertEquals(FacebookActivity.class, facebook.getClass());
        // The share quote is "Did you know ?", a newline and a space, then the question text.
        assertEquals("Did you know ?\n " + game.currentQuestion.getText(), facebook.getIntent()
                .getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("quote"));
        facebook.finish();
        runner.settle();
        // Once the Facebook screen is closed, the same game instance is back on top.
        assertSame(game, runner.top());

        goOffline(runner);
        runner.step("viewButtonShareFacebook");
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertSame(game, runner.top());
    }

    @Test
    public void soundIsRememberedAndBackAsksToLeave() throws Exception {
        AppRunner runner = new AppRunner("MainMenu");
        runner.steps("android:id/button1,survivalButton");
        SurvivalModeGameplay game = game(runner);
        SharedPreferences prefs = runner.app.getSharedPreferences(runner.app.getString(R.string.app_preferences), 0);
        runner.step("soundOnOffImageButton");
        // The defaults are the opposite of the expected values, so a missing preference fails the
        // check.
        assertFalse(game.soundOn || prefs.getBoolean("SOUND_ON_FLAG", true));
        runner.step("soundOnOffImageButton");
        assertTrue(game.soundOn && prefs.getBoolean("SOUND_ON_FLAG", false));
        // A third press leaves sound off for the check after the restart.
        runner.step("soundOnOffImageButton");

        game.onBackPressed();
        runner.advance(100);
        assertTrue(runner.texts().contains(runner.app.getString(R.string.exit_dialog_message)));
        // android:id/button2 is the exit dialog's negative button; it dismisses the dialog and
        // play goes on.
        runner.step("android:id/button2");
        runner.advance(100);
        assertNull(runner.dialog());
        long left = game.timeRemainingMs;
        runner.advance(2000);
        // The question timer keeps counting down after the dialog is dismissed.
        assertTrue(game.timeRemainingMs < left);

        game.onBackPressed();
        runner.advance(100);
        // The positive button leaves the game for the main menu.
        runner.step("android:id/button1");
        runner.advance(100);
        assertTrue(runner.top() instanceof MainMenu);
        runner.step("survivalButton");
        // The new game reads sound off back from the stored preference.
        assertFalse(game(runner).soundOn);
    }
}
