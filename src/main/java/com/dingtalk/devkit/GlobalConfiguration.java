package com.dingtalk.devkit;

import com.dingtalk.devkit.utils.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;

/**
 * Lazily loaded singleton that reads /configuration.json from the classpath once and answers key
 * lookups.
 */
public class GlobalConfiguration {
    private JsonObject jsonObject;
    private volatile boolean hasInit = false;

    private static final GlobalConfiguration instance = new GlobalConfiguration();

    private GlobalConfiguration() {

    }

    public static GlobalConfiguration getInstance() {
        return instance;
    }

    private synchronized void init() {
        if (hasInit) {
            return;
        }
        // The flag is set before loading, so a missing or empty file is not retried; jsonObject
        // then stays null. Synchronized, so another thread waits for the load instead of seeing the
        // flag alone.
        hasInit = true;
        InputStream inputStream = getClass().getResourceAsStream("/configuration.json");
        if (inputStream == null) {
            return;
        }
        String content = FileUtils.readFile(inputStream);
        if (content.isEmpty()) {
            return;
        }
        jsonObject = JsonParser.parseString(content).getAsJsonObject();
    }

    /**
     * Returns null when the key or the whole config is absent.
     */
    public String getConfig(String key) {
        init();
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.get(key).getAsString();
        }
        return null;
    }

    /**
     * Returns false when the key or the whole config is absent.
     */
    public boolean getBool(String key) {
        init();
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.get(key).getAsBoolean();
        }
        return false;
    }
}
