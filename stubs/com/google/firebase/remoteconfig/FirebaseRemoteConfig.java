package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served). Its "server side" holds only what
 * setServerValue was given (tests do that); fetchAndActivate() fetches and activates those values,
 * and getLong() answers from the active values, then the defaults, then 0.
 */
public class FirebaseRemoteConfig {
    private static final Map<String, Object> server = new HashMap<>();
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public static synchronized void setServerValue(String key, Object value) {
        server.put(key, value);
    }

    /** Takes the settings; the fetch interval is not applied, every fetchAndActivate() fetches. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Map<String, Object> fetched;
        synchronized (FirebaseRemoteConfig.class) {
            fetched = new HashMap<>(server);
        }
        synchronized (this) {
            active.clear();
            active.putAll(fetched);
        }
        return Tasks.forResult(true);
    }

    public synchronized long getLong(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
