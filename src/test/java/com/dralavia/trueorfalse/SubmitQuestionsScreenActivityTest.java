/*
 * Checks the question submit screen's three outcomes. An empty form is refused with a toast, and
 * so is a filled form while the device is offline. Once online, the question is posted to the
 * local server that AppRunner starts. The server log must then show the posted JSON body, and the
 * finish button must close the screen.
 */
package com.dralavia.trueorfalse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitQuestionsScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void submitNeedsAQuestionAndANetworkThenPostsIt() throws Exception {
        // The server has to run before the screen posts anything; the test reads its log at
        // target/server.log afterwards.
        AppRunner.startServer();
        AppRunner runner = new AppRunner("SubmitQuestionsScreenActivity");
        runner.step("submitButton");
        assertEquals(app.getString(R.string.fill_the_required_fields), ShadowToast.getTextOfLatestToast());

        // The nanoTime suffix makes the text unique, so the log check below cannot match an entry
        // left by an earlier run.
        String question = "Owls can turn their heads about 270 degrees. " + System.nanoTime();
        ((EditText) runner.find("questionEditText")).setText(question);
        // `MainMenuTest.online` sets the connectivity state that the screen checks before posting.
        MainMenuTest.online(false);
        runner.step("submitButton");
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());

        MainMenuTest.online(true);
        runner.step("submitButton");
        String accepted = app.getString(R.string.claim_accepted);
        // The reply arrives only after looper time passes, so this polls for at most 100 times 50
        // ms for the accepted toast.
        for (int i = 0; i < 100 && !accepted.equals(ShadowToast.getTextOfLatestToast()); i++) runner.pass(50);
        assertEquals(accepted, ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8")
                .contains("/submit {\"question\":\"" + question + "\"}"));

        runner.step("finishButton");
        // A null top means no activity is left after finishing.
        assertNull(runner.top());
    }
}
