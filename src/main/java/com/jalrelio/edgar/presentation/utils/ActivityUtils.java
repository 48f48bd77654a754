package com.jalrelio.edgar.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens; the intent given, which may carry extras but no target, is pointed at the class.
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, activityClass, new Intent());
    }

    public static void startActivity(Context context, Class<?> activityClass, Intent intent) {
        intent.setClass(context, activityClass);
        context.startActivity(intent);
    }

    /**
     * Starts the screen and closes the one that asked, when it is an activity.
     */
    public static void finishAndStartActivity(Context context, Class<?> activityClass) {
        startActivity(context, activityClass);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startNewTaskWith(Context context, Class<?> activityClass) {
        startNewTaskWith(context, activityClass, new Intent());
    }

    /**
     * Starts the screen in a new task that replaces the whole back stack.
     */
    public static void startNewTaskWith(Context context, Class<?> activityClass, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, activityClass, intent);
    }
}
