/*
 * Robolectric tests play a survival game to its end through AppRunner and the SurvivalSteps
 * helpers, then check the game-over screen. The first test checks the interstitial log line, the
 * score shown in the digit and letter slots, the stored best score, the delayed entry of the three
 * buttons, a replay and the return to the main menu. The second checks the Facebook share quote,
 * the leaderboard dialog's sign-out and sign-in toggle, the score submission and intent, and the
 * offline toast. Both depend on callbacks the ad and Play services stubs post to the main looper,
 * which the runner's advance and settle calls let run.
 */
package com.dralavia.trueorfalse.survival_mode;

import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.GAMEPLAY;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.answer;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.game;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.goOffline;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.loseLastLife;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.next;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.MainMenu;
import com.dralavia.trueorfalse.R;
import com.facebook.FacebookActivity;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {
    /**
     * All three must stay hidden and disabled until the wait below, then be shown and enabled.
     */
    private static final String[] BUTTONS = {"mainMenuButton", "playAgainButton", "globalScoresButton"};

    /** The score slots left to right. */
    private static String scoreLine(AppRunner runner) {
        StringBuilder line = new StringBuilder();
        // Eleven slots, dig10000 down to dig1 and then let6 down to let1, are joined with no
        // separator, so an expected string such as "5  Points" carries whatever spacing the slots
        // themselves hold.
        for (String slot : new String[]{"dig10000", "dig1000", "dig100", "dig10", "dig1",
                "let6", "let5", "let4", "let3", "let2", "let1"}) {
            line.append(text(runner, slot));
        }
        return line.toString();
    }

    /** A game scoring 5 whose extra life is declined with the given button. */
    private static void fivePointsThenDecline(AppRunner runner, String button) throws Exception {
        // The first right answer has a streak of 1 and scores 5 times the streak, so 5;
        // loseLastLife then sets one life and answers wrongly, which leaves the extra-life offer
        // on screen for the button to decline.
        answer(runner, true);
        next(runner);
        loseLastLife(runner);
        runner.step(button);
    }

    @Test
    public void gameOverShowsTheScoreKeepsTheBestAndLeadsOn() throws Exception {
        AppRunner runner = new AppRunner(GAMEPLAY);
        // Declining shows the interstitial, which the stub proves only by its "show" log line;
        // GameOverActivity is on top afterwards.
        fivePointsThenDecline(runner, "skip_button");
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").toString().contains("show"));
        assertTrue(runner.top() instanceof GameOverActivity);
        assertEquals("5  Points", scoreLine(runner));
        SharedPreferences prefs = runner.app.getSharedPreferences(runner.app.getString(R.string.app_preferences), 0);
        // The default of -1 makes this fail if the best score was never written.
        assertEquals(5, prefs.getInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE", -1));
        for (String button : BUTTONS) {
            // Either shown or enabled fails the check, so both must be off before the wait.
            assertFalse(button, runner.find(button).isShown() || runner.find(button).isEnabled());
        }
        // the buttons come in after the letters and are usable once in
        runner.advance(3300);
        for (String button : BUTTONS) {
            assertTrue(button, runner.find(button).isShown() && runner.find(button).isEnabled());
        }

        // Play again starts a fresh game with score 0 and three lives, so nothing of the last game
        // carries over.
        runner.step("playAgainButton");
        assertEquals("Score: 0", text(runner, "scoreTextView"));
        assertEquals(3, game(runner).lives);
        loseLastLife(runner);
        // closeButton is a second way to decline the extra-life offer, and it too reaches the
        // game-over screen.
        runner.step("closeButton");
        assertEquals("0  Points", scoreLine(runner));
        // The new score of 0 is lower, so the stored best of 5 stays in place.
        assertEquals(5, prefs.getInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE", -1));
        runner.advance(3300);
        runner.step("mainMenuButton");
        assertTrue(runner.top() instanceof MainMenu);
    }

    @Test
    public void leaderboardAndShareFromGameOver() throws Exception {
        AppRunner runner = new AppRunner(GAMEPLAY);
        fivePointsThenDecline(runner, "skip_button");
        // Kept so later steps can prove that the leaderboard and share flows come back to this
        // same instance.
        GameOverActivity over = (GameOverActivity) runner.top();
        runner.step("viewButtonShareFacebook");
        Activity facebook = runner.top();
        assertEquals(FacebookActivity.class, facebook.getClass());
        // The quote travels in the Facebook protocol's METHOD_ARGS bundle under params; it names
        // the score 5 and ends with a space.
        assertEquals("I got 5 points in Survival mode! Can you beat me? ", facebook.getIntent()
                .getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("quote"));
        facebook.finish();
        // Finishing the Facebook screen and settling brings the game-over screen back on top
        // before the buttons' wait.
        runner.settle();

        runner.advance(3300);
        runner.step("globalScoresButton");
        assertTrue(runner.top() instanceof LeaderboardDialog);
        // The dialog opens signed in: sign-out showing, sign-in hidden.
        assertTrue(runner.find("sign_out_button").isShown() && !runner.find("sign_in_button").isShown());
        runner.step("sign_out_button");
        assertTrue(runner.find("sign_in_button").isShown() && !runner.find("sign_out_button").isShown());
        runner.step("sign_in_button");
        // The 100 ms lets posted callbacks run before the buttons swap back to the signed-in
        // state.
        runner.advance(100);
        assertTrue(runner.find("sign_out_button").isShown() && !runner.find("sign_in_button").isShown());
        runner.step("leaderboard_button");
        String board = runner.app.getString(R.string.leaderboard_ID);
        // The score 5 is stored under the leaderboard ID from resources, and the last external
        // intent carries the same ID.
        assertEquals(Long.valueOf(5), Games.Leaderboards.scores.get(board));
        assertEquals(board, runner.external.get(runner.external.size() - 1).getStringExtra("leaderboardId"));
        // A reference check: the dialog has closed and the very same game-over activity is on top,
        // not a new one.
        assertTrue(runner.top() == over);

        goOffline(runner);
        runner.step("viewButtonShareFacebook");
        // Offline, sharing only toasts and starts no activity.
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.top() == over);
    }
}
