package common.app.lib.helper;

import android.webkit.WebSettings;

/**
 * The page settings every web page of the app gets: laid out for the screen's width, no zoom
 * controls, no file access, mixed content as a browser would.
 */
public class WebHelper {

    public static WebHelper create() {
        return new WebHelper();
    }

    public void apply(WebSettings settings) {
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this makes the page's width fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        // In compatibility mode, an https page may load some http content, as a browser allows.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
