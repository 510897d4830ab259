/*
 * Drives the two-player score mode under Robolectric by starting it with chosen extras, tapping
 * answer buttons and letting time pass. The static helpers here are shared with the time mode
 * test. answer reads the question on show so that a test can pick a right or a wrong button.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.split_mode.SplitModeGameOver;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayersScoreModeTest {
    /**
     * Prefix for the extras the mode reads at start; the game-over extras use the same text
     * without its final dot, as assertGameOver builds them.
     */
    static final String KEY = "com.dralavia.yesorno.split_mode.utils.";

    /** Starts a two-player game from the setup screen, as its Start does, with the given extras. */
    static AppRunner start(Class<?> mode, String limitKey, int limit, int questionSeconds, String... categories)
            throws Exception {
        // The game is started directly from the setup screen, so limit, question time and
        // categories come straight from the arguments.
        AppRunner runner = new AppRunner("com.dralavia.trueorfalse.split_mode.SplitScreenMainMenu");
        runner.top().startActivity(new Intent(runner.top(), mode).putExtra(KEY + limitKey, limit)
                .putExtra(KEY + "EXTRA_ONE_QUESTION_TIME", questionSeconds)
                .putExtra(KEY + "EXTRA_QUESTION_CATEGORIES", categories));
        runner.settle();
        return runner;
    }

    /** The button id that answers the question on show rightly (or wrongly) for player 1 or 2. */
    static String answer(AppRunner runner, int player, boolean right) throws Exception {
        // Reflection reads the private field, which must be declared under this name by the mode
        // class itself.
        Field field = runner.top().getClass().getDeclaredField("currentQuestion");
        field.setAccessible(true);
        boolean truth = ((Question) field.get(runner.top())).isCorrectAnswer();
        // TrueBtn is chosen when the wanted outcome matches the truth: for a false statement,
        // right=true gives FalseBtn.
        return (player == 1 ? "firstPlayer" : "secondPlayer") + (truth == right ? "TrueBtn" : "FalseBtn");
    }

    static int image(Activity game, int id) {
        // Gives the resource id Robolectric recorded, to compare with R.drawable constants.
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void assertGameOver(AppRunner runner, byte[] answers, int questions) {
        assertEquals(SplitModeGameOver.class, runner.top().getClass());
        Intent over = runner.top().getIntent();
        // One byte per played question: 1 for right, -1 for wrong and 0 for a timeout, as the
        // expected arrays show. The numbers list has one entry per question.
        assertArrayEquals(answers, over.getByteArrayExtra(KEY.replace("utils.", "utils") + "EXTRA_PLAYED_QUESTIONS_ANSWERS"));
        ArrayList<Integer> numbers = over.getIntegerArrayListExtra(KEY.replace("utils.", "utils") + "EXTRA_PLAYED_QUESTIONS_NUMBERS");
        assertEquals(questions, numbers.size());
    }

    @Test
    public void firstAnswerCountsAndTheGameEndsAtTheMaximalScore() throws Exception {
        // Maximal score 2 with one-second questions; both halves of the screen first show 7 left.
        AppRunner runner = start(TwoPlayersScoreMode.class, "EXTRA_MAXIMAL_SCORE_VALUE", 2, 1, "HISTORY");
        TwoPlayersScoreMode game = (TwoPlayersScoreMode) runner.top();
        assertEquals(2, runner.texts().stream().filter(t -> t.equals("Questions left: 7")).count());
        String first = ((android.widget.TextView) runner.find("firstPlayerQuestionTxtView")).getText().toString();
        assertEquals(first, ((android.widget.TextView) runner.find("secondPlayerQuestionTxtView")).getText().toString());

        // player 2 is wrong first; player 1's answer to the same question does not count
        String late = answer(runner, 1, true);
        // Player 2's wrong tap comes first, so player 1's right tap on the same question leaves
        // his score at 0.
        runner.steps(answer(runner, 2, false) + "," + late);
        assertTrue(runner.texts().toString(), runner.texts().contains("Score: 0"));
        assertTrue(runner.texts().toString(), runner.texts().contains("Score: -1"));
        runner.pass(700);
        assertTrue(runner.texts().toString(), runner.texts().contains("Questions left: 6"));

        // no answer in the question time: 0, nobody scores, not even a tap while the next question comes
        runner.pass(850);
        runner.step(answer(runner, 1, true));
        runner.pass(500);
        assertTrue(runner.texts().toString(), runner.texts().contains("Questions left: 5"));
        assertTrue(runner.texts().toString(), runner.texts().contains("Score: 0"));
        // Two right answers take player 1 from 0 to the maximal 2, which ends the game after four
        // questions: -1, the timeout 0, 1, 1.
        runner.step(answer(runner, 1, true));
        runner.pass(700);
        runner.step(answer(runner, 1, true));
        runner.pass(700);
        assertGameOver(runner, new byte[]{-1, 0, 1, 1}, 4);
        // Player 1 has 2 and player 2 has -1, so only player 1 wins.
        assertEquals(R.drawable.you_won, image(game, R.id.oneGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.twoGameOverImage));
    }

    @Test
    public void theGameEndsAfterItsQuestionsAndATieMakesBothWinners() throws Exception {
        // With maximal score 1 the game offers four questions; the players answer wrong in turn,
        // player 1 on even turns.
        AppRunner runner = start(TwoPlayersScoreMode.class, "EXTRA_MAXIMAL_SCORE_VALUE", 1, 20, "SPORT", "OTHER");
        TwoPlayersScoreMode game = (TwoPlayersScoreMode) runner.top();
        for (int i = 0; i < 4; i++) {
            runner.step(answer(runner, 1 + i % 2, false));
            runner.pass(700);
        }
        // Both end on -2, and the tie makes both winners.
        assertGameOver(runner, new byte[]{-1, -1, -1, -1}, 4);
        assertEquals(R.drawable.you_won, image(game, R.id.oneGameOverImage));
        assertEquals(R.drawable.you_won, image(game, R.id.twoGameOverImage));
    }
}
