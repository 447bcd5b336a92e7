package common.core.web.x5;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/** Stand-in for the X5 (TBS) client type of this name: the X5 engine is not part of this build, so this only lets the code compile. */
public interface X5FileChooser {
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
