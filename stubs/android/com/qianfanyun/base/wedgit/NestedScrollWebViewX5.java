/*
 * The constructor always throws, so no instance can exist and none of the empty methods or null
 * returns can be reached.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.Map;

import common.core.web.IWebView;
import common.core.web.WebViewBuilder;

/**
 * Stand-in for the X5 (TBS) web view: the X5 engine is not part of this build and
 * SettingsManager.isX5CoreEnabled() is false, so it is never created; every call refuses.
 */
public class NestedScrollWebViewX5 implements IWebView {

    public NestedScrollWebViewX5(Context context) {
        throw new UnsupportedOperationException("X5 is not part of this build");
    }

    public void loadUrl(String url) { }
    public void loadUrlWithHeaders(String url, Map<String, String> headers) { }
    public void loadData(String data, String mimeType, String encoding) { }
    public void reload() { }
    public boolean canGoBack() { return false; }
    public void goBack() { }
    public void destroy() { }
    public String getUserAgentString() { return null; }
    public void setUserAgentString(String userAgent) { }
    public void setAcceptThirdPartyCookies(boolean accept) { }
    public void setWebviewBuilderWithBuild(WebViewBuilder builder) { }
    public View getIView() { return null; }
    public WebView getWebView() { return null; }
    public com.tencent.smtt.sdk.WebView getX5WebView() { return null; }
    public WebView.HitTestResult getHitTestResult2() { return null; }
    public com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult2X5() { return null; }
    public String getUrl2() { return null; }
}
