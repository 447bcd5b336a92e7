package com.qianfanyun.skinlibrary.bean.config;

/**
 * The middle of a top bar: what it shows (center_option; 2: the title) and the title.
 */
public class Center {
    /**
     * 0 when the JSON has no center_option, which is not the title value 2.
     */
    private int center_option;
    private String title;

    public int getCenter_option() {
        return center_option;
    }

    public void setCenter_option(int center_option) {
        this.center_option = center_option;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
