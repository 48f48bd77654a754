/*
 * Holds an id and a name, readable only; nothing here sets them.
 */
package com.jalrelio.edgar.data.entities;

public class LocationEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
