package com.jalrelio.edgar.presentation.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Separates the rows of a list with the theme's divider.
 */
public class InsetDecoration extends DividerItemDecoration {

    public InsetDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
