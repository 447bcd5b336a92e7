/*
 * Immutable event that carries the result of a gift send. Every field is final and set once by the
 * constructor, and the nested DisplayEntity holds the name and count to show. Receivers can only
 * read the event through getters, so a changed result needs a new instance.
 */
package com.qianfanyun.base.entity.event.gift;

/**
 * Posted by the gift dialog when a gift was sent (isSuccess 1) or not (0); tag names who opened it.
 */
public class GiftResultEvent {
    /**
     * The event does no filtering by tag itself, so each receiver must compare this value with its
     * own.
     */
    private final String tag;
    private final int isSuccess;
    private final String orderId;
    private final DisplayEntity displayEntity;
    private final String jsCallbackName;

    /**
     * The constructor checks none of its arguments, so any of them, including displayEntity, may
     * arrive null.
     */
    public GiftResultEvent(String tag, int isSuccess, String orderId, DisplayEntity displayEntity, String jsCallbackName) {
        this.tag = tag;
        this.isSuccess = isSuccess;
        this.orderId = orderId;
        this.displayEntity = displayEntity;
        this.jsCallbackName = jsCallbackName;
    }

    public String getTag() {
        return tag;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getOrderId() {
        return orderId;
    }

    public DisplayEntity getDisplayEntity() {
        return displayEntity;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    /** The gift as shown: its name and how many. */
    public static class DisplayEntity {
        private final String giftName;
        private final int giftCount;

        public DisplayEntity(String giftName, int giftCount) {
            this.giftName = giftName;
            this.giftCount = giftCount;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftCount() {
            return giftCount;
        }
    }
}
