/*
 * Darkens a view's drawable with a grey multiply filter while a touch is held, and clears it on
 * release or cancel. A single flag tracks the pressed state, so each down tints once and each up
 * or cancel removes the tint once. The owning view forwards its touch events to touch.
 */
package com.jalrelio.edgar.presentation.utils.behaviours;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tintable behaviour to complement the composition with a View like the LinearLayout.
 */
public class TintableBehaviour {

    /**
     * Multiply mode scales each color channel by 0x88/0xFF, about 0.53, so a white drawable turns
     * mid grey.
     */
    private final PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);


    private boolean selected = false;
    private final View view;

    public TintableBehaviour(View view) {
        this.view = view;
    }

    /**
     * Returns true only when this event applied or removed the tint; moves and repeated downs
     * return false.
     */
    public boolean touch(MotionEvent motionEvent) {
        if (view.getBackground() == null) {
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            return false;
        }
        int action = motionEvent.getAction();
        Drawable drawable;
        if (view instanceof ImageView) {
            drawable = ((ImageView) view).getDrawable();
        } else {
            drawable = view.getBackground();
        }
        if (action == MotionEvent.ACTION_DOWN && !selected) {
            drawable.setColorFilter(greyFilter);
            view.invalidate();
            selected = true;
            return true;
        } else if (selected && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            drawable.clearColorFilter();
            view.invalidate();
            selected = false;
            return true;
        } else {
            return false;
        }
    }
}
