package common.app.lib.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import app.common.utils.AppUtils;

/**
 * Answers a page's location prompt and device requests from the app's own permissions: a page gets
 * the location only when the app holds it, and the camera or microphone once the user grants them.
 */
public class WebPermissionHelper {
    /**
     * These are the values of PermissionRequest.RESOURCE_VIDEO_CAPTURE and RESOURCE_AUDIO_CAPTURE,
     * compared as text.
     */
    static final String VIDEO = "android.webkit.resource.VIDEO_CAPTURE";
    static final String AUDIO = "android.webkit.resource.AUDIO_CAPTURE";

    /** A page's location prompt (system or X5). */
    public interface Geolocation {
        void answer(String origin, boolean allow);
    }

    /** A page's request for device resources (system or X5). */
    public interface Request {
        String[] getResources();

        void grant(String[] resources);

        void deny();
    }

    /**
     * Never prompts the user. It answers at once from the location permissions the app already
     * holds, fine or coarse.
     */
    public static void requestGeolocation(String origin, Geolocation callback) {
        callback.answer(origin, held(AppUtils.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                || held(AppUtils.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    public static void requestPermission(Context context, Request request) {
        // Only camera and microphone resources map to a permission. Any other resource is skipped
        // here and left out of the grant.
        List<String> needed = new ArrayList<>();
        for (String resource : request.getResources()) {
            String permission = permissionOf(resource);
            if (permission != null && !held(context, permission)) {
                needed.add(permission);
            }
        }
        // With nothing to ask for, or no activity to ask from, the request is answered with what
        // is held now.
        if (needed.isEmpty() || !(context instanceof Activity)) {
            answer(context, request);
            return;
        }
        XXPermissions.with((Activity) context).permission(needed.toArray(new String[0])).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> denied, boolean doNotAskAgain) {
                answer(context, request);
            }

            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                if (allGranted) {
                    answer(context, request);
                }
            }
        });
    }

    /** Grants the resources whose permission the app holds; denies when there is none. */
    private static void answer(Context context, Request request) {
        // For example, a request for VIDEO and AUDIO while only the camera permission is held
        // grants VIDEO alone.
        List<String> allowed = new ArrayList<>();
        for (String resource : request.getResources()) {
            String permission = permissionOf(resource);
            if (permission != null && held(context, permission)) {
                allowed.add(resource);
            }
        }
        if (allowed.isEmpty()) {
            request.deny();
        } else {
            request.grant(allowed.toArray(new String[0]));
        }
    }

    /**
     * Any resource other than VIDEO or AUDIO gives null, so it is never granted.
     */
    private static String permissionOf(String resource) {
        return VIDEO.equals(resource) ? Manifest.permission.CAMERA
                : AUDIO.equals(resource) ? Manifest.permission.RECORD_AUDIO : null;
    }

    private static boolean held(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
