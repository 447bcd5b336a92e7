/*
 * Immutable bundle of everything a page sets for sharing: text, image, links, share type and
 * WeChat mini-program parameters, plus the page's tag and the JS function to answer. All ten
 * fields are final, assigned in one constructor in declaration order and read through plain
 * getters.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.WxParams;

/**
 * What a page wants shared.
 */
public class QfH5_SetShareInfoEvent {
    private final String tag;
    private final String title;
    private final String image;
    private final String url;
    private final String description;
    /**
     * A flag set by the sender to tell its JS source apart; this class gives it no meaning of its
     * own.
     */
    private final boolean fromNewJS;
    private final String functionName;
    private final String shareAppLink;
    /**
     * An int code stored without any range check.
     */
    private final int shareType;
    private final WxParams wxParams;

    /**
     * The arguments are positional and several share the String type, so swapping title, url or
     * description still compiles and goes unnoticed.
     */
    public QfH5_SetShareInfoEvent(String tag, String title, String image, String url, String description, boolean fromNewJS, String functionName, String shareAppLink, int shareType, WxParams wxParams) {
        this.tag = tag;
        this.title = title;
        this.image = image;
        this.url = url;
        this.description = description;
        this.fromNewJS = fromNewJS;
        this.functionName = functionName;
        this.shareAppLink = shareAppLink;
        this.shareType = shareType;
        this.wxParams = wxParams;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFromNewJS() {
        return fromNewJS;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getShareAppLink() {
        return shareAppLink;
    }

    public int getShareType() {
        return shareType;
    }

    public WxParams getWxParams() {
        return wxParams;
    }
}
