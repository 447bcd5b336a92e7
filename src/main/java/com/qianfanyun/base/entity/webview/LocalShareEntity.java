package com.qianfanyun.base.entity.webview;

/**
 * The share dialog's in-app options: the link "复制链接" copies, and a local image to share
 * instead of the link, if any.
 */
public class LocalShareEntity {
    private String url;
    private String image;

    public LocalShareEntity(String url, String image) {
        this.url = url;
        this.image = image;
    }

    public String getUrl() {
        return url;
    }
}
