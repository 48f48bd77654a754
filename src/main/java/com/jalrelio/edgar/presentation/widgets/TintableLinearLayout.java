package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalrelio.edgar.presentation.utils.behaviours.TintableBehaviour;

/**
 * LinearLayout that dyes itself when pressed, helping the user to know where the layout is located.
 * In this case it is a composition with the tintable behaviour.
 */
public class TintableLinearLayout extends LinearLayout {

    /**
     * The field initializer runs after the LinearLayout constructor in every constructor below, so
     * the behaviour always gets this view.
     */
    private TintableBehaviour tintableBehaviour = new TintableBehaviour(this);

    public TintableLinearLayout(Context context) {
        super(context);
    }

    public TintableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The tint is a side effect only. LinearLayout still decides whether the event is
        // consumed, so click handling is unchanged.
        tintableBehaviour.touch(motionEvent);
        return super.onTouchEvent(motionEvent);
    }
}
