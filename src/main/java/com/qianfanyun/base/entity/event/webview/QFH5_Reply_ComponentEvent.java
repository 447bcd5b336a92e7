/*
 * Immutable event pairing the asking page's tag with the ReplyConfig passed for the reply box to
 * open.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.wedgit.custom.ReplyConfig;

/**
 * A page opens the reply box.
 */
public class QFH5_Reply_ComponentEvent {
    private final String tag;
    /**
     * Kept by reference; the event neither copies it nor checks it for null.
     */
    private final ReplyConfig replyConfig;

    public QFH5_Reply_ComponentEvent(String tag, ReplyConfig replyConfig) {
        this.tag = tag;
        this.replyConfig = replyConfig;
    }

    public String getTag() {
        return tag;
    }

    public ReplyConfig getReplyConfig() {
        return replyConfig;
    }
}
