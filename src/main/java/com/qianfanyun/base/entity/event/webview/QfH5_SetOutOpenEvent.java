package com.qianfanyun.base.entity.event.webview;

/**
 * A page hides (1) or shows "open in browser" in the share dialog.
 */
public class QfH5_SetOutOpenEvent {
    private final String tag;
    /**
     * 1 hides the entry; any other value, including 0, shows it.
     */
    private final int hideOut;

    public QfH5_SetOutOpenEvent(String tag, int hideOut) {
        this.tag = tag;
        this.hideOut = hideOut;
    }

    public String getTag() {
        return tag;
    }

    public int getHideOut() {
        return hideOut;
    }
}
