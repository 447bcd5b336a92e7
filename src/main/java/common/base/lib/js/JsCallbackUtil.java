package common.base.lib.js;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.entity.js.JsReplyData;

import common.core.web.IWebView;

/**
 * Answers a page's JS call by running callbackName(status, data) in the page, and runs scripts in
 * it on either engine.
 */
public class JsCallbackUtil {

    public static void callback(IWebView webView, int status, String data, String callbackName) {
        // toJSONString quotes and escapes data as a JS string. For example, status 1 with data a"b
        // runs name(1,"a\"b"), and null data passes null.
        webView.loadUrl("javascript:" + callbackName + "(" + status + "," + JSON.toJSONString(data) + ")");
    }

    /** Answers a reply call with the reply as JSON. */
    public static void callbackReply(IWebView webView, int status, JsReplyData reply, String callbackName) {
        // The reply is serialized and then quoted again, so the page gets a string holding JSON
        // that it must parse itself.
        callback(webView, status, JSON.toJSONString(reply), callbackName);
    }

    public static void evaluate(IWebView webView, String script) {
        // With both callbacks null, the script's result is discarded.
        evaluateWithCallback(webView, script, null, null);
    }

    /** Runs script; the callback of the engine in use gets its result. */
    public static void evaluateWithCallback(IWebView webView, String script, android.webkit.ValueCallback callback,
                                            com.tencent.smtt.sdk.ValueCallback x5Callback) {
        // The system WebView is used whenever it exists. Otherwise the X5 view must not be null.
        if (webView.getWebView() != null) {
            webView.getWebView().evaluateJavascript(script, callback);
        } else {
            webView.getX5WebView().evaluateJavascript(script, x5Callback);
        }
    }
}
