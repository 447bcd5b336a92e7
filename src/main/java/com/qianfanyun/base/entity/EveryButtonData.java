package com.qianfanyun.base.entity;

/**
 * A button of a page's bottom reply bar: its text and the JS function a tap calls.
 */
public class EveryButtonData {
    private String title;
    /**
     * The page's JS function name; BottomReplayComponent passes it unchanged to JsCallbackUtil on
     * a tap.
     */
    private String callback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
