package com.qianfanyun.base.entity.infoflowmodule;

/**
 * The weather module at the top of the home feed.
 */
public class InfoFlowWeatherEntity {
    /**
     * The icon as the server sends it; null until set.
     */
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
