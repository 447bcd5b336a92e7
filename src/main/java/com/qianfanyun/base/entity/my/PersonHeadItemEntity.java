package com.qianfanyun.base.entity.my;

/**
 * The data of a home page's top module: fan and follow counts (as text) and the signature.
 */
public class PersonHeadItemEntity {
    /**
     * Counts arrive as text, so nothing here parses or formats numbers.
     */
    private String fans;
    public String follows, signature;

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }
}
