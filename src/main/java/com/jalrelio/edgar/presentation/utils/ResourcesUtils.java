package com.jalrelio.edgar.presentation.utils;

import android.content.Context;

import com.jalrelio.edgar.platform.utils.EdgarApplication;

/**
 * Looks up the app's resources by name.
 */
public class ResourcesUtils {

    /**
     * @return the id of the resource of that name and type, or -1 when there is none
     */
    public static int getResourceId(String name, String type) {
        Context context = EdgarApplication.getContext();
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
