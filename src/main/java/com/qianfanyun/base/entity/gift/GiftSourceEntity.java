package com.qianfanyun.base.entity.gift;

/**
 * Where a gift goes: the kind of target (4 a user's home page), the receiver and the target id.
 */
public class GiftSourceEntity {
    /**
     * type 4 targets a user's home page; the int default 0 stays until setType is called.
     */
    private int type, toUid, targetId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
