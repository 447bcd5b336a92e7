/*
 * Adapts the system WebView's GeolocationPermissions.Callback to the Geolocation interface, so
 * WebPermissionHelper answers either engine the same way.
 */
package common.app.lib.web;

import android.webkit.GeolocationPermissions;

/**
 * The system WebView's location prompt for WebPermissionHelper.
 */
public class SystemGeolocationCallback implements WebPermissionHelper.Geolocation {
    private final GeolocationPermissions.Callback callback;

    public SystemGeolocationCallback(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void answer(String origin, boolean allow) {
        // retain false: the answer covers this prompt only and is not remembered for the origin.
        callback.invoke(origin, allow, false);
    }
}
