package com.qianfanyun.base.entity.reward;

/**
 * The address choice a page asked for was cancelled.
 */
public class AddressCancelEvent {
    /**
     * Final: the event names the page (tag) and its function, and never changes.
     */
    private final String tag;
    private final String functionName;

    public AddressCancelEvent(String tag, String functionName) {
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
