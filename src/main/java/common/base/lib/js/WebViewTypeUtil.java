package common.base.lib.js;

import common.core.web.IWebView;

/**
 * Tells which engine a web view runs on.
 */
public class WebViewTypeUtil {

    /**
     * The engine is X5 exactly when getX5WebView is non-null; the system engine returns null
     * there.
     */
    public static boolean isX5(IWebView webView) {
        return webView.getX5WebView() != null;
    }
}
