package com.qianfanyun.base.entity.event.pai;

/**
 * A greeting chosen in PaiGreetDialog: the dialog's tag, the user to greet and the greeting's id.
 */
public class PaiGreetEvent {
    /**
     * tag names the dialog, so only the screen that opened it acts.
     */
    private final String tag;
    private final int uid;
    /**
     * Id of the greeting text picked, not of the user.
     */
    private final int notifytext_id;

    public PaiGreetEvent(String tag, int uid, int notifytext_id) {
        this.tag = tag;
        this.uid = uid;
        this.notifytext_id = notifytext_id;
    }

    public String getTag() {
        return tag;
    }

    public int getUid() {
        return uid;
    }

    public int getNotifytext_id() {
        return notifytext_id;
    }
}
