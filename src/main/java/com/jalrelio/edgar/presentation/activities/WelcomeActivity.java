/*
 * Welcomes a user who has just registered; MainActivity opens it once, and its close button ends
 * it.
 */
package com.jalrelio.edgar.presentation.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.utils.behaviours.ModalBehaviour;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ModalBehaviour(this).setContentView(R.layout.activity_welcome);
    }
}
