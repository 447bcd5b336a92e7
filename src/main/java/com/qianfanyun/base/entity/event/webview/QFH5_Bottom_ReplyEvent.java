/*
 * Immutable event that hands a page's button list, together with the page's tag, to the bottom
 * reply bar.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.EveryButtonData;
import java.util.List;

/**
 * A page's buttons for the bottom reply bar.
 */
public class QFH5_Bottom_ReplyEvent {
    private final String tag;
    /**
     * The list reference is kept as given, and getButtons returns that same list.
     */
    private final List<EveryButtonData> buttons;

    public QFH5_Bottom_ReplyEvent(String tag, List<EveryButtonData> buttons) {
        this.tag = tag;
        this.buttons = buttons;
    }

    public String getTag() {
        return tag;
    }

    public List<EveryButtonData> getButtons() {
        return buttons;
    }
}
