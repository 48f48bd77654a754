package com.jalrelio.edgar.presentation.model;

/**
 * The signed-in user as the screens show it.
 */
public class UserViewModel {

    private String id;
    private String name;
    private String lastName;
    private String role;

    public UserViewModel(String id, String name, String lastName, String role) {
        this.id = id;
        this.name = name;
        this.lastName = lastName;
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    /**
     * Name and last name joined by a space, for example "Juan Pérez".
     */
    public String getFullName() {
        return name + " " + lastName;
    }
}
