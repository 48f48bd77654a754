/*
 * Form field whose answer is the typed text of an EditText, which FormField inflates from this
 * class's layout resource. The text is added to the saved view state so it survives recreation.
 */
package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalrelio.edgar.R;

/**
 * EditText implementation for the FormField component.
 */
public class FormEditText extends FormField {


    private EditText editText;

    public FormEditText(Context context) {
        this(context, null);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // FormField's constructor has already inflated the stub from getLayoutResourceId, so the
        // form view exists and is the EditText.
        this.editText = (EditText) getFormView();
        editText.requestFocus();
    }

    @Override
    public Object getAnswer() {
        return editText.getText().toString();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_form_edittext;
    }

    public String getInput() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        this.editText.setHint(hint);
    }

    public void setType(int type) {
        editText.setInputType(type);
    }

    private static final String SUPER_STATE_KEY = "super_state_key";
    private static final String TEXT_KEY = "text_key";

    @Override
    protected Parcelable onSaveInstanceState() {
        return saveState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The text is restored first, then the nested bundle goes up to FormField, which unwraps
        // its own error state the same way.
        Bundle bundle = (Bundle) state;
        restoreState(bundle);
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE_KEY));
    }

    private Bundle saveState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested in its own bundle, so this key does not clash with
        // FormField's identically named key.
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        bundle.putString(TEXT_KEY, editText.getText().toString());
        return bundle;
    }

    private void restoreState(Bundle bundle) {
        // A missing text entry becomes an empty string, and the cursor goes after the last
        // character, e.g. at 3 for "abc".
        String text = bundle.getString(TEXT_KEY, "");
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
