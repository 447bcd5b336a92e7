package common.core.web.system;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Decides whether a link the page opens is handled by the app (true) or loaded in place (false).
 */
public interface SystemOverrideClient {

    /**
     * Older systems call this String form and newer ones the request form.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
