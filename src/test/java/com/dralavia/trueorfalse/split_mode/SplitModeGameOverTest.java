/*
 * Plays a two-player score game in split mode that ends at one point, then walks through the
 * game-over screen. It reads the question on screen from TwoPlayersScoreMode's private
 * currentQuestion field, so each player can press the button that makes the answer right or wrong.
 * The game-over steps cover the played-questions list, the like and claim feedback in its detail
 * dialog, the interstitial route back to the same list, play again and main menu. Feedback is
 * checked through target/server.log: each send expects exactly one new line and returns it.
 */
package com.dralavia.trueorfalse.split_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.GameModesMenuActivity;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreMode;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplitModeGameOverTest {
    /**
     * send reads this file to find the line added by each feedback.
     */
    static final Path LOG = Paths.get("target/server.log");

    private static Question question(AppRunner runner) throws Exception {
        Field field = TwoPlayersScoreMode.class.getDeclaredField("currentQuestion");
        field.setAccessible(true);
        return (Question) field.get(runner.top());
    }

    private static String answer(AppRunner runner, String player, boolean right) throws Exception {
        // Button ids are the player prefix followed by TrueBtn or FalseBtn. If the question's
        // truth equals right, True is pressed, otherwise False. So a false question with right
        // false presses TrueBtn, which is a wrong answer.
        return player + (question(runner).isCorrectAnswer() == right ? "TrueBtn" : "FalseBtn");
    }

    /** Sends the detail dialog's feedback with the given button and returns what the server logged. */
    private static String send(AppRunner runner, String button) throws Exception {
        // The log's lines are counted before sending, and a missing file counts as 0.
        int logged = Files.exists(LOG) ? Files.readAllLines(LOG).size() : 0;
        ShadowToast.reset();
        runner.step(button);
        // Toasts are reset first, so null means no reply has arrived yet. The loop polls every 100
        // ms, up to 100 times, until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) runner.pass(100);
        assertEquals(runner.app.getString(R.string.claim_accepted), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(LOG);
        assertEquals(logged + 1, lines.size());
        // The line at the old count is the only one added by this send.
        return lines.get(logged);
    }

    private static int background(ListView list, int row) {
        // getCreatedFromResId gives the resource id the row's background drawable was loaded from.
        return shadowOf(list.getChildAt(row).findViewById(R.id.itemLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void gameOverOffersPlayAgainMainMenuAndThePlayedQuestionsWithFeedback() throws Exception {
        AppRunner.startServer();
        AppRunner runner = new AppRunner("com.dralavia.trueorfalse.split_mode.SplitScreenMainMenu");
        runner.steps("+100,selectAllButton,scoreModeRadioButton,+100");
        ((SplitScreenMainMenu) runner.top()).selectedScore = "1"; // one point wins
        runner.step("startButton");
        Activity game = runner.top();
        Question first = question(runner);
        // The first player answers wrongly and 700 ms let the result pass. The second player then
        // answers rightly, reaches the one point and ends the game.
        runner.steps(answer(runner, "firstPlayer", false) + ",+700");
        Question second = question(runner);
        runner.steps(answer(runner, "secondPlayer", true) + ",+700");
        assertEquals(SplitModeGameOver.class, runner.top().getClass());

        // the played questions in play order, wrong then right, each with its explanation and feedback
        runner.steps("playedQuestionsButton,+100");
        ListView list = ((PlayedQuestionsDescription) runner.top()).getListView();
        assertEquals(2, list.getCount());
        assertEquals(first.getText(), ((TextView) list.getChildAt(0).findViewById(R.id.listWhiteText)).getText().toString());
        // The row for the wrong first answer has the loser background, and the row for the right
        // second answer has the winner background.
        assertEquals(R.drawable.loser, background(list, 0));
        assertEquals(R.drawable.winner, background(list, 1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        runner.pass(100);
        assertTrue(runner.texts().contains(second.getExplanation()));
        assertTrue(runner.find("descriptionTextView").getHeight() > 0);
        // The like must carry the second question's number and like 1, and the like button is
        // hidden afterwards.
        String like = send(runner, "likeBtn");
        assertTrue(like, like.contains("\"number\":" + second.getQuestionNumber()) && like.contains("\"like\":1"));
        assertFalse(runner.find("likeBtn").isShown());
        runner.steps("backButton,+100");
        assertNull(runner.dialog());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Dislike hides the explanation and shows the message box. The claim then carries like 0
        // and the typed text.
        runner.steps("+100,dislikeBtn");
        assertFalse(runner.find("descriptionTextView").isShown());
        assertTrue(runner.find("submitMessageEditText").isShown() && runner.find("submitMessageEditText").getHeight() > 0);
        ((EditText) runner.find("submitMessageEditText")).setText("not so");
        String claim = send(runner, "submitClaimBtn");
        assertTrue(claim, claim.contains("\"number\":" + first.getQuestionNumber()) && claim.contains("\"like\":0")
                && claim.contains("not so"));
        // the answer came: the explanation shows again, like and dislike stay hidden
        assertTrue(runner.find("descriptionTextView").isShown());
        assertFalse(runner.find("dislikeBtn").isShown());
        runner.steps("backButton,+100");
        // Finishing the list activity returns to the game-over screen.
        runner.top().finish();
        runner.settle();

        // the interstitial closing on the played-questions option opens the same list, answers included
        ((SplitModeGameOver) runner.top()).gameOverOption = SplitModeGameOver.GameOverOption.PLAYED_QUESTIONS;
        ((SplitModeGameOver) runner.top()).adView.show();
        runner.pass(100);
        // The list opened through the interstitial still shows the first answer as wrong.
        assertEquals(R.drawable.loser, background(((PlayedQuestionsDescription) runner.top()).getListView(), 0));
        runner.top().finish();
        runner.settle();

        // play again: the game closes, back on the setup screen, whose Start begins a new game of the same mode
        runner.steps("playAgainButton,+100");
        assertEquals(SplitScreenMainMenu.class, runner.top().getClass());
        runner.step("startButton");
        assertEquals(TwoPlayersScoreMode.class, runner.top().getClass());
        // Start creates a new game activity, not the one played before.
        assertNotSame(game, runner.top());
        // One right answer ends the new game at once. Main menu then leads to
        // GameModesMenuActivity.
        runner.steps(answer(runner, "firstPlayer", true) + ",+700,mainMenuButton,+100");
        assertEquals(GameModesMenuActivity.class, runner.top().getClass());
    }
}
