/*
 * Setters only record values and return the builder for chaining, and nothing touches a view until
 * build. build writes the stored values into the WebView's settings and lets the WebHelper adjust
 * them afterwards. It then registers the JS bridges in order and installs one WebViewClient and
 * one WebChromeClient whose callbacks forward to the stored system-side handlers. build uses only
 * the system-side handlers and the settings, and the scroll listener is read back through its
 * getter.
 */
package common.core.web;

import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

import common.app.lib.helper.WebHelper;
import common.core.web.system.SystemChromeClient;
import common.core.web.system.SystemFileChooser;
import common.core.web.system.SystemInterceptClient;
import common.core.web.system.SystemOverrideClient;
import common.core.web.x5.X5ChromeClient;
import common.core.web.x5.X5FileChooser;
import common.core.web.x5.X5InterceptClient;
import common.core.web.x5.X5OverrideClient;

/**
 * Collects a page's settings, JS bridges and clients; build(WebView) applies them to a system
 * WebView (the X5 ones are kept for an X5 view).
 */
public class WebViewBuilder {
    private boolean debug;
    private String userAgent;
    /**
     * 100 percent means unscaled text, the same fallback WebConfigUtil uses when the saved value
     * cannot be parsed.
     */
    private int textZoom = 100;
    private String tag;
    /**
     * LOAD_DEFAULT lets the WebView use its cache as the responses' HTTP headers allow.
     */
    private int cacheMode = WebSettings.LOAD_DEFAULT;
    private boolean javaScript;
    private boolean domStorage;
    private WebHelper helper;
    /**
     * Keyed by JS name: adding a second bridge under the same name replaces the first but keeps
     * its place, and build registers them in the order the names were first added.
     */
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    private OnScrollChangedListener onScrollChangedListener;
    private SystemFileChooser fileChooser;
    /**
     * Starts with a default instance, so build forwards chrome and page events to it without a
     * null check.
     */
    private SystemChromeClient chromeClient = new SystemChromeClient();
    private SystemInterceptClient interceptClient;
    private SystemOverrideClient overrideClient;
    private X5FileChooser x5FileChooser;
    private X5ChromeClient x5ChromeClient;
    private X5InterceptClient x5InterceptClient;
    private X5OverrideClient x5OverrideClient;

    public WebViewBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public WebViewBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /** The text zoom in percent (WebConfigUtil.getConfig()). */
    public WebViewBuilder setWebConfig(int textZoom) {
        this.textZoom = textZoom;
        return this;
    }

    public WebViewBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public WebViewBuilder setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public WebViewBuilder enableJavaScript(boolean enable) {
        javaScript = enable;
        return this;
    }

    public WebViewBuilder enableDomStorage(boolean enable) {
        domStorage = enable;
        return this;
    }

    public WebViewBuilder setHelper(WebHelper helper) {
        this.helper = helper;
        return this;
    }

    public WebViewBuilder addJavascriptInterface(Object bridge, String name) {
        interfaces.put(name, bridge);
        return this;
    }

    public WebViewBuilder setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
        return this;
    }

    public OnScrollChangedListener getOnScrollChangedListener() {
        return onScrollChangedListener;
    }

    public WebViewBuilder setFileChooser(SystemFileChooser fileChooser) {
        this.fileChooser = fileChooser;
        return this;
    }

    public WebViewBuilder setChromeClient(SystemChromeClient chromeClient) {
        this.chromeClient = chromeClient;
        return this;
    }

    public WebViewBuilder setInterceptClient(SystemInterceptClient interceptClient) {
        this.interceptClient = interceptClient;
        return this;
    }

    public WebViewBuilder setOverrideClient(SystemOverrideClient overrideClient) {
        this.overrideClient = overrideClient;
        return this;
    }

    public WebViewBuilder setX5FileChooser(X5FileChooser fileChooser) {
        x5FileChooser = fileChooser;
        return this;
    }

    public WebViewBuilder setX5ChromeClient(X5ChromeClient chromeClient) {
        x5ChromeClient = chromeClient;
        return this;
    }

    public WebViewBuilder setX5InterceptClient(X5InterceptClient interceptClient) {
        x5InterceptClient = interceptClient;
        return this;
    }

    public WebViewBuilder setX5OverrideClient(X5OverrideClient overrideClient) {
        x5OverrideClient = overrideClient;
        return this;
    }

    /** Applies everything to a system WebView. */
    public void build(WebView webView) {
        // This is a static WebView switch, so it applies to every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(debug);
        WebSettings settings = webView.getSettings();
        // Only set when given, so the WebView otherwise keeps its own default user agent.
        if (userAgent != null) {
            settings.setUserAgentString(userAgent);
        }
        settings.setTextZoom(textZoom);
        settings.setCacheMode(cacheMode);
        settings.setJavaScriptEnabled(javaScript);
        settings.setDomStorageEnabled(domStorage);
        // helper.apply runs after the builder's own settings, so anything it sets overrides them.
        if (helper != null) {
            helper.apply(settings);
        }
        // Set even when null, which clears any tag the view had before.
        webView.setTag(tag);
        for (Map.Entry<String, Object> bridge : interfaces.entrySet()) {
            webView.addJavascriptInterface(bridge.getValue(), bridge.getKey());
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without an override client this returns false, and the WebView loads the link
                // itself; both overloads are forwarded so the string and request forms behave
                // alike.
                return overrideClient != null && overrideClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideClient != null && overrideClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response makes the WebView fetch the resource from the network as usual.
                return interceptClient == null ? null : interceptClient.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return interceptClient == null ? null : interceptClient.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Page-finished and SSL events come from the WebViewClient but go to the same
                // SystemChromeClient as the chrome events, so one object sees them all.
                chromeClient.onPageFinished(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default cancels the load; an override decides it by calling proceed or
                // cancel on the handler.
                chromeClient.onReceivedSslError(handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                chromeClient.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chromeClient.onReceivedTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells the WebView the alert is handled here, so it shows no
                // dialog of its own; the client must settle the JsResult, which the default does
                // with confirm.
                chromeClient.onJsAlert(url, message, result);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                chromeClient.onPermissionRequest(request);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                chromeClient.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                chromeClient.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<android.net.Uri[]> callback, FileChooserParams params) {
                // With no chooser set, this returns false, telling the WebView no picker was
                // shown.
                return fileChooser != null && fileChooser.onShowFileChooser(callback, params);
            }
        });
    }
}
