/*
 * Seeds reached achievements, an opened challenge map and a survival score into preferences. It
 * then checks that the global scores screen signs in, unlocks those achievements, submits the
 * score, opens the two games screens only while signed in, and closes back to the main menu.
 */
package com.dralavia.trueorfalse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalScoresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signsInUnlocksReachedAchievementsAndOpensTheGamesScreens() throws Exception {
        // These keys feed the scores screen: a flag for one survival achievement, map 10 as the
        // highest opened map and 321 as the global survival score. commit writes them before the
        // menu starts.
        app.getSharedPreferences(app.getString(R.string.app_preferences), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.survivalModeAchievement_2), true)
                .putInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_MAP_NUMBER", 10)
                .putInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE", 321).commit();
        AppRunner runner = MainMenuTest.menu();
        // android:id/button1 accepts the consent dialog the menu opens first, and +50 lets it
        // close before the scores button is clicked.
        runner.steps("android:id/button1,+50,globalScoresButton,+50");
        assertTrue(runner.top() instanceof GlobalScores);
        // The screen arrives signed in without any click, so only the sign-out button shows.
        assertFalse(runner.find("signInButton").isShown());
        assertTrue(runner.find("signOutButton").isShown());
        // map 10 open: the eight map achievements there are
        LinkedHashSet<String> unlocked = new LinkedHashSet<>(Arrays.asList(app.getString(R.string.survivalModeAchievement_2),
                app.getString(R.string.challengeMapCompleted_1), app.getString(R.string.challengeMapCompleted_2),
                app.getString(R.string.challengeMapCompleted_3), app.getString(R.string.challengeMapCompleted_4),
                app.getString(R.string.challengeMapCompleted_5), app.getString(R.string.challengeMapCompleted_6),
                app.getString(R.string.challengeMapCompleted_7), app.getString(R.string.challengeMapCompleted_8)));
        // Set equality ignores order, so this checks that exactly these nine ids were unlocked and
        // no others.
        assertEquals(unlocked, Games.Achievements.unlocked);

        runner.steps("achievementsButton,leaderBoardButton");
        assertEquals(2, runner.external.size());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", runner.external.get(0).getAction());
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", runner.external.get(1).getAction());
        // The score submitted to the leaderboard id is the 321 seeded above.
        assertEquals(Long.valueOf(321), Games.Leaderboards.scores.get(app.getString(R.string.leaderboard_ID)));

        runner.step("signOutButton");
        assertTrue(runner.find("signInButton").isShown());
        assertFalse(runner.find("signOutButton").isShown());
        runner.step("achievementsButton");
        assertEquals("signed out: nothing opens", 2, runner.external.size());
        runner.steps("signInButton,+50");
        assertFalse(runner.find("signInButton").isShown());
        assertTrue(runner.find("signOutButton").isShown());

        runner.step("closeButton");
        assertTrue(runner.top() instanceof MainMenu);
    }
}
