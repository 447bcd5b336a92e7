package com.qianfanyun.base.entity.event.webview;

/**
 * A page opens the pai composer; its JS function hears the result.
 */
public class PostSideEvent {
    private final String tag;
    /**
     * Name of the page's JS function that receives the composer's result.
     */
    private final String functionName;

    public PostSideEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public String getFunctionName() {
        return functionName;
    }
}
