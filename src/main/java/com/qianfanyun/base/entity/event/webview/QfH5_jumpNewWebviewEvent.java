package com.qianfanyun.base.entity.event.webview;

/**
 * A web screen opened from the page with this tag closed.
 */
public class QfH5_jumpNewWebviewEvent {
    /**
     * The opening page's tag, so only it calls functionName when the new screen closes.
     */
    private final String fromTag;
    private final String functionName;

    public QfH5_jumpNewWebviewEvent(String fromTag, String functionName) {
        this.fromTag = fromTag;
        this.functionName = functionName;
    }

    public String getFromTag() {
        return fromTag;
    }

    public String getFunctionName() {
        return functionName;
    }
}
