/*
 * A domain location (a town) with its id and name.
 */
package com.jalrelio.edgar.domain.model;

public class Location {
    private String id;
    private String name;

    public Location(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
