package com.jalrelio.edgar.presentation.utils;

import android.text.InputType;
import android.util.Pair;

import com.jalrelio.edgar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The registration wizard's questions.
 */
public class RegistrationHelper {

    private static final List<Restriction> REQUIRED =
            Collections.singletonList(new Restriction(Restriction.Key.REQUIRED, null));

    private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    private static final int NUMBER = InputType.TYPE_CLASS_NUMBER;
    private static final int TEXT_PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    /**
     * One page each, in the wizard's order; the repeated password comes after the password it is
     * checked against. Text pages answer a String, TOWN a LocationViewModel from its options (the
     * towns, put there when they are loaded) and the yes/no pages a Boolean.
     */
    public enum Question {
        NAME(R.string.question_name, Type.FREE_TEXT, TEXT),
        LAST_NAME(R.string.question_last_name, Type.FREE_TEXT, TEXT),
        PHONE_NUMBER(R.string.question_phone_number, Type.FREE_TEXT, InputType.TYPE_CLASS_PHONE),
        AGE(R.string.question_age, Type.FREE_TEXT, NUMBER),
        TOWN(R.string.question_town, Type.DROPDOWN, InputType.TYPE_NULL),
        GROUND_ANALYSIS(R.string.question_ground_analysis, Type.SINGLE_CHOICE, InputType.TYPE_NULL),
        PRUNING(R.string.question_pruning, Type.SINGLE_CHOICE, InputType.TYPE_NULL),
        HECTARES(R.string.question_hectares, Type.FREE_TEXT, NUMBER),
        PASSWORD(R.string.question_password, Type.FREE_TEXT, TEXT_PASSWORD),
        REPEATE_PASSWORD(R.string.question_repeate_password, Type.FREE_TEXT, TEXT_PASSWORD);

        private int textId;
        private Type type;
        private int constraint;
        private List<Object> options;

        Question(int textId, Type type, int constraint) {
            this.textId = textId;
            this.type = type;
            this.constraint = constraint;
            if (type == Type.SINGLE_CHOICE) {
                options = Arrays.<Object>asList(new Pair<String, Object>("Sí", true),
                        new Pair<String, Object>("No", false));
            } else if (type == Type.DROPDOWN) {
                options = new ArrayList<>();
            }
        }

        public int getTextId() {
            return textId;
        }

        public Type getType() {
            return type;
        }

        /**
         * The InputType of a text page's field.
         */
        public int getConstraint() {
            return constraint;
        }

        /**
         * The two (label, answer) pairs of a yes/no page, the choices of a dropdown, null for a text
         * page.
         */
        public List<Object> getOptions() {
            return options;
        }

        public List<Restriction> getRestrictions() {
            return REQUIRED;
        }

        public enum Type {
            FREE_TEXT, SINGLE_CHOICE, DROPDOWN
        }
    }
}
