/*
 * Orders activity view models by start date, earliest first, for sorting the calendar list; a null
 * start date throws NullPointerException.
 */
package com.jalrelio.edgar.presentation.activities;

import com.jalrelio.edgar.presentation.model.ActivityViewModel;

import java.util.Comparator;

public class ActivityComparator implements Comparator<ActivityViewModel> {

    @Override
    public int compare(ActivityViewModel activityViewModel, ActivityViewModel otherActivityViewModel) {
        return activityViewModel.getStartDate().compareTo(otherActivityViewModel.getStartDate());
    }
}
