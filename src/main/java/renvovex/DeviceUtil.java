package renvovex;

import android.os.Build;

/**
 * Describes this device to the ad API.
 */
public class DeviceUtil {

    /** Maker and model, e.g. "Xiaomi MI 8". */
    public static String getPhoneType() {
        // Phones of the same model give the same text, so this identifies no single device.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
