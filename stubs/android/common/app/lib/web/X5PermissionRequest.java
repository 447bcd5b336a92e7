package common.app.lib.web;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

/**
 * Stand-in for the X5 engine's device request wrapper: X5 is not part of this build.
 */
public class X5PermissionRequest implements WebPermissionHelper.Request {
    private final PermissionRequest request;

    public X5PermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public String[] getResources() {
        return request.getResources();
    }

    @Override
    public void grant(String[] resources) {
        request.grant(resources);
    }

    @Override
    public void deny() {
        request.deny();
    }
}
