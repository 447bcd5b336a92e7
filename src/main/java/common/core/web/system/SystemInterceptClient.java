package common.core.web.system;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * May answer a page's requests itself (null: load from the network).
 */
public interface SystemInterceptClient {

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    /**
     * Older systems call this String form and newer ones the request form.
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
