package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/** Stand-in for the Tencent X5 (TBS) web engine type of this name: the X5 renderer is not part of this build (SettingsManager.isX5CoreEnabled() is false), so this only lets the code compile. */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isRedirect();
}
