package com.qianfanyun.base.entity.webview;

/**
 * What a share sends: the shared thing's id, title, link, description and image, where it is
 * shared from (the dialog's share channel), and the in-app link (direct) that opens it.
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
