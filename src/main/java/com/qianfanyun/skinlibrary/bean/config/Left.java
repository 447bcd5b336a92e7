package com.qianfanyun.skinlibrary.bean.config;

/**
 * The left of a top bar (left_option 100: a back button).
 */
public class Left {
    private int left_option;

    public int getLeft_option() {
        return left_option;
    }

    /**
     * Returns this, so calls can be chained. Reads 0 when the JSON has no left_option.
     */
    public Left setLeft_option(int left_option) {
        this.left_option = left_option;
        return this;
    }
}
