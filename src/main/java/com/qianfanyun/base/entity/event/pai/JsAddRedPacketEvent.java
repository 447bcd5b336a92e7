package com.qianfanyun.base.entity.event.pai;

/**
 * A page's red packet was added (order and packet ids) for its JS function.
 */
public class JsAddRedPacketEvent {
    /**
     * Ids are kept as strings, not numbers, unlike PayResultEvent's int order id.
     */
    private final String order_id;
    private final String package_id;
    /**
     * Name of the page's JS function to hand the ids to.
     */
    private final String funcationName;

    public JsAddRedPacketEvent(String order_id, String package_id, String funcationName) {
        this.order_id = order_id;
        this.package_id = package_id;
        this.funcationName = funcationName;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getFuncationName() {
        return funcationName;
    }
}
