package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

import l4.n_2;

/**
 * Stand-in for Firebase Remote Config (not served), under the name the code uses. Its "server
 * side" holds only what setServerValue was given (tests do that); i() fetches and activates those
 * values, and l() answers from the active values, then the defaults, then 0.
 */
public class a_2 {
    private static final Map<String, Object> server = new HashMap<>();
    private static final a_2 instance = new a_2();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static a_2 getInstance() {
        return instance;
    }

    public static synchronized void setServerValue(String key, Object value) {
        server.put(key, value);
    }

    /** Takes the settings; the fetch interval is not applied, every i() fetches. */
    public void u(n_2 settings) {
    }

    public synchronized void w(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public void i() {
        Map<String, Object> fetched;
        synchronized (a_2.class) {
            fetched = new HashMap<>(server);
        }
        synchronized (this) {
            active.clear();
            active.putAll(fetched);
        }
    }

    public synchronized long l(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
