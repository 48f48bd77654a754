/*
 * Fragment base class that gives every subclass a logging TAG set to its runtime class name.
 */
package com.jalrelio.edgar.presentation.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getName();

}
