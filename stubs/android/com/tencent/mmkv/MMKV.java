package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import app.common.utils.AppUtils;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv, a native library that does not load on a JVM):
 * the default store is the SharedPreferences file "mmkv".
 */
public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Works without MMKV.initialize(), unlike MMKV, which throws if defaultMMKV() is called before
     * it.
     */
    public static MMKV defaultMMKV() {
        return new MMKV(AppUtils.getContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }
}
