package com.qianfanyun.base.entity.gdt;

/**
 * An ad served by the ad video SDK: its SDK ad id and display flags.
 */
public class GdtAdEntity {
    public int full_screen, timeout;
    /**
     * Id of the ad within the SDK, kept as a string.
     */
    public String android_ad_id;
}
