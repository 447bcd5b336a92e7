package com.qianfanyun.base.entity.event.webview;

/**
 * A page hides (1) or shows a menu entry of this type (1: share).
 */
public class QfH5_HideMenuEvent {
    private final String tag;
    private final int type;
    /**
     * 1 hides, any other value shows; type says which entry, 1 being share.
     */
    private final int hideMenu;

    public QfH5_HideMenuEvent(String tag, int type, int hideMenu) {
        this.tag = tag;
        this.type = type;
        this.hideMenu = hideMenu;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getHideMenu() {
        return hideMenu;
    }
}
