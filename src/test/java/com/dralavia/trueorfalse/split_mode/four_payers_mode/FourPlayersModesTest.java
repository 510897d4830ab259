package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;
import com.dralavia.trueorfalse.split_mode.SplitScreenMainMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The four-player modes, each started as a user does: game modes menu, four players, setup, start. */
@RunWith(RobolectricTestRunner.class)
public class FourPlayersModesTest {
    /**
     * The game-over screen gets one answer byte and one question number per played question, under
     * this prefix.
     */
    private static final String EXTRA = "com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_";

    /** The setup screen for four players with History, the mode's radio and the given spinner choices. */
    private static AppRunner setUp(String radio, String... spinnerChoices) throws Exception {
        AppRunner runner = new AppRunner("GameModesMenuActivity");
        runner.steps("buttonFourPlayersMode," + radio + ",historyCheckBox,+100");
        for (String choice : spinnerChoices) {
            // Each choice is "spinnerId=index"; for example, "scoreSpinner=1" selects the second
            // item.
            String[] c = choice.split("=");
            ((Spinner) runner.find(c[0])).setSelection(Integer.parseInt(c[1]));
        }
        // Lets the spinner selections take effect before Start.
        runner.pass(100);
        return runner;
    }

    /** Player ("one".."four") presses True or False so that the shown question is answered right or wrong. */
    private static void answer(AppRunner runner, String player, boolean right) throws Exception {
        // Looked up on the runtime class. getDeclaredField finds only fields declared there, not
        // inherited ones.
        Field f = runner.top().getClass().getDeclaredField("currentQuestion");
        f.setAccessible(true);
        boolean truth = ((Question) f.get(runner.top())).isCorrectAnswer();
        runner.step(player + (truth == right ? "TrueBtn" : "FalseBtn"));
    }

    private static String text(AppRunner runner, String id) {
        return ((TextView) runner.find(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * One byte per played question: 1 for right, -1 for wrong, 0 for timed out. The question
     * numbers must match it in count.
     */
    private static List<Byte> answers(AppRunner runner) {
        List<Byte> list = new ArrayList<>();
        for (byte b : runner.top().getIntent().getByteArrayExtra(EXTRA + "ANSWERS")) list.add(b);
        assertEquals(list.size(), runner.top().getIntent().getIntegerArrayListExtra(EXTRA + "NUMBERS").size());
        return list;
    }

    /**
     * True once a Tracker log carries both the four-player action and the mode's label.
     */
    private static boolean tracked(String label) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.contains("action=4 Players") && item.msg.contains("label=" + label)) return true;
        }
        return false;
    }

    @Test
    public void scoreModeFirstAnswerScoresUntilMaximumThenGameOver() throws Exception {
        // 3 points to win, 10 s a question
        AppRunner runner = setUp("scoreModeRadioButton", "scoreSpinner=1", "oneQuestionSpinner=1");
        runner.step("startButton");
        Activity game = runner.top();
        assertTrue(game instanceof FourPlayersScoreMode);
        // A 3-point game holds 24 questions, and the one on screen is already counted.
        assertEquals("Questions left: 23", text(runner, "onePlayerLeftQuestions"));

        // player two answers first, wrongly: -1; a later press on the same question counts for nobody
        answer(runner, "two", false);
        // Only the first press on a question counts.
        runner.step("threeTrueBtn");
        assertEquals("Score: -1", text(runner, "twoPlayerScore"));
        assertEquals("Score: 0", text(runner, "threePlayerScore"));
        // the next question times out (0); a press while the one after comes in counts for nobody
        while (((FourPlayersScoreMode) game).answers.size() < 2) runner.advance(15);
        runner.step("fourTrueBtn");
        assertEquals("Score: 0", text(runner, "fourPlayerScore"));
        // Each pass ends the 700 ms result flash, checks the running score, then scores again.
        for (int i = 0; i < 3; i++) {
            runner.advance(700);
            assertEquals("Score: " + i, text(runner, "onePlayerScore"));
            answer(runner, "one", true);
        }
        assertEquals("Score: 3", text(runner, "onePlayerScore"));
        // Five questions have been played: 24 - 5 = 19.
        assertEquals("Questions left: 19", text(runner, "onePlayerLeftQuestions"));

        // the maximum is reached: the result flash ends, the winner shows, game over follows
        runner.advance(700);
        assertTrue(runner.top() instanceof SplitModeGameOver);
        assertEquals(R.drawable.you_won, image(game, R.id.oneGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.twoGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.fourGameOverImage));
        assertEquals("Your Score is: 3", ((TextView) game.findViewById(R.id.firstPlayerGameOverTxt)).getText().toString());
        assertEquals(View.GONE, game.findViewById(R.id.oneButtonsLayout).getVisibility());
        // Two's -1, the timeout's 0, then one's three right answers.
        assertEquals(List.of((byte) -1, (byte) 0, (byte) 1, (byte) 1, (byte) 1), answers(runner));
        assertTrue(tracked("Score"));

        // play again: the interstitial shows and closes, the user is back on the setup screen
        runner.step("playAgainButton");
        assertTrue(runner.top() instanceof SplitScreenMainMenu);
    }

