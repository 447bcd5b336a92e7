/*
 * Immutable record of one payment update, built in a single constructor call and read back through
 * getters. tag and functionName route the update to the page that started it and to the function
 * to answer; state and step say how far it got.
 */
package common.app.lib.event.pay;

/**
 * A payment's progress (type 3: reward; state 1 ok, 2 failed; step 3 ordered, 4 rewarded).
 */
public class PayStateEvent {
    private final String tag;
    private final int type;
    private final int state;
    private final int step;
    private final float cash;
    private final int orderId;
    private final String description;
    private final String error;
    private final String functionName;

    /**
     * Arguments follow field order, tag first and functionName last. Swapping the adjacent strings
     * description and error would still compile.
     */
    public PayStateEvent(String tag, int type, int state, int step, float cash, int orderId, String description, String error, String functionName) {
        this.tag = tag;
        this.type = type;
        this.state = state;
        this.step = step;
        this.cash = cash;
        this.orderId = orderId;
        this.description = description;
        this.error = error;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getStep() {
        return step;
    }

    public float getCash() {
        return cash;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDescription() {
        return description;
    }

    public String getError() {
        return error;
    }

    public String getFunctionName() {
        return functionName;
    }
}
