/*
 * Lets a ViewPager's swipe paging be switched off: while swiping is disabled, both touch hooks
 * return false before the pager sees the event, so the pager neither claims nor handles the
 * gesture.
 */
package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages can be changed by swiping only while swiping is enabled.
 */
public class NonSwipeableViewPager extends ViewPager {

    /**
     * Starts enabled, so the pager acts as a plain ViewPager until setSwipeEnabled(false) is
     * called.
     */
    private boolean swipeEnabled = true;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while disabled the superclass never sees the event.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
