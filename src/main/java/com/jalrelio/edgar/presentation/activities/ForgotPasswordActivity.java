/*
 * Shows a single id field and closes the screen when the keyboard's done action is pressed,
 * reading the entered text and passing it to sendId.
 */
package com.jalrelio.edgar.presentation.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelio.edgar.R;

public class ForgotPasswordActivity extends BaseActivity {

    private EditText idEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);

        initViews();
        setViewListeners();
    }

    private void initViews() {
        idEditText = findViewById(R.id.id_edittext);
    }

    private void setViewListeners() {
        idEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean wasHandled = false;

                // Only the done action is consumed; returning false for any other action lets the
                // system apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    wasHandled = true;

                    String id = idEditText.getText().toString();

                    sendId(id);
                }

                return wasHandled;
            }
        });
    }

    /**
     * Ending this activity returns to the screen below it in the back stack.
     */
    private void sendId(String id) {
        finish();
    }
}
