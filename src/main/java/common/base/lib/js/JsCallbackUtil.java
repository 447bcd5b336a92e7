package common.base.lib.js;

import com.alibaba.fastjson.JSON;

import common.core.web.IWebView;

/**
 * Answers a page's JS call by running callbackName(status, data) in the page.
 */
public class JsCallbackUtil {

    public static void callback(IWebView webView, int status, String data, String callbackName) {
        webView.loadUrl("javascript:" + callbackName + "(" + status + "," + JSON.toJSONString(data) + ")");
    }
}
