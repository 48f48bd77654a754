/*
 * Implements KeyValueStorage over Android SharedPreferences as a single shared instance.
 * initialize must run before getInstance, which throws IllegalStateException otherwise. A second
 * initialize keeps the first SharedPreferences and ignores the new one.
 */
package com.jalrelio.edgar.platform.persistence;

import android.content.SharedPreferences;

import com.jalrelio.edgar.platform.KeyValueStorage;

public class PreferencesManager implements KeyValueStorage {

    private static PreferencesManager INSTANCE;

    public static void initialize(SharedPreferences sharedPreferences) {
        if (INSTANCE == null) {
            INSTANCE = new PreferencesManager(sharedPreferences);
        }
    }

    public static PreferencesManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        } else {
            throw new IllegalStateException("The initialize method should be called at least once first");
        }
    }

    private SharedPreferences sharedPreferences;

    private PreferencesManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }



    @Override
    public void put(String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously. A
        // read right after sees the new value, but the disk write can be lost if the process dies
        // first.
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public String getString(String key) {
        // A missing key yields null.
        return this.sharedPreferences.getString(key, null);
    }

    @Override
    public void put(String key, boolean value) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public boolean getBoolean(String key) {
        // A missing key yields false, the same as a stored false. Use hasValue to tell the two
        // apart.
        return this.sharedPreferences.getBoolean(key, false);
    }

    @Override
    public void remove(String key) {
        this.sharedPreferences.edit().remove(key).apply();
    }

    @Override
    public boolean hasValue(String key) {
        return this.sharedPreferences.contains(key);
    }
}
