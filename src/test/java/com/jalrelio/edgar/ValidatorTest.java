/*
 * Checks Validator.isValid for two restriction kinds: REQUIRED, which rejects null and blank text
 * and accepts a name and a false Boolean, and NOT_MATCH, which accepts text equal to its stored
 * value and rejects other text and null.
 */
package com.jalrelio.edgar;

import com.jalrelio.edgar.presentation.utils.Restriction;
import com.jalrelio.edgar.presentation.utils.Validator;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The registration wizard's restrictions.
 */
public class ValidatorTest {

    private static final Restriction REQUIRED = new Restriction(Restriction.Key.REQUIRED, null);

    @Test
    public void requiredAnswer() {
        assertFalse(Validator.isValid(null, REQUIRED));
        assertFalse(Validator.isValid("  ", REQUIRED));
        assertTrue(Validator.isValid("Ana", REQUIRED));
        // A false Boolean is a given answer, not a missing one.
        assertTrue(Validator.isValid(Boolean.FALSE, REQUIRED));
    }

    @Test
    public void repeatedPasswordMustMatch() {
        Restriction notMatch = new Restriction(Restriction.Key.NOT_MATCH, "secreto1");
        assertTrue(Validator.isValid("secreto1", notMatch));
        assertFalse(Validator.isValid("secreto2", notMatch));
        assertFalse(Validator.isValid(null, notMatch));
    }
}
