package com.jalrelio.edgar.presentation.model;

import java.io.Serializable;

/**
 * A town offered by the registration dropdown, which shows its name; Serializable because the
 * wizard keeps its answers in the saved instance state.
 */
public class LocationViewModel implements Serializable {

    private String id;
    private String name;

    public LocationViewModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
