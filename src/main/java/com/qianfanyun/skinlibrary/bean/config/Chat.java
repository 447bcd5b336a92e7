package com.qianfanyun.skinlibrary.bean.config;

/**
 * Chat buttons of the config: say_hi 1 shows "打招呼" on other users' home pages.
 */
public class Chat {
    /**
     * 0 when config.json has no say_hi, so the button is not shown.
     */
    private int say_hi;

    public int getSay_hi() {
        return say_hi;
    }

    public void setSay_hi(int say_hi) {
        this.say_hi = say_hi;
    }
}
