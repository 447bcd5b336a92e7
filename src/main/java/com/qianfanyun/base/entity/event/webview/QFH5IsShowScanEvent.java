/*
 * Immutable event with the asking page's tag and a show/hide flag, both set once in the
 * constructor.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * A page shows (0) or hides the scan entrance.
 */
public class QFH5IsShowScanEvent {
    private final String tag;
    /**
     * A plain int rather than a boolean, so receivers test it against 0.
     */
    private final int isShowScan;

    public QFH5IsShowScanEvent(String tag, int isShowScan) {
        this.tag = tag;
        this.isShowScan = isShowScan;
    }

    public String getTag() {
        return tag;
    }

    public int getIsShowScan() {
        return isShowScan;
    }
}
