package common.core.web;

/**
 * The web view a page runs in (the system one or X5).
 */
public interface IWebView {

    void loadUrl(String url);
}
