/*
 * Walks the split-screen setup screen, reached from the game modes menu. It covers the mode radios
 * and their spinners, the category boxes with Select All and Clear All, and the sound toggle
 * stored in preferences. It also checks what Start sends as intent extras and which validation
 * toast it shows. Fields such as selectedQuestionTime are set directly on the menu to reach each
 * validation branch in turn.
 */
package com.dralavia.trueorfalse.split_mode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.split_mode.three_players_mode.ThreePlayersKnockoutMode;
import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreMode;
import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersTimeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplitScreenMainMenuTest {
    /**
     * Prefix of the intent extra keys that the setup screen puts on the game's intent.
     */
    static final String KEY = "com.dralavia.yesorno.split_mode.utils.";
    /**
     * The boxes in the order in which their categories are expected in the categories extra.
     */
    static final String[] BOXES = {"historyCheckBox", "natureCheckBox", "scienceCheckBox", "cultureCheckBox",
            "sportCheckBox", "geographyCheckBox", "otherCheckBox"};

    private static void checkBoxes(AppRunner runner, boolean checked) {
        // The box id is the assertion message, so a failure names the box.
        for (String box : BOXES) assertEquals(box, checked, ((CheckBox) runner.find(box)).isChecked());
    }

    private static void assertToast(AppRunner runner, int message) throws Exception {
        // Presses Start and checks the latest toast shown after it.
        runner.step("startButton");
        assertEquals(runner.app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setupStartsTheChosenModeWithItsExtras() throws Exception {
        AppRunner runner = new AppRunner("GameModesMenuActivity");
        runner.steps("buttonTwoPlayersMode,+100");
        SplitScreenMainMenu menu = (SplitScreenMainMenu) runner.top();
        // Two players offer no knockout radio. Time mode starts checked, with its spinner shown.
        assertFalse(runner.find("knockoutModeRadioButton").isShown());
        assertTrue(menu.timeModeRadio.isChecked());
        assertTrue(runner.find("timeSpinner").isShown());
        assertFalse(runner.find("scoreSpinner").isShown());

        checkBoxes(runner, false);
        // With no box checked, Start refuses and shows the at-least-one-category toast.
        assertToast(runner, R.string.at_leasr_one_category);
        runner.step("selectAllButton");
        checkBoxes(runner, true);
        runner.step("clearAllButton");
        checkBoxes(runner, false);
        runner.steps("selectAllButton,soundOnOffImageButton");
        // The preference is read with a default of true, so false shows that the sound toggle
        // wrote it.
        assertFalse(runner.app.getSharedPreferences(runner.app.getString(R.string.app_preferences), Context.MODE_PRIVATE)
                .getBoolean("SOUND_ON_FLAG", true));

        // time mode, the second match time: 60 s, 15 s a question, the categories in the boxes' order
        ((Spinner) runner.find("timeSpinner")).setSelection(1);
        runner.steps("+100,startButton");
        assertEquals(TwoPlayersTimeMode.class, runner.top().getClass());
        Intent game = runner.top().getIntent();
        assertEquals(60, game.getIntExtra(KEY + "EXTRA_MAXIMAL_TIME_VALUE", 0));
        assertEquals(15, game.getIntExtra(KEY + "EXTRA_ONE_QUESTION_TIME", 0));
        assertArrayEquals(new String[]{"HISTORY", "NATURE", "SCIENCE", "CULTURE", "SPORT", "GEOGRAPHY", "OTHER"},
                game.getStringArrayExtra(KEY + "EXTRA_QUESTION_CATEGORIES"));
        int events = 0;
        // Tracker log lines mentioning QuestionType are counted: 7, matching the seven checked
        // categories.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.contains("QuestionType")) events++;
        }
        assertEquals(7, events);
        // Finishing the game returns to the setup screen for the next check.
        runner.top().finish();
        runner.settle();

        runner.steps("scoreModeRadioButton,+100");
        assertTrue(runner.find("scoreSpinner").isShown());
        assertFalse(runner.find("timeSpinner").isShown());
        runner.steps("startButton");
        assertEquals(TwoPlayersScoreMode.class, runner.top().getClass());
        // With the score spinner left as it is, Start sends a maximal score of 5.
        assertEquals(5, runner.top().getIntent().getIntExtra(KEY + "EXTRA_MAXIMAL_SCORE_VALUE", 0));
        runner.top().finish();
        runner.settle();

        // Start's checks, the first failing one speaks: question time, then the mode's value, empty then zero
        menu.selectedQuestionTime = "";
        assertToast(runner, R.string.empty_max_question);
        menu.selectedQuestionTime = "0";
        menu.selectedScore = "";
        assertToast(runner, R.string.empty_max_score);
        menu.selectedScore = "5";
        assertToast(runner, R.string.zero_question);
        menu.selectedQuestionTime = "15";
        menu.selectedScore = "0";
        assertToast(runner, R.string.zero_max_score);
        // In time mode, a zero maximal time gives its own toast before the empty-value case is
        // tried.
        runner.step("timeModeRadioButton");
        menu.selectedMaxTime = "0";
        assertToast(runner, R.string.zero_max_time);
        menu.selectedMaxTime = "";
        assertToast(runner, R.string.empty_max_time);
        runner.top().finish();
        runner.settle();

        // three players: knockout, 30 s rounds
        runner.steps("buttonThreePlayersMode,+100,knockoutModeRadioButton,+100");
        menu = (SplitScreenMainMenu) runner.top();
        assertTrue(runner.find("roundTimeSpinner").isShown());
        // Round time is emptied, and Select All makes sure the category check passes, so Start
        // reaches the round-time checks.
        menu.selectedRoundTime = "";
        runner.step("selectAllButton");
        assertToast(runner, R.string.empty_max_round_time);
        menu.selectedRoundTime = "0";
        assertToast(runner, R.string.zero_round_time);
        menu.selectedRoundTime = "30";
        runner.step("startButton");
        assertEquals(ThreePlayersKnockoutMode.class, runner.top().getClass());
        // The round time set on the menu, 30, is passed on as an extra.
        assertEquals(30, runner.top().getIntent().getIntExtra(KEY + "EXTRA_ROUND_TIME_VALUE", 0));
    }
}
