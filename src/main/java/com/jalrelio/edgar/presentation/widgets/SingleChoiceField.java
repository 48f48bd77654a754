/*
 * Form field offering two buttons bound to name/value pairs. setOptions labels the buttons, a
 * click marks one button selected and clears the other, and getAnswer returns the value half of
 * the chosen pair. The buttons' selected flags are saved with the view state and replayed through
 * the same marking methods on restore, so after a restore the answer comes from whichever pairs
 * are set at that time.
 */
package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;

import com.jalrelio.edgar.R;

/**
 * Component with two choice buttons that returns the value of the selected one.
 */
public class SingleChoiceField extends FormField {

    /**
     * Points at firstOption or secondOption, or is null while no button has been clicked.
     */
    private Pair<String, Object> chosenOption;
    private Pair<String, Object> firstOption;
    private Pair<String, Object> secondOption;

    private Button firstChoiceButton;
    private Button secondChoiceButton;

    public SingleChoiceField(Context context) {
        this(context, null);
    }

    public SingleChoiceField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChoiceField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // The buttons come from the layout that FormField inflated into its stub during the super
        // constructor.
        firstChoiceButton = ((Button) findViewById(R.id.first_choice_button));
        secondChoiceButton = ((Button) findViewById(R.id.second_choice_button));
        firstChoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                markFirstOption();
            }
        });
        secondChoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                markSecondOption();
            }
        });
    }

    /**
     * Given a first option and a second option, each with its name and the object that will
     * be return when the adequate values is selected.
     */
    public void setOptions(Pair<String, Object> firstOption, Pair<String, Object> secondOption) {
        // Both pairs are kept so that a later click can hand back the matching value.
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        firstChoiceButton.setText(firstOption.first);
        secondChoiceButton.setText(secondOption.first);
    }

    /**
     * If setOptions has not run yet, chosenOption stays null and getAnswer returns null even
     * though the button shows as selected.
     */
    private void markFirstOption() {
        this.chosenOption = firstOption;
        secondChoiceButton.setSelected(false);
        firstChoiceButton.setSelected(true);
    }

    private void markSecondOption() {
        this.chosenOption = secondOption;
        firstChoiceButton.setSelected(false);
        secondChoiceButton.setSelected(true);
    }

    @Override
    public Object getAnswer() {
        // Example: the pairs ("Yes", true) and ("No", false) with the second button clicked give
        // false.
        return chosenOption == null ? null : chosenOption.second;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_single_choice_field;
    }


    private static final String SUPER_STATE_KEY = "super_state_key";
    private static final String FIRST_CHOICE_SELECTED_KEY = "first_choice_selected_key";
    private static final String SECOND_CHOICE_SELECTED_KEY = "second_choice_selected_key";

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        saveState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        restoreState(bundle);
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE_KEY));
    }

    private void restoreState(Bundle bundle) {
        // If both flags are false, as in a fresh bundle, nothing is marked; the first flag is
        // checked first, so it wins if both are set.
        if (bundle.getBoolean(FIRST_CHOICE_SELECTED_KEY)) {
            markFirstOption();
        } else if (bundle.getBoolean(SECOND_CHOICE_SELECTED_KEY)) {
            markSecondOption();
        }
    }

    private void saveState(Bundle bundle) {
        // The buttons' selection state is what gets saved here, since the option objects
        // themselves are not stored.
        bundle.putBoolean(FIRST_CHOICE_SELECTED_KEY, firstChoiceButton.isSelected());
        bundle.putBoolean(SECOND_CHOICE_SELECTED_KEY, secondChoiceButton.isSelected());
    }
}
