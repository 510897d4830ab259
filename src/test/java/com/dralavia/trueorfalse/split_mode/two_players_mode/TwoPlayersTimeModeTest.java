/*
 * Plays a short two-player time-mode match with the score mode test's helpers. It checks that only
 * the first answer to a question scores, and that the match clock reaching zero does not end the
 * game by itself: the next answered question does.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import static com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreModeTest.answer;
import static com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreModeTest.assertGameOver;
import static com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreModeTest.image;
import static com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreModeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayersTimeModeTest {
    @Test
    public void playersRaceTheMatchClockAndTheQuestionAfterItEndsTheGame() throws Exception {
        // A time limit of 3 with 20-second questions, so no question times out during the match.
        AppRunner runner = start(TwoPlayersTimeMode.class, "EXTRA_MAXIMAL_TIME_VALUE", 3, 20, "HISTORY", "SPORT");
        TwoPlayersTimeMode game = (TwoPlayersTimeMode) runner.top();
        runner.pass(100);
        assertTrue(runner.texts().toString(), runner.texts().contains("Time: 2"));
        String late = answer(runner, 2, true);
        // Player 1 answers right first, and player 2's tap on that question is ignored, leaving
        // scores 1 and 0.
        runner.steps(answer(runner, 1, true) + "," + late + ",+700");
        assertTrue(runner.texts().toString(), runner.texts().contains("Score: 1"));
        assertTrue(runner.texts().toString(), runner.texts().contains("Score: 0"));
        runner.step(answer(runner, 2, false));
        runner.pass(700);
        // a batch holds one question a category: the third question comes from a new batch
        runner.pass(2000);
        assertTrue(runner.texts().toString(), runner.texts().contains("Time: 0"));
        assertEquals(TwoPlayersTimeMode.class, runner.top().getClass());
        // With the clock at 0 the game is still on. This wrong answer closes it with 1, -1, -1
        // over three questions, so player 1 is the only winner.
        runner.step(answer(runner, 2, false));
        runner.pass(700);
        assertGameOver(runner, new byte[]{1, -1, -1}, 3);
        assertEquals(R.drawable.you_won, image(game, R.id.oneGameOverImage));
        assertEquals(R.drawable.you_lose, image(game, R.id.twoGameOverImage));
    }
}
