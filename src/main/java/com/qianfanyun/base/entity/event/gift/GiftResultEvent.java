package com.qianfanyun.base.entity.event.gift;

/**
 * Posted by the gift dialog when a gift was sent (isSuccess 1) or not (0); tag names who opened it.
 */
public class GiftResultEvent {
    private final String tag;
    private final int isSuccess;

    public GiftResultEvent(String tag, int isSuccess) {
        this.tag = tag;
        this.isSuccess = isSuccess;
    }

    public String getTag() {
        return tag;
    }

    public int getIsSuccess() {
        return isSuccess;
    }
}
