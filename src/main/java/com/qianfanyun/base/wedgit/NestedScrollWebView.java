/*
 * Wraps the system WebView behind IWebView. Loading with headers, the user agent and the per-view
 * third-party cookie setting are all forwarded to the platform's WebView, WebSettings and
 * CookieManager. setWebviewBuilderWithBuild takes the scroll listener from the builder and then
 * lets the builder configure this view. Every scroll change is passed to that listener once it is
 * set. The accessors for the other engine's view and hit-test result return null, because this
 * view is the system engine.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.Map;

import common.core.web.IWebView;
import common.core.web.OnScrollChangedListener;
import common.core.web.WebViewBuilder;

/**
 * The system WebView as an IWebView; reports its scrolling to the builder's listener.
 */
public class NestedScrollWebView extends WebView implements IWebView {
    private OnScrollChangedListener onScrollChangedListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        loadUrl(url, headers);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    @Override
    public void setWebviewBuilderWithBuild(WebViewBuilder builder) {
        // The listener is read before build runs, so scroll changes that happen during build
        // already reach it; until this method is called, scroll changes go to no one.
        onScrollChangedListener = builder.getOnScrollChangedListener();
        builder.build(this);
    }

    @Override
    public View getIView() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    /**
     * Always null for this engine, so a caller has to check which engine's view it was given.
     */
    @Override
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        return null;
    }

    @Override
    public HitTestResult getHitTestResult2() {
        return getHitTestResult();
    }

    @Override
    public com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult2X5() {
        return null;
    }

    @Override
    public String getUrl2() {
        return getUrl();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super, so the listener gets the new offsets (l, t) together with the previous
        // ones (oldl, oldt).
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
