/*
 * Wraps the system WebView's PermissionRequest behind the Request interface, and each method
 * passes straight through.
 */
package common.app.lib.web;

import android.webkit.PermissionRequest;

/**
 * The system WebView's device request for WebPermissionHelper.
 */
public class SystemPermissionRequest implements WebPermissionHelper.Request {
    private final PermissionRequest request;

    public SystemPermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public String[] getResources() {
        return request.getResources();
    }

    @Override
    public void grant(String[] resources) {
        // WebPermissionHelper passes only those requested resources whose Android permission the
        // app holds.
        request.grant(resources);
    }

    @Override
    public void deny() {
        // Reached when none of the requested resources may be granted.
        request.deny();
    }
}
