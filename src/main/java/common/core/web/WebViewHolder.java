package common.core.web;

/**
 * Keeps the web view of a page.
 */
public class WebViewHolder {
    /**
     * Set at construction, so the holder always hands out the same view.
     */
    private final IWebView webView;

    public WebViewHolder(IWebView webView) {
        this.webView = webView;
    }

    public IWebView getWebView() {
        return webView;
    }
}
