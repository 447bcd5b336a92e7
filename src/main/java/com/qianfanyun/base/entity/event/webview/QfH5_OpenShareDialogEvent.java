package com.qianfanyun.base.entity.event.webview;

/**
 * A page opens the share dialog.
 */
public class QfH5_OpenShareDialogEvent {
    /**
     * Only the screen whose page has this tag opens its dialog.
     */
    private final String tag;

    public QfH5_OpenShareDialogEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
