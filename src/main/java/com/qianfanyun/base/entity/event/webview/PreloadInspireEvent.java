/*
 * Immutable request to preload a reward video, carrying the asking page's tag, the video type and
 * the JS callback name, all fixed at construction.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * A page asks to preload a reward video of this type.
 */
public class PreloadInspireEvent {
    private final String tag;
    private final int type;
    private final String jsCallbackName;

    public PreloadInspireEvent(String tag, int type, String jsCallbackName) {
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
