/*
 * Reads and writes the private SharedPreferences file app_prefs through one shared instance. Every
 * call looks the file up again from the application context that AppUtils holds. Writes use apply,
 * which updates the in-memory values at once and saves them to disk in the background.
 */
package lib.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.utils.AppUtils;

/**
 * The app's plain settings, kept in one SharedPreferences file.
 */
public class PrefsHelper {
    private static final PrefsHelper instance = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
