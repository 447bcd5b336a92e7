package com.qianfanyun.skinlibrary.bean.config;

/**
 * A module of the app's config (assets/config.json): its type, title and link.
 */
public class Module {
    private String type;
    private String title;
    private String direct;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
