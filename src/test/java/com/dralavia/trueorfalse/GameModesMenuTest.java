/*
 * Opens the game modes menu and checks where each button leads: the multiplayer button starts a
 * store intent that no activity of this app handles, and each other button puts its screen on top.
 * After each screen is finished the menu must be back on top, so every button is tried from the
 * same state.
 */
package com.dralavia.trueorfalse;

import static org.junit.Assert.assertEquals;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;
import com.dralavia.trueorfalse.split_mode.SplitScreenMainMenu;
import com.dralavia.trueorfalse.survival_mode.SurvivalModeGameplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameModesMenuTest {
    @Test
    public void eachButtonOpensItsModeAndMultiplayerItsStorePage() throws Exception {
        AppRunner runner = new AppRunner("GameModesMenuActivity");
        runner.step("buttonMultiplayer");
        // external holds, in order, the intents that no activity of this app handled, so index 0
        // comes from the multiplayer click.
        assertEquals("market://details?id=com.dralavia.trueorfalsebattle", runner.external.get(0).getDataString());

        String[] buttons = {"buttonTwoPlayersMode", "buttonThreePlayersMode", "buttonFourPlayersMode",
                "buttonSurvivalMode", "buttonChallenges"};
        Class<?>[] screens = {SplitScreenMainMenu.class, SplitScreenMainMenu.class, SplitScreenMainMenu.class,
                SurvivalModeGameplay.class, SinglePlayerChallengeMenu.class};
        for (int i = 0; i < buttons.length; i++) {
            runner.step(buttons[i]);
            assertEquals(buttons[i], screens[i], runner.top().getClass());
            if (i < 3) {
                // The three split-screen buttons share one screen and differ only by player count:
                // i = 0 must give 2 players and i = 2 must give 4.
                assertEquals(i + 2, runner.top().getIntent()
                        .getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_PLAYERS_COUNT", 0));
            }
            // finish only marks the activity; settle then destroys it and resumes the menu below.
            runner.top().finish();
            runner.settle();
            assertEquals(GameModesMenuActivity.class, runner.top().getClass());
        }
    }
}
