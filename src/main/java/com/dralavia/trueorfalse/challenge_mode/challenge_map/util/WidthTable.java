/*
 * Maps a map index to a fixed integer from a ten-entry table.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map.util;

public final class WidthTable {
    private static int[] widths = {11, 11, 11, 13, 12, 12, 12, 12, 13, 11};

    public static int getWidth(int mapIndex) {
        // Any index below 0 or from 10 up returns 0 instead of throwing.
        return mapIndex >= widths.length || mapIndex < 0 ? 0 : widths[mapIndex];
    }
}
