package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.jalrelio.edgar.presentation.utils.behaviours.TintableBehaviour;

/**
 * Spinner that is composed with the tintable behaviour and when the user touches it, the background
 * is darkened via a color filter.
 */
public class TintableSpinner extends Spinner {

    /**
     * A Spinner is not an ImageView, so the behaviour tints its background and does nothing when
     * there is none.
     */
    private TintableBehaviour tintableBehaviour = new TintableBehaviour(this);

    public TintableSpinner(Context context) {
        super(context);
    }

    public TintableSpinner(Context context, int mode) {
        super(context, mode);
    }

    public TintableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The tint result is ignored, and Spinner's own handling still decides consumption and
        // opens its popup.
        tintableBehaviour.touch(motionEvent);
        return super.onTouchEvent(motionEvent);
    }
}
