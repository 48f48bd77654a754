/*
 * Decides whether a response's status code counts as success.
 */
package com.jalrelio.edgar.domain.util;

import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;

import java.net.HttpURLConnection;

public class Utils {

    public static boolean wasSuccess(EdgarResponse response) {
        // The range is 200 inclusive to 400 exclusive, so 302 passes while 400 and 404 fail.
        return (response.getStatusCode() >= HttpURLConnection.HTTP_OK && response.getStatusCode() < HttpURLConnection.HTTP_BAD_REQUEST);
    }
}
