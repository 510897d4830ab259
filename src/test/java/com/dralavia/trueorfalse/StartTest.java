package com.dralavia.trueorfalse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralavia.trueorfalse.data.QuestionDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToMainMenuWithQuestionsLoaded() throws Exception {
        // Started with no activity name, the runner comes up on the splash screen, as the next
        // assertion requires.
        AppRunner runner = new AppRunner(null);
        assertTrue(runner.top() instanceof ScreenSplash);
        // the splash animates for about 2.5 s and loads the questions meanwhile
        for (int waited = 0; waited < 20_000 && !(runner.top() instanceof MainMenu); waited += 500) runner.pass(500);
        // The poll gives up after 20 s of clock time, so a splash that never hands over fails here
        // instead of hanging.
        assertTrue(runner.top() instanceof MainMenu);
        // isShown also needs every parent visible, so each control must be really on screen, not
        // only inflated.
        for (String id : new String[]{"survivalButton", "challengesButton", "splitScreenButton",
                "globalScoresButton", "moreGamesButton", "rateButton", "adView"}) {
            assertTrue(id, runner.find(id).isShown());
        }
        // fresh install: the encrypted import fails on its hidden key, the bundled questions are loaded
        assertEquals(7 * 90, new QuestionDatabase(runner.app).getQuestionCount());
        // and the failed import is not marked as done, so the next start tries it again
        assertFalse(runner.app.getSharedPreferences(runner.app.getString(R.string.app_preferences), 0)
                .getBoolean("QUESTIONS_ARE_LOADED", false));
    }
}
