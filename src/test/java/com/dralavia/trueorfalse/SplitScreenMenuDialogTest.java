/*
 * Drives the app from the main menu through AppRunner to test the split-screen category dialog.
 * The test taps view ids and waits through `runner.steps` and `runner.step`, then checks the
 * dialog's checkboxes, the toast and the activity on top. Every category box starts checked each
 * time the dialog opens. Choices dropped by closing are not kept, and playing with no category is
 * refused. Playing with sport and general starts TwoPlayersScoreMode with those two categories.
 */
package com.dralavia.trueorfalse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.dralavia.trueorfalse.data.QuestionDatabase;
import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplitScreenMenuDialogTest {
    /**
     * The seven category checkbox ids in the dialog; the loops below expect every one of them
     * checked when the dialog opens.
     */
    static final String[] BOXES = {"historyCheckBox", "sportCheckBox", "scienceCheckBox", "natureCheckBox",
            "geographyCheckBox", "cultureCheckBox", "generalCheckBox"};

    @Test
    public void splitScreenButtonOpensTheCategoryDialogWhosePlayStartsTheTwoPlayerScoreGame() throws Exception {
        new QuestionDatabase(RuntimeEnvironment.getApplication()); // the questions the splash screen loads
        AppRunner runner = new AppRunner("MainMenu");
        // the question update runs beside the menu, its progress dialog showing meanwhile: let it end
        ((MainMenu) runner.top()).getWorkerThread().join(30000);
        // Each "+100" lets 100 ms of looper time pass; android:id/button2 is the standard negative
        // button of the dialog open over the menu at that point.
        runner.steps("+100,android:id/button2,+100,splitScreenButton,+100");
        for (String box : BOXES) assertTrue(box, ((CheckBox) runner.find(box)).isChecked());
        // Unchecks sport and then closes without playing, so the next opening shows whether that
        // change was kept.
        runner.steps("sportCheckBox,closeButton,+100");
        assertNull(runner.dialog());

        // built again, every box is checked again
        runner.steps("splitScreenButton,+100");
        // Each box is asserted checked and then tapped, so after the loop all seven are unchecked
        // and playButton must refuse.
        for (String box : BOXES) {
            assertTrue(box, ((CheckBox) runner.find(box)).isChecked());
            runner.step(box);
        }
        runner.step("playButton");
        assertEquals(runner.app.getString(R.string.at_leasr_one_category), ShadowToast.getTextOfLatestToast());
        assertTrue(runner.top() instanceof MainMenu);
        assertTrue(runner.dialog().isShowing());

        // Sport and general are checked again; the intent is expected to carry them as the
        // category names SPORT and OTHER.
        runner.steps("sportCheckBox,generalCheckBox,playButton,+100");
        assertNull(runner.dialog());
        assertTrue(runner.top() instanceof TwoPlayersScoreMode);
        Intent started = runner.top().getIntent();
        assertArrayEquals(new String[]{"SPORT", "OTHER"},
                started.getStringArrayExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES"));
        // No maximal score is chosen in this dialog, so that extra must be absent.
        assertFalse(started.hasExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_SCORE_VALUE"));
        // One of the 20 default questions is already on screen, so the counter reads 19.
        assertTrue(runner.texts().contains("Questions left: 19")); // the defaults: 4 x 5 questions
    }
}
