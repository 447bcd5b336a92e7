package com.qianfanyun.skinlibrary.bean.config;

/**
 * A top bar button: its icon (a drawable name) and the link it opens.
 */
public class Entrance {
    /**
     * Holds a drawable's name as text, not a resource id. Null when absent.
     */
    private String icon;
    private String direct;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
