/*
 * Immutable upload result sent back to the page with the given tag; its four final fields are set
 * once and exposed by getters.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * Files a page uploaded: their URLs as JSON, or a failure state.
 */
public class JsUploadEvent {
    private final String tag;
    private final int state;
    /**
     * Holds the URLs as one JSON string, not a parsed list, so the receiver must parse it.
     */
    private final String jsonUrls;
    private final String functionName;

    public JsUploadEvent(String tag, int state, String jsonUrls, String functionName) {
        this.tag = tag;
        this.state = state;
        this.jsonUrls = jsonUrls;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public int getState() {
        return state;
    }

    public String getJsonUrls() {
        return jsonUrls;
    }

    public String getFunctionName() {
        return functionName;
    }
}
