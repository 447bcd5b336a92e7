package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback (JitPack only).
 */
public interface OnPermissionCallback {

    /**
     * Must be implemented here, unlike XXPermissions, where onDenied has an empty default.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);

    void onGranted(List<String> permissions, boolean allGranted);
}
