/*
 * Unlike XXPermissions, only the storage group is defined here.
 */
package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for XXPermissions' Permission (JitPack only).
 */
public final class Permission {

    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
