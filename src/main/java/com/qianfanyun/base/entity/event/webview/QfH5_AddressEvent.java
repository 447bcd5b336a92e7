/*
 * Immutable result of an address pick, sent back to the page with the given tag and its JS
 * function.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * The address a page asked for was chosen.
 */
public class QfH5_AddressEvent {
    private final String tag;
    /**
     * The chosen address's id as an int; the event carries no other address data.
     */
    private final int id;
    private final String functionName;

    public QfH5_AddressEvent(String tag, int id, String functionName) {
        this.tag = tag;
        this.id = id;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    public String getFunctionName() {
        return functionName;
    }
}
