package com.qianfanyun.base.entity.gdt;

/**
 * A reward video order: the ad to play and the nonce the page signs its reward with.
 */
public class RewardVideoEntity<T> {
    /**
     * Generic: the caller picks T, the type the ad is parsed into.
     */
    private T ad;
    private String nonce;

    public T getAd() {
        return ad;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
