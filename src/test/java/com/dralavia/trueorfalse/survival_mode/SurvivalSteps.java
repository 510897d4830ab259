package com.dralavia.trueorfalse.survival_mode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.trueorfalse.AppRunner;


import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

/** Steps of a survival game shared by the survival tests. */
final class SurvivalSteps {
    static final String GAMEPLAY = "com.dralavia.trueorfalse.survival_mode.SurvivalModeGameplay";

    private SurvivalSteps() {
    }

    static SurvivalModeGameplay game(AppRunner runner) {
        return (SurvivalModeGameplay) runner.top();
    }

    /** Answers the question on screen rightly or wrongly and lets the answer badge pop in. */
    static void answer(AppRunner runner, boolean right) throws Exception {
        // Taps the button that matches the question's truth exactly when a right answer is wanted.
        runner.step(game(runner).currentQuestion.isCorrect() == right ? "trueButton" : "falseButton");
        // 600 ms lets the answer badge pop in.
        runner.advance(600);
    }

    /** Next, and time for the heart won or lost to be drawn. */
    static void next(AppRunner runner) throws Exception {
        runner.step("nextButton");
        // 700 ms lets the heart won or lost be drawn.
        runner.advance(700);
    }

    /** From a question: down to the last life, then a wrong answer loses it (the extra-life offer follows). */
    static void loseLastLife(AppRunner runner) throws Exception {
        // Set directly, so one wrong answer takes the last life.
        game(runner).lives = 1;
        answer(runner, false);
        next(runner);
    }

    static int imageOf(ImageView view) {
        // Reads the view's private resource id field by reflection.
        return ReflectionHelpers.getField(view, "mResource");
    }

    static String text(AppRunner runner, String id) {
        return ((TextView) runner.find(id)).getText().toString();
    }

    static void goOffline(AppRunner runner) {
        ShadowConnectivityManager network = shadowOf(
                (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no networks and no active network info, connectivity checks find nothing.
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
    }
}
