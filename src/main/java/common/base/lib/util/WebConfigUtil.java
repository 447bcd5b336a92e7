package common.base.lib.util;

import lib.common.util.prefs.PrefsHelper;

/**
 * The user's web page setting: the text size (percent) pages are shown in.
 */
public class WebConfigUtil {

    /**
     * The value is stored as a string; one that is not a number falls back to 100 percent.
     */
    public static int getConfig() {
        try {
            return Integer.parseInt(PrefsHelper.getInstance().getString("web_text_zoom", "100"));
        } catch (NumberFormatException e) {
            return 100;
        }
    }
}
