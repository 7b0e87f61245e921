// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served here): the "server" is the
// settings file remote_config.properties on the class path (stubs/resources). fetchAndActivate reads it and makes its
// values the active ones; getString serves the active value of a key, "" for a key the active values lack.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Unlike Firebase, getInstance needs no initialised FirebaseApp, and the tasks returned here are
 * already complete.
 */
public final class FirebaseRemoteConfig {
    static final String SERVER_FILE = "remote_config.properties";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Completes with true if the fetched values differ from the active ones and were activated, false if
     * they were the same; fails if the settings file cannot be read.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        try {
            // Reads the file on every call, where Firebase skips the network until the minimum
            // fetch interval in its settings has passed.
            Map<String, String> fetched = readServerFile();
            if (fetched.equals(active)) {
                result.setResult(false);
            } else {
                active = fetched;
                result.setResult(true);
            }
        } catch (IOException e) {
            result.setException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage(), e));
        }
        return result.getTask();
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        // Only the active values are consulted; Firebase falls back on values given to
        // setDefaultsAsync before returning "".
        return value != null ? value : "";
    }

    private static Map<String, String> readServerFile() throws IOException {
        InputStream in = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream(SERVER_FILE);
        if (in == null) {
            throw new IOException(SERVER_FILE + " not found on the class path");
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        return values;
    }
}
