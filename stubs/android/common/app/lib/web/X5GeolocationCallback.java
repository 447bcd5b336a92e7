package common.app.lib.web;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * Stand-in for the X5 engine's location prompt wrapper: X5 is not part of this build.
 */
public class X5GeolocationCallback implements WebPermissionHelper.Geolocation {
    private final GeolocationPermissionsCallback callback;

    public X5GeolocationCallback(GeolocationPermissionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void answer(String origin, boolean allow) {
        callback.invoke(origin, allow, false);
    }
}
