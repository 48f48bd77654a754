/*
 * Shows one registration question, read in onCreate from the arguments bundle built by
 * newInstance. Once the view exists, the question's type selects one of three form widgets from
 * the layout, which is made visible and filled with options when there are any. getAnswer and
 * validate both work on that chosen widget, so they need the view to be created first. Validation
 * checks the question's restrictions in order and shows the error text of the first one that
 * fails.
 */
package com.jalrelio.edgar.presentation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.utils.RegistrationHelper;
import com.jalrelio.edgar.presentation.utils.Restriction;
import com.jalrelio.edgar.presentation.utils.Validator;
import com.jalrelio.edgar.presentation.widgets.FormEditText;
import com.jalrelio.edgar.presentation.widgets.FormField;
import com.jalrelio.edgar.presentation.widgets.FormSpinner;
import com.jalrelio.edgar.presentation.widgets.SingleChoiceField;

import java.util.List;

public class QuestionFragment extends BaseFragment {
    /**
     * Key under which the serialized question is stored in the fragment's arguments.
     */
    private static final String QUESTION_KEY = "question_key";

    private FormField formField;
    private TextView questionTextView;

    private RegistrationHelper.Question question;


    /**
     * Passing the question through setArguments lets the framework recreate the fragment with the
     * same question. The question must be Serializable to be stored this way.
     */
    public static QuestionFragment newInstance(RegistrationHelper.Question question) {
        QuestionFragment questionFragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(QUESTION_KEY, question);
        questionFragment.setArguments(args);
        return questionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (RegistrationHelper.Question) getArguments().getSerializable(QUESTION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews(view);
        initializeQuestion();
    }

    /*******************/
    // Private methods //
    /*******************/

    private void initializeViews(View view) {
        questionTextView = (TextView) view.findViewById(R.id.question_textview);
    }

    private void initializeQuestion() {
        // Each type finds its own widget in the inflated layout and casts it to the matching
        // subclass. The widgets for the other types are left as laid out.
        if (question.getType().equals(RegistrationHelper.Question.Type.FREE_TEXT)) {
            formField = (FormField) getView().findViewById(R.id.formedittext);
            ((FormEditText)formField).setType(question.getConstraint());
        } else if (question.getType().equals(RegistrationHelper.Question.Type.SINGLE_CHOICE)) {
            formField = (FormField) getView().findViewById(R.id.singlechoicefield);
            List<Object> options = question.getOptions();
            // Only the first two options are used, each cast to a String/Object Pair; any further
            // options are ignored.
            if (options != null) {
                Pair<String, Object> firstOption = (Pair<String, Object>) options.get(0);
                Pair<String, Object> secondOption= (Pair<String, Object>) options.get(1);
                ((SingleChoiceField) formField).setOptions(firstOption, secondOption);
            }
        } else if (question.getType().equals(RegistrationHelper.Question.Type.DROPDOWN)) {
            formField = (FormField) getView().findViewById(R.id.formspinner);
            List<Object> options = question.getOptions();
            if (options != null) {
                ((FormSpinner) formField).setItems(options);
            }
        }

        // Only the widget chosen for this question's type is made visible here.
        formField.setVisibility(View.VISIBLE);

        // The question text is stored as a string resource id and resolved here.
        questionTextView.setText(getString(question.getTextId()));
    }

    /*******************/
    // Public methods //
    /*******************/

    public Object getAnswer() {
        return formField.getAnswer();
    }

    /**
     * Stops at the first failing restriction, so only that restriction's error is shown. For
     * example, with restrictions [A, B] where A fails, B is never checked and false is returned. A
     * null restriction list counts as valid.
     */
    public boolean validate() {
        boolean isValid = true;
        if (question.getRestrictions() != null) {
            for (Restriction restriction : question.getRestrictions()) {
                if (!validate(restriction)) {
                    isValid = false;
                    break;
                }
            }
        }

        return isValid;
    }

    /**
     * On failure, shows the error text taken from the restriction's key. On success, hides any
     * error shown earlier.
     */
    public boolean validate(Restriction restriction) {
        boolean isValid;

        if (!Validator.isValid(formField.getAnswer(), restriction)) {
            formField.setError(restriction.getKey().getTextId());
            formField.showError();
            isValid = false;
        } else {
            formField.hideError();
            isValid = true;
        }

        return isValid;
    }
}
