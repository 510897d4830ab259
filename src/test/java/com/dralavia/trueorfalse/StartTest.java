package com.dralavia.trueorfalse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralavia.trueorfalse.data.QuestionDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToMainMenuWithQuestionsLoaded() throws Exception {
        AppRunner runner = new AppRunner(null);
        assertTrue(runner.top() instanceof ScreenSplash);
        runner.pass(3000);
        assertTrue(runner.top() instanceof MainMenu);
        for (String id : new String[]{"survivalButton", "challengesButton", "splitScreenButton",
                "globalScoresButton", "moreGamesButton", "rateButton", "adView"}) {
            assertTrue(id, runner.find(id).isShown());
        }
        // fresh install: the encrypted import fails on its hidden key, the bundled questions are loaded
        assertEquals(7 * 90, new QuestionDatabase(runner.app).getQuestionCount());
    }
}
