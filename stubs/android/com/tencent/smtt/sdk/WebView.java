package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 (TBS) web engine type of this name: the X5 renderer is not part of this build (SettingsManager.isX5CoreEnabled() is false), so this only lets the code compile. */
public class WebView {

    public void setDownloadListener(DownloadListener listener) {
    }

    /**
     * The callback never runs here; X5 passes it the script's result.
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
    }

    public static class HitTestResult {
        public static final int IMAGE_TYPE = 5;

        public int getType() {
            return 0;
        }

        public String getExtra() {
            return null;
        }
    }
}
