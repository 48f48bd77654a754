package com.jalrelio.edgar.data.entities;

/**
 * The signed-in user as the server sends it and the session stores it, through Gson.
 */
public class UserEntity {
    private String id;
    private String name;
    private String lastName;
    private String role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRole() {
        return role;
    }
}
