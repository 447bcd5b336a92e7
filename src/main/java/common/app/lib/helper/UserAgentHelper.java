package common.app.lib.helper;

import android.content.pm.PackageManager;

import app.common.utils.AppUtils;

/**
 * The user agent pages see: the WebView's own plus the app's mark and version, by which the
 * forum's pages know they run in the app.
 */
public class UserAgentHelper {
    private static final String MARK = " DrarinixApp/";

    public static String buildUserAgent(String url, String userAgent) {
        String base = userAgent == null ? "" : userAgent;
        // Cuts off any earlier mark, so rebuilding from an agent already marked gives one mark.
        // For example, "UA DrarinixApp/1.0" becomes "UA DrarinixApp/<current version>".
        int at = base.indexOf(MARK);
        if (at >= 0) {
            base = base.substring(0, at);
        }
        String version;
        try {
            version = AppUtils.getContext().getPackageManager()
                    .getPackageInfo(AppUtils.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the agent ending in the bare mark.
            version = "";
        }
        return base + MARK + version;
    }
}
