package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;

/**
 * Component that limits form fields UI, adding an error text view bellow which is hidden.
 * In order to use it there needs to be a xml layout resource that will be inflated in a ViewStub in order to create an
 * editable view to display.
 */
public abstract class FormField extends LinearLayout {

    private TextView errorTextView;

    private View formView;

    public FormField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs inside the base constructor, before subclass fields are initialized, so
     * getLayoutResourceId must not depend on subclass fields.
     */
    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_form_field, this);
        errorTextView = (TextView) findViewById(R.id.error_textview);
        ViewStub formStub = (ViewStub) findViewById(R.id.form_field_stub);
        formStub.setLayoutResource(getLayoutResourceId());
        // inflate replaces the stub with the subclass layout and returns its root, which
        // subclasses cast through getFormView.
        formView = formStub.inflate();
    }

    /** Sets the error message from a string resource */
    public void setError(int errorId) {
        errorTextView.setText(getContext().getString(errorId));
    }

    /** Shows the error text view below the field */
    public void showError() {
        errorTextView.setVisibility(VISIBLE);
    }

    /** Hides the error text view below the field */
    public void hideError() {
        // INVISIBLE keeps the error's space, so the field does not shift when the error appears.
        errorTextView.setVisibility(INVISIBLE);
    }

    protected View getFormView() {
        return formView;
    }

    public abstract Object getAnswer();

    protected abstract int getLayoutResourceId();


    private static final String SUPER_STATE_KEY = "super_state_key";
    private static final String ERROR_VISIBLE_KEY = "error_visible_key";
    private static final String ERROR_TEXT_KEY = "error_text_key";

    @Override
    protected Parcelable onSaveInstanceState() {
        return saveState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the bundle saveState produced; subclasses pass exactly that up as
        // their super state.
        Bundle bundle = (Bundle) state;
        restoreState(bundle);
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE_KEY));
    }

    private Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        // Visibility and text are saved separately, and on restore the text is reapplied only when
        // the error was visible.
        bundle.putBoolean(ERROR_VISIBLE_KEY, errorTextView.getVisibility() == VISIBLE);
        bundle.putString(ERROR_TEXT_KEY, errorTextView.getText().toString());
        return bundle;
    }

    private void restoreState(Bundle bundle) {
        boolean errorVisible = bundle.getBoolean(ERROR_VISIBLE_KEY);
        // A hidden error leaves the error view as inflated.
        if (errorVisible) {
            String errorText = bundle.getString(ERROR_TEXT_KEY);
            errorTextView.setVisibility(VISIBLE);
            errorTextView.setText(errorText);
        }
    }
}
