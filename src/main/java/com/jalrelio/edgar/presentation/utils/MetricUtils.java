/*
 * Converts dp to pixels using the screen density and rounds to the nearest pixel, so 10 dp at
 * density 1.5 gives 15 px.
 */
package com.jalrelio.edgar.presentation.utils;

import android.content.Context;

/**
 * Converts between screen units.
 */
public class MetricUtils {

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
