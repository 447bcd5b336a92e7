/*
 * Immutable event returning the outcome of phone binding to the page with the matching tag and to
 * the JS function named by functionName.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * The phone binding a page asked for ended.
 */
public class QfH5_JumpBindMobileEvent {
    private final String tag;
    /**
     * A plain success flag; no failure reason travels with it.
     */
    private final boolean bindSuccess;
    private final String functionName;

    public QfH5_JumpBindMobileEvent(String tag, boolean bindSuccess, String functionName) {
        this.tag = tag;
        this.bindSuccess = bindSuccess;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isBindSuccess() {
        return bindSuccess;
    }

    public String getFunctionName() {
        return functionName;
    }
}
