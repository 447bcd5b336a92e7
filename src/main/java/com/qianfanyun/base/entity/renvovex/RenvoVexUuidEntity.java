package com.qianfanyun.base.entity.renvovex;

/**
 * The ad uuid the ad API gives this user and device.
 */
public class RenvoVexUuidEntity {
    /**
     * Starts as empty text, so a missing key never reads as null.
     */
    public String uuid = "";
}
