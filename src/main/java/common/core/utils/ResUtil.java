package common.core.utils;

import app.common.utils.AppUtils;

/**
 * The app's resources without a context at hand.
 */
public class ResUtil {

    /**
     * Resolves through the app context from AppUtils; an unknown id throws.
     */
    public static String getString(int id) {
        return AppUtils.getContext().getString(id);
    }
}
