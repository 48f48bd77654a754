/*
 * A request body holding only an id, serialized under the key id.
 */
package com.jalrelio.edgar.data.providers.rest.requests;

public class ValidateRequest {
    private String id;

    public ValidateRequest(String id) {
        this.id = id;
    }
}
