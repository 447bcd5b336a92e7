package com.qianfanyun.base.entity.event.webview;

/**
 * A share went out on this platform.
 */
public class QfH5_ShareSuccessEvent {
    /**
     * No tag either; platType tells listeners where the share went.
     */
    private final int platType;

    public QfH5_ShareSuccessEvent(int platType) {
        this.platType = platType;
    }

    public int getPlatType() {
        return platType;
    }
}
