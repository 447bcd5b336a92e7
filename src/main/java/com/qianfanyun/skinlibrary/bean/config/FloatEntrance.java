package com.qianfanyun.skinlibrary.bean.config;

import java.io.Serializable;

/**
 * A floating button over a column: its title, and the link it opens (none: it shares the column).
 */
public class FloatEntrance implements Serializable {
    /**
     * Serializable, so it can travel in an Intent or Bundle. Any field added must be serializable
     * as well.
     */
    private String title;
    private String direct;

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
