/*
 * Immutable request from a page to play a reward video: its tag, the video type and the JS
 * callback name are fixed at construction and only read afterward.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * A page asks to show a reward video of this type.
 */
public class InspireVideoEvent {
    private final String tag;
    private final int type;
    private final String jsCallbackName;

    public InspireVideoEvent(String tag, int type, String jsCallbackName) {
        this.tag = tag;
        this.type = type;
        this.jsCallbackName = jsCallbackName;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }
}
