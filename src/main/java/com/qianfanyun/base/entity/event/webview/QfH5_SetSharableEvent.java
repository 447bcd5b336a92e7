package com.qianfanyun.base.entity.event.webview;

/**
 * A page hides (1) or shows sharing in the share dialog.
 */
public class QfH5_SetSharableEvent {
    private final String tag;
    /**
     * 1 hides sharing; any other value leaves it shown.
     */
    private final int hide;

    public QfH5_SetSharableEvent(String tag, int hide) {
        this.tag = tag;
        this.hide = hide;
    }

    public String getTag() {
        return tag;
    }

    public int getHide() {
        return hide;
    }
}
