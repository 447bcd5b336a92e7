package com.qianfanyun.base.entity.event.webview;

/**
 * A page asks to be loaded again.
 */
public class QfH5_RefreshEvent {
    /**
     * Only the screen whose page carries this tag should reload.
     */
    private final String tag;

    public QfH5_RefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
