/*
 * Immutable request from the page with this tag to launch another app; the package name is stored
 * as given and not checked.
 */
package com.qianfanyun.base.entity.event.webview.oldwebview;

/**
 * A page opens another app by package name.
 */
public class Webview_StartOtherAppEvent {
    private final String tag;
    private final String packageName;

    public Webview_StartOtherAppEvent(String tag, String packageName) {
        this.tag = tag;
        this.packageName = packageName;
    }

    public String getTag() {
        return tag;
    }

    public String getPackageName() {
        return packageName;
    }
}
