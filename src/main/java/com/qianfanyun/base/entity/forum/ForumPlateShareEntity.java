package com.qianfanyun.base.entity.forum;

import java.io.Serializable;

/**
 * How a forum page (a plate, a special topic) is shared: title, link, description, image and
 * the in-app link (direct) that opens it.
 */
public class ForumPlateShareEntity implements Serializable {
    /**
     * Serializable, so every field added must be serializable too, or writing the object fails.
     */
    private String title;
    private String url;
    private String desc;
    private String img;
    /**
     * direct is the in-app link, apart from url, the link shared outward.
     */
    private String direct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
