package com.fenvono.api.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The typed values of the remote config, held in memory.
 */
public class BaseConfig {

    private final Map<String, Boolean> booleans = new HashMap<>();
    private final Map<String, Integer> ints = new HashMap<>();
    private final Map<String, String> strings = new HashMap<>();

    protected void putBoolean(String key, boolean value) {
        booleans.put(key, value);
    }

    protected void putInt(String key, int value) {
        ints.put(key, value);
    }

    protected void putString(String key, String value) {
        strings.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = booleans.get(key);
        return value == null ? defaultValue : value;
    }

    public String getString(String key, String defaultValue) {
        String value = strings.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * null when the config has no such key.
     */
    public String getString(String key) {
        return strings.get(key);
    }
}
