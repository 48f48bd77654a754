package com.jalrelio.edgar.presentation.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Paints views with a colour code such as "#4CAF50".
 */
public class ViewUtils {

    public static void applyColor(View view, String colorCode) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(colorCode));
        view.setBackground(background);
    }

    /**
     * Rounds the given corners of a background set by applyColor or applyAsBackground.
     */
    public static void applyCornerRadius(View view, float cornerRadius, Corner corner) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadii(corner.getRadii(cornerRadius));
        }
    }

    /**
     * A white background framed in the colour, with rounded corners.
     */
    public static void applyAsBackground(View view, String colorCode, int strokeWidth, float cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(strokeWidth, Color.parseColor(colorCode));
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
    }

    public enum Corner {
        TOP;

        /**
         * Radii of the top-left, top-right, bottom-right and bottom-left corners, two values each.
         */
        float[] getRadii(float radius) {
            return new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        }
    }
}
