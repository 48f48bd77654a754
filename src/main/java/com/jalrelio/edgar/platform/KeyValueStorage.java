/*
 * String and boolean storage keyed by identifier, with presence checks and removal.
 */
package com.jalrelio.edgar.platform;

public interface KeyValueStorage {

    boolean hasValue(String identifier);

    String getString(String identifier);

    boolean getBoolean(String identifier);

    void put(String key, boolean value);

    void put(String key, String value);

    void remove(String key);
}
