/*
 * Checks the extra-life offer that appears once the last life in survival mode is lost. Its button
 * counts down from 5. Pressing it resumes the same game with one life and a fresh question.
 * Letting it run down, or losing the granted life, leads to the game-over screen.
 */
package com.dralavia.trueorfalse.survival_mode;

import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.GAMEPLAY;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.answer;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.game;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.imageOf;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.loseLastLife;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.next;
import static com.dralavia.trueorfalse.survival_mode.SurvivalSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtraLifeDialogTest {

    @Test
    public void watchingTheVideoGivesOneLifeOncePerGame() throws Exception {
        AppRunner runner = new AppRunner(GAMEPLAY);
        SurvivalModeGameplay game = game(runner);
        loseLastLife(runner);
        assertEquals(runner.app.getString(R.string.get_extra_life), text(runner, "titleTextView"));
        // The button's text is the countdown itself, at 5 before any time passes.
        assertEquals("5", text(runner, "watch_video_button"));
        // the countdown starts after one round of the button's animation (1 s)
        runner.pass(2200);
        // After 2.2 s, one of them taken by the animation, the count is below 5 but has not
        // reached 0.
        int left = Integer.parseInt(text(runner, "watch_video_button"));
        assertTrue(String.valueOf(left), left > 0 && left < 5);

        Question lost = game.currentQuestion;
        runner.step("watch_video_button");
        // A short wait lets the dialog close. The same game activity stays on top, and the
        // question that cost the life is replaced.
        runner.advance(100);
        assertNull(runner.dialog());
        assertSame(game, runner.top());
        assertEquals(1, game.lives);
        assertEquals(SurvivalModeGameplay.QuestionState.IN_QUESTION, game.state);
        assertNotSame(lost, game.currentQuestion);
        assertEquals(game.currentQuestion.getText(), text(runner, "questionTextView"));
        assertTrue(runner.find("trueButton").isShown());
        assertEquals(R.drawable.heart, imageOf(game.lifeImages[0]));

        // once per game: losing that life ends the game
        answer(runner, false);
        next(runner);
        assertNull(runner.dialog());
        assertTrue(runner.top() instanceof GameOverActivity);
    }

    @Test
    public void countdownEndLeadsToGameOver() throws Exception {
        AppRunner runner = new AppRunner(GAMEPLAY);
        loseLastLife(runner);
        assertEquals("5", text(runner, "watch_video_button"));
        // 6.5 s covers the one-second animation plus the five-step count, after which the game
        // ends without a tap.
        runner.pass(6500);
        assertTrue(runner.top() instanceof GameOverActivity);
    }
}
