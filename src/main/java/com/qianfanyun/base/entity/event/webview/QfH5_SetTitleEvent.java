/*
 * Immutable event pairing a page's tag with the title it wants shown; neither value is checked for
 * null.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * The title a page sets.
 */
public class QfH5_SetTitleEvent {
    private final String tag;
    private final String title;

    public QfH5_SetTitleEvent(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
