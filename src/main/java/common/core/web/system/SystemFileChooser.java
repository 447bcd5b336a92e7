package common.core.web.system;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Picks the files a page's file input asks for.
 */
public interface SystemFileChooser {

    /**
     * Return true only if the callback will be called with the picked files or with null.
     */
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
