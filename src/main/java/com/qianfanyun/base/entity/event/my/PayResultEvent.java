/*
 * Immutable result of a payment a page started: five final fields set once in the constructor and
 * read back through getters, with functionName naming the page's JS function to answer.
 */
package com.qianfanyun.base.entity.event.my;

/**
 * The result of a payment a page started (result code 9000: paid).
 */
public class PayResultEvent {
    private final String tag;
    private final int orderId;
    private final int resultCode;
    private final String resultText;
    private final String functionName;

    public PayResultEvent(String tag, int orderId, int resultCode, String resultText, String functionName) {
        this.tag = tag;
        this.orderId = orderId;
        this.resultCode = resultCode;
        this.resultText = resultText;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Compare with 9000 to tell a paid order from any other outcome; this class gives no other
     * code a meaning.
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public String getFunctionName() {
        return functionName;
    }
}
