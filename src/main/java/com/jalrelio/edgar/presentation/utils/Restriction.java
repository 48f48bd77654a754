package com.jalrelio.edgar.presentation.utils;

import com.jalrelio.edgar.R;

/**
 * A rule an answer of the registration wizard must meet; the value is what the rule compares the
 * answer with, if anything.
 */
public class Restriction {

    private Key key;
    private Object value;

    public Restriction(Key key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Key getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public enum Key {
        /**
         * The answer must be given: a text that is not blank, a chosen option.
         */
        REQUIRED(R.string.error_required_field),
        /**
         * The answer must equal the value, as the repeated password does the password.
         */
        NOT_MATCH(R.string.error_passwords_not_match);

        private int textId;

        Key(int textId) {
            this.textId = textId;
        }

        /**
         * The error shown under the field when the answer breaks this rule.
         */
        public int getTextId() {
            return textId;
        }
    }
}
