/*
 * The HTTP status code and message of a response whose body is not read.
 */
package com.jalrelio.edgar.data.providers.rest.responses;

public class EdgarResponse {
    private int statusCode;
    private String message;

    public EdgarResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
