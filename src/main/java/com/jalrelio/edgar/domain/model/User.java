/*
 * A domain user: id, name, last name and role. A producer has role "prod" and a technician "ext";
 * each user's channel is named by the user's own id, so a producer's chat is the channel of the
 * producer's id.
 */
package com.jalrelio.edgar.domain.model;

public class User {

    private static final String PRODUCTOR_ROLE = "prod";

    private String id;
    private String name;
    private String lastName;
    private String role;

    public User(String id, String name, String lastName, String role) {
        this.id = id;
        this.name = name;
        this.lastName = lastName;
        this.role = role;
    }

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

    public String getChannelId() {
        return id;
    }

    public boolean isProductor() {
        return PRODUCTOR_ROLE.equals(role);
    }
}
