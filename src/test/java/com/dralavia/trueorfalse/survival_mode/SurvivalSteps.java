package com.dralavia.trueorfalse.survival_mode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.trueorfalse.AppRunner;

import java.time.Duration;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

/** Steps of a survival game shared by the survival tests. */
final class SurvivalSteps {
    static final String GAMEPLAY = "com.dralavia.trueorfalse.survival_mode.SurvivalModeGameplay";

    private SurvivalSteps() {
    }

    /**
     * Lets ms pass a frame at a time on the main looper's clock only, not in real time: enough for
     * view animations and the question timer, not for the extra-life countdown (a wall-clock Timer).
     */
    static void advance(AppRunner runner, long ms) throws Exception {
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long done = 0; done < ms; done += frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, ms - done)));
            runner.settle();
        }
    }

    static SurvivalModeGameplay game(AppRunner runner) {
        return (SurvivalModeGameplay) runner.top();
    }

    /** Answers the question on screen rightly or wrongly and lets the answer badge pop in. */
    static void answer(AppRunner runner, boolean right) throws Exception {
        runner.step(game(runner).currentQuestion.isCorrect() == right ? "trueButton" : "falseButton");
        advance(runner, 600);
    }

    /** Next, and time for the heart won or lost to be drawn. */
    static void next(AppRunner runner) throws Exception {
        runner.step("nextButton");
        advance(runner, 700);
    }

    /** From a question: down to the last life, then a wrong answer loses it (the extra-life offer follows). */
    static void loseLastLife(AppRunner runner) throws Exception {
        game(runner).lives = 1;
        answer(runner, false);
        next(runner);
    }

    static int imageOf(ImageView view) {
        return ReflectionHelpers.getField(view, "mResource");
    }

    static String text(AppRunner runner, String id) {
        return ((TextView) runner.find(id)).getText().toString();
    }

    static void goOffline(AppRunner runner) {
        ShadowConnectivityManager network = shadowOf(
                (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
    }
}
