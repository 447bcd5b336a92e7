package common.core.web.system;

import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

/**
 * The page's events from both the system WebViewClient and WebChromeClient, in one place. The
 * defaults answer as the system does: prompts and requests are refused, SSL errors cancel.
 */
public class SystemChromeClient {

    public void onPageFinished(String url) {
    }

    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on a certificate error, as the system does when no client
        // handles it.
        handler.cancel();
    }

    public void onJsAlert(String url, String message, JsResult result) {
        // Confirms at once with no dialog, so the page's script goes on.
        result.confirm();
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Refuses location to this origin and does not remember the choice.
        callback.invoke(origin, false, false);
    }

    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
