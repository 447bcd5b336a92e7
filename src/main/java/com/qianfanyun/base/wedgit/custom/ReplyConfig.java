package com.qianfanyun.base.wedgit.custom;

/**
 * How a page wants its reply box: full screen or not, its hint, and the JS function that gets the
 * reply; webViewTag names the page.
 */
public class ReplyConfig {
    public String webViewTag;
    public String callBackName;
    private boolean full;
    /**
     * When null, JsReplyView shows its default hint.
     */
    private String hint;

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
