/*
 * Parses assets/config.json into one Config the first time getInstance runs, then hands that same
 * object to every later caller. Because getInstance is synchronized, concurrent first calls still
 * read the asset only once. Only the application context reaches the load.
 */
package com.qianfanyun.skinlibrary;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.skinlibrary.bean.config.Config;
import com.qianfanyun.skinlibrary.bean.config.Module;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's config from assets/config.json once.
 */
public class ConfigProvider {
    private static ConfigProvider instance;
    private final Config config;

    private ConfigProvider(Context context) {
        try (InputStream in = context.getAssets().open("config.json")) {
            config = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Config.class);
        } catch (IOException e) {
            // If reading fails, IllegalStateException escapes getInstance and instance stays null,
            // so the next call tries the load again.
            throw new IllegalStateException("assets/config.json", e);
        }
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    /** The first configured module of this type, or null. */
    public Module getModuleByType(String type) {
        if (config.getModules() != null) {
            for (Module module : config.getModules()) {
                // Calling equals on type means a null type throws. When several modules share a
                // type, the earliest in the list wins.
                if (type.equals(module.getType())) {
                    return module;
                }
            }
        }
        return null;
    }
}
