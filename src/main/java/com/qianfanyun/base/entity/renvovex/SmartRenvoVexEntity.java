package com.qianfanyun.base.entity.renvovex;

/**
 * An ad slot of an info flow: its timing and display flags; retry holds a fallback module.
 */
public class SmartRenvoVexEntity {
    /**
     * Numbers are kept as sent; nothing here converts their units.
     */
    public long time, expire_at, start_at;
    public int full_screen, timeout;
    public Object retry;
}
