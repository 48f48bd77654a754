/*
 * A request body holding the id and password of a login, serialized under their own names.
 */
package com.jalrelio.edgar.data.providers.rest.requests;

public class LoginRequest {
    private String id;
    private String password;

    public LoginRequest(String id, String password) {
        this.id = id;
        this.password = password;
    }
}
