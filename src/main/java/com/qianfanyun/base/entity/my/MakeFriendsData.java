package com.qianfanyun.base.entity.my;

/**
 * A user's meet-up profile (user/jiaoyou-info).
 */
public class MakeFriendsData {
    /**
     * All kept as text, height included; each is null when missing.
     */
    public String height, job, hometown, intro;
}
