package com.milavan.knight.client.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class PixelUtils {
    private PixelUtils() {
        // unused
    }

    /**
     * Converts density-independent pixels to pixels for the screen of the given context.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
