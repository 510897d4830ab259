package com.dralavia.trueorfalse.split_mode.three_players_mode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;
import com.dralavia.trueorfalse.split_mode.SplitScreenMainMenu;
import com.dralavia.trueorfalse.split_mode.common.QuestionState;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Plays each three-player mode from the game modes menu to game over, waiting on game state rather
 * than on fixed delays.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreePlayersModesTest {
    /**
     * The game-over screen gets one answer byte and one question number per played question, under
     * this prefix.
     */
    private static final String EXTRA = "com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_";
    private AppRunner runner;
    private Activity game;

    /** From the game modes menu: three players, the mode's radio, the shortest question time, Start. */
    private Activity start(String radio, String spinner, int item) throws Exception {
        // Kept in fields for the helpers; game stays the game screen even after the game-over
        // screen opens over it.
        runner = new AppRunner("GameModesMenuActivity");
        runner.steps("buttonThreePlayersMode,+100," + radio + ",selectAllButton");
        ((Spinner) runner.find("oneQuestionSpinner")).setSelection(1);
        ((Spinner) runner.find(spinner)).setSelection(item);
        runner.steps("+100,startButton");
        return game = runner.top();
    }

    /** Lets time pass on the looper's clock (timers and animations run as on a device) until the condition holds. */
    private void until(BooleanSupplier condition, long maxMs) throws Exception {
        // Steps one choreographer frame at a time, so animations and timers run in order.
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long done = 0; !condition.getAsBoolean(); done += frame) {
            // Fails once maxMs of runner time has passed without the condition holding.
            assertTrue("still waiting after " + maxMs + " ms", done < maxMs);
            runner.advance(frame);
        }
    }

    private boolean gameOver() {
        return runner.top() instanceof SplitModeGameOver;
    }

    /** The player (one, two, three) answers the shown question right or wrong. */
    private void answer(String player, boolean right) throws Exception {
        // Reads the game screen's question, not the top activity's.
        Field f = game.getClass().getDeclaredField("currentQuestion");
        f.setAccessible(true);
        boolean truth = ((Question) f.get(game)).isCorrectAnswer();
        runner.step(player + (truth == right ? "TrueBtn" : "FalseBtn"));
    }

    /** A view of the game screen (the game-over screen may be over it). */
    private View find(String id) {
        // Ids are resolved by name in the game's package.
        return game.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private int image(String id) {
        ImageView view = (ImageView) find(id);
        // Returns 0 when the image has no drawable.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int background(String id) {
        return shadowOf(find(id).getBackground()).getCreatedFromResId();
    }

    /** The game-over screen is on top; returns the answers it got, after checking one question number each. */
    private byte[] gameOverAnswers() {
        assertTrue(runner.top() instanceof SplitModeGameOver);
        Intent intent = runner.top().getIntent();
        byte[] answers = intent.getByteArrayExtra(EXTRA + "ANSWERS");
        List<Integer> numbers = intent.getIntegerArrayListExtra(EXTRA + "NUMBERS");
        // One question number per answer byte.
        assertEquals(answers.length, numbers.size());
        return answers;
    }

    @Test
    public void scoreModeFirstPressScoresUntilTheMaximalScore() throws Exception {
        ThreePlayersScoreMode score = (ThreePlayersScoreMode) start("scoreModeRadioButton", "scoreSpinner", 1); // 3 points
        // A 3-point game holds 18 questions, and the one shown is already counted.
        assertEquals("Questions left: 17", text("threePlayerLeftQuestions"));
        String first = text("onePlayerQuestionTxt");
        assertEquals(first, text("twoPlayerQuestionTxt"));

        // the first press answers; the other players' presses are ignored
        answer("two", true);
        // Two pressed first, so this press is ignored.
        answer("one", false);
        assertEquals("Score: 1", text("twoPlayerScore"));
        assertEquals("Score: 0", text("onePlayerScore"));
        assertEquals(R.drawable.winner_image, image("twoImage"));
        assertEquals(R.drawable.neutral_image, image("oneImage"));
        // Waits out the result before the next question.
        until(() -> score.state == QuestionState.IN_QUESTION, 3000);
        assertEquals("Questions left: 16", text("onePlayerLeftQuestions"));
        assertTrue(!first.equals(text("threePlayerQuestionTxt")));

        answer("one", false);
        assertEquals("Score: -1", text("onePlayerScore"));
        assertEquals(R.drawable.loser_image, image("oneImage"));
        // Each round waits for the next question before three answers.
        for (int i = 0; i < 3; i++) {
            until(() -> score.state == QuestionState.IN_QUESTION, 3000);
            answer("three", true);
        }
        // three reached 3 points: the summary, then the game-over screen over it
        until(this::gameOver, 3000);
        // The game's summary stays underneath the game-over screen.
        assertEquals(View.VISIBLE, find("oneScoreLayout").getVisibility());
        assertEquals(View.GONE, find("twoButtonsLayout").getVisibility());
        assertEquals("Your Score is: -1", text("firstPlayerGameOverTxt"));
        assertEquals("Your Score is: 1", text("secondPlayerGameOverTxt"));
        assertEquals("Your Score is: 3", text("thirdPlayerGameOverTxt"));
        assertEquals(R.drawable.you_lose, image("oneGameOverImage"));
        assertEquals(R.drawable.you_lose, image("twoGameOverImage"));
        assertEquals(R.drawable.you_won, image("threeGameOverImage"));
        // Two right, one wrong, then three right three times.
        assertArrayEquals(new byte[]{1, -1, 1, 1, 1}, gameOverAnswers());

        // play again: the interstitial closes and the setup screen is back
        runner.step("playAgainButton");
        assertTrue(runner.top() instanceof SplitScreenMainMenu);
    }

    @Test
    public void scoreModeEndsAtTheQuestionLimitAndTiesAllWin() throws Exception {
        ThreePlayersScoreMode score = (ThreePlayersScoreMode) start("scoreModeRadioButton", "scoreSpinner", 1); // 3 points
        // 3 points: 18 questions; player one answers right and wrong in turn and never reaches 3
        for (int i = 0; i < 18; i++) {
            until(() -> score.state == QuestionState.IN_QUESTION, 3000);
            // On the 18th question, no questions are left.
            if (i == 17) assertEquals("Questions left: 0", text("twoPlayerLeftQuestions"));
            // Nine right and nine wrong leave player one at 0, tied with the others.
            answer("one", i % 2 == 0);
        }
        until(this::gameOver, 3000);
        assertEquals("Your Score is: 0", text("firstPlayerGameOverTxt"));
        assertEquals(R.drawable.you_won, image("oneGameOverImage"));
        assertEquals(R.drawable.you_won, image("twoGameOverImage"));
        assertEquals(R.drawable.you_won, image("threeGameOverImage"));
        assertEquals(18, gameOverAnswers().length);
    }

    @Test
    public void timeModeScoresUntilTheClockRunsOutAndTiesAllWin() throws Exception {
        ThreePlayersTimeMode time = (ThreePlayersTimeMode) start("timeModeRadioButton", "timeSpinner", 1); // 60 s
        answer("one", true);
        // a pause during the question change must not start a second question timer
        runner.stack.get(runner.stack.size() - 1).pause().resume();
        until(() -> time.gameState == QuestionState.IN_QUESTION, 3000);
        answer("two", true);
        assertEquals("Score: 1", text("twoPlayerScore"));
        // The 60 s clock has run for less than ten seconds.
        assertTrue(text("onePlayerCommonTime").startsWith("Time: 5"));

        // nobody answers: questions time out until the clock has run out
        until(this::gameOver, 75_000);
        assertEquals("Time: 0", text("threePlayerCommonTime"));
        assertEquals("Your Score is: 1", text("firstPlayerGameOverTxt"));
        assertEquals("Your Score is: 0", text("thirdPlayerGameOverTxt"));
        assertEquals(R.drawable.you_won, image("oneGameOverImage"));
        assertEquals(R.drawable.you_won, image("twoGameOverImage"));
        assertEquals(R.drawable.you_lose, image("threeGameOverImage"));
        // a timeout is a 0; the game ended at the first timeout after the clock had run out
        assertArrayEquals(new byte[]{1, 1, 0, 0, 0, 0, 0, 0}, gameOverAnswers());
    }

    @Test
    public void knockoutModeKnocksOutTheLastRankedPlayerEachRound() throws Exception {
        ThreePlayersKnockoutMode knockout = (ThreePlayersKnockoutMode) start("knockoutModeRadioButton", "roundTimeSpinner", 0); // 30 s
        assertEquals("Time: 30", text("firstPlayerRoundTime"));
        answer("one", true);
        // a pause during the question change must not stop the round clock
        runner.stack.get(runner.stack.size() - 1).pause().resume();
        until(() -> knockout.gameState == QuestionState.IN_QUESTION, 3000);
        answer("two", false);
        // This mode labels scores "Scores:".
        assertEquals("Scores: -1", text("secondPlayerScore"));
        // live ranking: one first, three second (earlier rank breaks the tie), two last
        assertEquals(R.drawable.winner_1_place, image("firstPlayerPosition"));
        assertEquals(R.drawable.winner_2_place, image("thirdPlayerPosition"));
        assertEquals(R.drawable.loser_3_place, image("secondPlayerPosition"));

        // the round clock runs out; the next timeout ends the round and knocks out player two
        until(() -> runner.dialog() != null, 45_000);
        assertEquals(View.VISIBLE, find("twoImage").getVisibility());
        assertEquals(R.drawable.you_lose, background("twoImage"));
        assertEquals(View.GONE, find("twoButtonsLayout").getVisibility());
        // The remaining players keep their buttons.
        assertEquals(View.VISIBLE, find("oneButtonsLayout").getVisibility());

        // the countdown closes, round two starts with the full round time
        until(() -> runner.dialog() == null && knockout.gameState == QuestionState.IN_QUESTION, 6000);
        // The new round clock may already have ticked once.
        assertTrue(text("thirdPlayerRoundTime").startsWith("Time: 30") || text("thirdPlayerRoundTime").startsWith("Time: 29"));
        answer("three", true);
        until(() -> knockout.gameState == QuestionState.IN_QUESTION, 3000);
        answer("three", true);
        // Three now has 2 and one has 1, so three leads.
        assertEquals(R.drawable.winner_1_place, image("thirdPlayerPosition"));
        assertEquals(R.drawable.loser_2_place, image("firstPlayerPosition"));
        // Round two's clock runs out, and one, ranked last, is out.
        until(this::gameOver, 45_000);
        assertEquals(R.drawable.you_lose, background("oneImage"));
        assertEquals(R.drawable.you_won, background("threeImage"));
        // Round one: 1, -1, three timeouts. Round two: 1, 1, three timeouts.
        assertArrayEquals(new byte[]{1, -1, 0, 0, 0, 1, 1, 0, 0, 0}, gameOverAnswers());
    }
}
