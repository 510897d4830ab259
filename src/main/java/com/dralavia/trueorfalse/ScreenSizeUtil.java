/*
 * Keeps one screen size in static fields shared by every caller and turns percentages of it into
 * whole pixel counts. setScreenSize must run before the percent methods, which throw an unchecked
 * exception while the fields still hold -1. getScaledSize does not use the stored size: it reads
 * the physical display diagonal and scales a size against a 5.5-inch reference.
 */
package com.dralavia.trueorfalse;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenSizeUtil {

    /**
     * -1 marks an unset size until setScreenSize assigns these fields.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int percentOfScreenWidth(float percent) {
        if (screenHeight < 0) {
            throw new ScreenNotInitializedException();
        }

        // The product is cast to int, which truncates, so 50 percent of a 1080-pixel width gives
        // 540 and 33.3 percent gives 359.
        return (int) (percent / 100f * screenWidth);
    }
    public static int percentOfScreenHeight(float percent) {
        if (screenWidth < 0) {
            throw new ScreenNotInitializedException();
        }
        return (int) (percent / 100f * screenHeight);
    }

    public static float getScaledSize(WindowManager wm, int size){

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // xdpi is a float, so this is float division giving inches, not integer pixels; 1080
        // pixels at 400 dpi is 2.7 inches.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);

        float screenDiagonal = (float) Math.sqrt(x + y);

        // Sizes grow in proportion to the diagonal: with 2.7 by 4.8 inches the diagonal is about
        // 5.51, so a size of 20 stays near 20, while an 11-inch diagonal doubles it to 40.
        return size * (screenDiagonal / 5.5f);
    }




    /**
     * Thrown only by the percent methods, so callers outside this class cannot catch it by its own
     * type, only as a RuntimeException.
     */
    private static class ScreenNotInitializedException extends RuntimeException {
        private static String errorMessage = "Screen size was not initialized. Call GeneraUtil.initScreenSize() to initialize";

        private ScreenNotInitializedException() {
            super(errorMessage);
        }
    }
}