    @Test
    public void scoreModeEndsAtQuestionLimitAndTopScoresAllWin() throws Exception {
        AppRunner runner = setUp("scoreModeRadioButton", "scoreSpinner=1", "oneQuestionSpinner=1");
        runner.step("startButton");
        FourPlayersScoreMode game = (FourPlayersScoreMode) runner.top();
        List<Byte> expected = new ArrayList<>();
        // 3 points to win: 24 questions; two players score once each, the others answer wrongly
        for (int q = 1; q < 24; q++) {
            // Question 5 goes to one and question 9 to two, both answered right. Of the rest,
            // three answers the even ones and four the odd ones, all wrongly.
            answer(runner, q == 5 ? "one" : q == 9 ? "two" : q % 2 == 0 ? "three" : "four", q == 5 || q == 9);
            expected.add((byte) (q == 5 || q == 9 ? 1 : -1));
            if (q == 1) {
                // paused and resumed between questions (screen off and on): no second question timer
                runner.stack.get(runner.stack.size() - 1).pause().resume();
            }
            runner.advance(700);
        }
        // Three answered the eleven even questions from 2 to 22 wrongly, giving -11.
        assertEquals("Score: -11", text(runner, "threePlayerScore"));
        assertEquals("Questions left: 0", text(runner, "onePlayerLeftQuestions"));
        // Twenty-three answered questions do not end the game while the 24th is still open.
        assertTrue(runner.top() == game);
        // nobody answers the last question: its timeout ends the game
        runner.advance(10700);
        assertTrue(runner.top() instanceof SplitModeGameOver);
        expected.add((byte) 0);
        assertEquals(expected, answers(runner));
        // One and two tie at 1, and both win.
        assertEquals(R.drawable.you_won, image(game, R.id.oneGameOverImage));
        assertEquals(R.drawable.you_won, image(game, R.id.twoGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.threeGameOverImage));
        assertEquals("Your Score is: -11", ((TextView) game.findViewById(R.id.thirdPlayerGameOverTxt)).getText().toString());
    }

