package com.drarinix.forum.js.system;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import java.util.List;

import app.settings.SettingsManager;

/**
 * Gives the forum's own pages (the allowed cookie domains of the settings) the app's tokens as
 * cookies, so that they know the user.
 */
public class SystemCookieUtil {

    /** True while the settings name no cookie domain (they have not been loaded). */
    public static boolean getAllowdomainsIsEmpty() {
        List<String> domains = SettingsManager.getInstance().getWhiteDomainSilence();
        return domains == null || domains.isEmpty();
    }

    /** Sets the token cookies for url when its host is one of the allowed domains. */
    public static void syncBBSCookie(Context context, String url) {
        // A null url, or one without a host, sets no cookie. So do domains not yet loaded.
        String host = url == null ? null : Uri.parse(url).getHost();
        List<String> domains = SettingsManager.getInstance().getWhiteDomainSilence();
        if (host == null || domains == null) {
            return;
        }
        for (String domain : domains) {
            // The exact host or any subdomain matches. The "." keeps "m.example.com" matching
            // "example.com" while "badexample.com" does not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                CookieManager cookies = CookieManager.getInstance();
                cookies.setAcceptCookie(true);
                // The domain attribute makes the cookie cover every subdomain of the matched
                // domain.
                cookies.setCookie(url, "wap_token=" + SettingsManager.getInstance().getWapToken() + "; domain=" + domain + "; path=/");
                cookies.setCookie(url, "third_app_token=" + SettingsManager.getInstance().getThirdAppToken() + "; domain=" + domain + "; path=/");
                // Stops at the first matching domain, so each cookie is set once.
                return;
            }
        }
    }

    /** Writes the cookies to storage. */
    public static void syncCookie() {
        // Until flushed, cookies may live only in memory.
        CookieManager.getInstance().flush();
    }
}
