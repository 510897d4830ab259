package com.dralavia.trueorfalse;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a user does: mvn -q test -Dtest=StartApp [-Dactivity=Name] [-Dsteps=id,back,+ms,...]
 * Prints the activity on top and its texts, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner(System.getProperty("activity"));
        runner.pass(ShadowChoreographer.getFrameDelay().toMillis()); // the first frame lays the window out
        runner.steps(System.getProperty("steps", ""));
        System.out.println("activity: " + (runner.top() == null ? "none (the app has closed)" : runner.top().getClass().getName()));
        for (String text : runner.texts()) System.out.println("  " + text);
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (android.content.Intent intent : runner.external) System.out.println("started: " + intent);

        // Nothing is drawn once the app has closed.
        if (runner.top() == null) return;
        View root = runner.top().getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, which is why the first frame must lay the
        // window out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        draw(root, canvas);
        Dialog dialog = runner.dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            // Centers the dialog over the activity, as a dialog window shows.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            draw(d, canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws a window as it shows now: its animations at the main looper's time, which no frame has set. */
    private static void draw(View window, Canvas canvas) {
        // Without a frame, the drawing time stays unset; setting it to now draws animations in
        // their current state.
        ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        window.draw(canvas);
    }
}