    @Test
    public void timeModePlaysOutTheOpenQuestionAfterTheClockRunsOut() throws Exception {
        // 1 min match, 10 s a question
        AppRunner runner = setUp("timeModeRadioButton", "timeSpinner=1", "oneQuestionSpinner=1");
        runner.step("startButton");
        FourPlayersTimeMode game = (FourPlayersTimeMode) runner.top();
        assertEquals("Time: 60", text(runner, "fourPlayerCommonTime"));
        answer(runner, "one", true);
        runner.advance(700);
        answer(runner, "two", false);
        assertEquals("Score: -1", text(runner, "twoPlayerScore"));

        // unanswered questions time out and the next comes; the clock reaches 0 in an open question
        runner.advance(60000);
        assertEquals("Time: 0", text(runner, "onePlayerCommonTime"));
        assertTrue(runner.top() == game);
        // The clock reaching 0 does not end the open question.
        assertEquals(com.dralavia.trueorfalse.split_mode.common.QuestionState.IN_QUESTION, game.gameState);
        // its answer ends the game; the tied top scores both win
        answer(runner, "three", true);
        runner.advance(700);
        assertTrue(runner.top() instanceof SplitModeGameOver);
        List<Byte> answers = answers(runner);
        assertEquals(List.of((byte) 1, (byte) -1), answers.subList(0, 2));
        // Five timeouts, then three's right answer, which ends the game.
        assertEquals(List.of((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 1), answers.subList(2, answers.size()));
        assertEquals(R.drawable.you_won, image(game, R.id.oneGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.twoGameOverImage));
        // One and three tie at 1.
        assertEquals(R.drawable.you_won, image(game, R.id.threeGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.fourGameOverImage));
        assertTrue(tracked("Time"));
    }

    @Test
    public void knockoutModeKnocksOutTheLastRankedEachRoundUntilOneIsLeft() throws Exception {
        // 30 s rounds, 10 s a question
        AppRunner runner = setUp("knockoutModeRadioButton", "roundTimeSpinner=0", "oneQuestionSpinner=1");
        runner.step("startButton");
        FourPlayersKnockoutMode game = (FourPlayersKnockoutMode) runner.top();
        assertEquals("Time: 30", text(runner, "firstPlayerRoundTime"));
        // No round countdown appears before the first round.
        assertNull(runner.dialog());
        answer(runner, "one", true);
        runner.advance(700);
        answer(runner, "two", true);
        runner.advance(700);
        answer(runner, "three", false);
        // places: ties keep the previous order, so 1, 1, 0, -1 rank players 1, 2, 4, 3
        assertEquals(R.drawable.winner_1_place, background(game, R.id.firstPlayerPosition));
        assertEquals(R.drawable.winner_2_place, background(game, R.id.secondPlayerPosition));
        assertEquals(R.drawable.winner_3_place, background(game, R.id.fourthPlayerPosition));
        assertEquals(R.drawable.loser_4_place, background(game, R.id.thirdPlayerPosition));
        // paused and resumed between questions: the round clock goes on
        runner.stack.get(runner.stack.size() - 1).pause().resume();

        // round 1 ends with the first question end after its clock: player 3 is out, the countdown shows
        runner.advance(30000);
        assertEquals("Time: 0", text(runner, "firstPlayerRoundTime"));
        // Player three keeps its buttons until the open question ends.
        assertEquals(View.VISIBLE, game.findViewById(R.id.thirdPlayerButtonsLayout).getVisibility());
        answer(runner, "four", true);
        runner.advance(700);
        assertEquals(View.VISIBLE, game.findViewById(R.id.thirdPlayerStatus).getVisibility());
        assertEquals(R.drawable.you_lose, background(game, R.id.thirdPlayerStatus));
        assertEquals(View.GONE, game.findViewById(R.id.thirdPlayerButtonsLayout).getVisibility());
        assertNotNull(runner.dialog());
        // The players cannot dismiss the countdown.
        assertFalse(((android.app.DialogFragment) game.getFragmentManager().findFragmentByTag("round start timer dialog")).isCancelable());
        // After 4.8 s more, the countdown has closed.
        runner.advance(4800);
        assertNull(runner.dialog());
        // Either value can appear, depending on how far the new round clock has ticked.
        assertTrue(text(runner, "firstPlayerRoundTime").matches("Time: (30|29)"));

        // round 2: 3, 1, 1 -> player 4, last by its previous place, is out
        answer(runner, "one", true);
        runner.advance(30000);
        answer(runner, "one", true);
        runner.advance(700);
        assertEquals(View.VISIBLE, game.findViewById(R.id.fourthPlayerStatus).getVisibility());
        // Player two, tied with four at 1, stays in.
        assertEquals(View.GONE, game.findViewById(R.id.secondPlayerStatus).getVisibility());
        runner.advance(4800);

        // round 3: player 2 is out, player 1 wins, game over follows
        runner.advance(30000);
        answer(runner, "two", true);
        runner.advance(700);
        assertEquals(R.drawable.you_lose, background(game, R.id.secondPlayerStatus));
        assertEquals(R.drawable.you_won, background(game, R.id.firstPlayerStatus));
        assertTrue(runner.top() instanceof SplitModeGameOver);
        assertTrue(tracked("Knockout"));
    }
}
