package com.qianfanyun.base.entity.webview;

import com.qianfanyun.base.entity.WxParams;

/**
 * What a share sends: the shared thing's id, title, link, description and image, where it is
 * shared from (the dialog's share channel), and the in-app link (direct) that opens it. A web
 * page's share also holds the page's address (webUrl), its WeChat parameters and share word.
 */
public class ShareEntity {
    private String id;
    private String title;
    private String url;
    private String desc;
    private String image;
    private int channel;
    private int shareType;
    private int isUser;
    private int copyLink;
    private String direct;
    private String webUrl;
    private String word;
    /**
     * No constructor sets these two; they stay null until their setters run.
     */
    private String userName;
    private String userAvatar;

    /**
     * The full constructor; the shorter ones pass their values down to it, so every field set at
     * construction is assigned here.
     */
    public ShareEntity(String id, String title, String url, String desc, String image, int channel,
                       int shareType, int isUser, int copyLink, String direct) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.desc = desc;
        this.image = image;
        this.channel = channel;
        this.shareType = shareType;
        this.isUser = isUser;
        this.copyLink = copyLink;
        this.direct = direct;
    }

    /** A link's share (shareType) with its app link. */
    public ShareEntity(String id, String title, String url, String desc, String image, int channel,
                       int shareType, String direct) {
        // isUser and copyLink are 0 for this kind of share.
        this(id, title, url, desc, image, channel, shareType, 0, 0, direct);
    }

    /** A web page's share. */
    public ShareEntity(String id, String title, String url, String desc, String image, int channel,
                       int shareType, String direct, String webUrl, WxParams wxParams, String word) {
        // The common fields are set first through the shorter constructor, and then webUrl and
        // word.
        this(id, title, url, desc, image, channel, shareType, direct);
        this.webUrl = webUrl;
        this.word = word;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Replaces the isUser value given at construction, which is 0 from the shorter constructors.
     */
    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    /** The shared page's address (web shares only). */
    public String getWebUrl() {
        return webUrl;
    }

    /** The share word (口令) sent before the link, or null. */
    public String getWord() {
        return word;
    }
}
