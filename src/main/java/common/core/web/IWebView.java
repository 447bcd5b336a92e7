package common.core.web;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

/**
 * The web view a page runs in (the system one or X5).
 */
public interface IWebView {

    void loadUrl(String url);

    /**
     * Loads url, sending these extra request headers with it.
     */
    void loadUrlWithHeaders(String url, Map<String, String> headers);

    void loadData(String data, String mimeType, String encoding);

    void reload();

    boolean canGoBack();

    void goBack();

    void destroy();

    String getUserAgentString();

    void setUserAgentString(String userAgent);

    /**
     * Whether pages may set and read cookies of other sites.
     */
    void setAcceptThirdPartyCookies(boolean accept);

    /** Applies the builder's settings, bridges and clients. */
    void setWebviewBuilderWithBuild(WebViewBuilder builder);

    /** The view to lay out. */
    View getIView();

    /** The system WebView, or null on X5. */
    WebView getWebView();

    /** The X5 WebView, or null on the system engine. */
    com.tencent.smtt.sdk.WebView getX5WebView();

    /**
     * Only meaningful when getWebView is non-null.
     */
    WebView.HitTestResult getHitTestResult2();

    /**
     * The X5 counterpart, only meaningful when getX5WebView is non-null.
     */
    com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult2X5();

    /** The page's current URL. */
    String getUrl2();
}
