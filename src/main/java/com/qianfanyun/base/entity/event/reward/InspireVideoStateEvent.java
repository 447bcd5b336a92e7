package com.qianfanyun.base.entity.event.reward;

/**
 * The state of a reward video for the page that asked for it: 1 closed, 2 failed.
 */
public class InspireVideoStateEvent {
    public final String eventKey, nonce, msg, detail;
    public final int state;

    /**
     * Arguments run eventKey, state, nonce, msg, detail, unlike the field order above.
     */
    public InspireVideoStateEvent(String eventKey, int state, String nonce, String msg, String detail) {
        this.eventKey = eventKey;
        this.state = state;
        this.nonce = nonce;
        this.msg = msg;
        this.detail = detail;
    }
}
