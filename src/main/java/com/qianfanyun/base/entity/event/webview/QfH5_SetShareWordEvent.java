/*
 * Immutable event carrying a page's share word, its tag and its JS callback name, all fixed at
 * construction.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * The share word (口令) a page sets.
 */
public class QfH5_SetShareWordEvent {
    private final String tag;
    /**
     * Stored as given; an empty or null word is not rejected here.
     */
    private final String word;
    private final String jsCallbackName;

    public QfH5_SetShareWordEvent(String tag, String word, String jsCallbackName) {
        this.tag = tag;
        this.word = word;
        this.jsCallbackName = jsCallbackName;
    }

    public String getTag() {
        return tag;
    }

    public String getWord() {
        return word;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }
}
