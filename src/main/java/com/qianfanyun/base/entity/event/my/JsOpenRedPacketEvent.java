package com.qianfanyun.base.entity.event.my;

/**
 * A red packet a page opened: the packet (object), whether it opened (open) and why not (err).
 */
public class JsOpenRedPacketEvent {
    /**
     * object and err are public and mutable, unlike functionName, which is fixed at construction.
     */
    public Object object;
    public int open;
    public String err;
    private final String functionName;

    public JsOpenRedPacketEvent(Object object, int open, String err, String functionName) {
        this.object = object;
        this.open = open;
        this.err = err;
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }
}
