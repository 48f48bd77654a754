/*
 * Checks one answer against one restriction, choosing the test by the restriction's key.
 */
package com.jalrelio.edgar.presentation.utils;

/**
 * Checks the answers of the registration wizard against their restrictions.
 */
public class Validator {

    public static boolean isValid(Object answer, Restriction restriction) {
        boolean valid;
        switch (restriction.getKey()) {
            case REQUIRED:
                // Null, empty or whitespace-only text fails; any other object is judged by its
                // toString.
                valid = answer != null && !answer.toString().trim().isEmpty();
                break;
            case NOT_MATCH:
                valid = answer != null && answer.equals(restriction.getValue());
                break;
            // Any other key accepts every answer.
            default:
                valid = true;
                break;
        }
        return valid;
    }
}
