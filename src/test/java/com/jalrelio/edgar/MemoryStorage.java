/*
 * Keeps every stored value in one in-memory map, so tests that run without Android can read and
 * write session entries as the app's key-value storage would, with strings and booleans sharing
 * the same keys.
 */
package com.jalrelio.edgar;

import com.jalrelio.edgar.platform.KeyValueStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value storage in memory, for the rules that run without Android.
 */
class MemoryStorage implements KeyValueStorage {

    private final Map<String, Object> values = new HashMap<>();

    @Override
    public boolean hasValue(String identifier) {
        return values.containsKey(identifier);
    }

    @Override
    public String getString(String identifier) {
        // An absent key gives null, and a key that holds a boolean makes the cast throw
        // ClassCastException.
        return (String) values.get(identifier);
    }

    @Override
    public boolean getBoolean(String identifier) {
        // An absent key, or one holding a string, reads as false.
        return Boolean.TRUE.equals(values.get(identifier));
    }

    @Override
    public void put(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }
}
