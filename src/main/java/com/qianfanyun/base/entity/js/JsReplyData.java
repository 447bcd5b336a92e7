package com.qianfanyun.base.entity.js;

/**
 * A reply written for a page.
 */
public class JsReplyData {
    /**
     * When JsReplyView makes it, the text is trimmed and never empty.
     */
    private String content;

    public JsReplyData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
