/*
 * Checks that Utils.wasSuccess accepts the status codes 200 and 399 and rejects 199 and 404.
 */
package com.jalrelio.edgar;

import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;
import com.jalrelio.edgar.domain.util.Utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which answers of the id check count as a known id.
 */
public class UtilsTest {

    @Test
    public void successIsTwoHundredToThreeNinetyNine() {
        // 199 here and 200 below pin the lower bound from both sides.
        assertFalse(Utils.wasSuccess(new EdgarResponse(199, "")));
        assertTrue(Utils.wasSuccess(new EdgarResponse(200, "OK")));
        // 399 is the top value still counted as success.
        assertTrue(Utils.wasSuccess(new EdgarResponse(399, "")));
        assertFalse(Utils.wasSuccess(new EdgarResponse(404, "Not Found")));
    }
}
