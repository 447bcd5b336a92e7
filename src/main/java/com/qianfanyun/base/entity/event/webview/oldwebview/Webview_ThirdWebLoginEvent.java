package com.qianfanyun.base.entity.event.webview.oldwebview;

/**
 * A page binds a third-party account (platform: qq, wechat, weibo).
 */
public class Webview_ThirdWebLoginEvent {
    /**
     * A free string; the class does not restrict it to the listed platforms.
     */
    private final String platform;
    /**
     * Name of the page's JS function to call with the binding result; the event carries no page
     * tag.
     */
    private final String bindThirdPlatformCallbackName;

    public Webview_ThirdWebLoginEvent(String platform, String bindThirdPlatformCallbackName) {
        this.platform = platform;
        this.bindThirdPlatformCallbackName = bindThirdPlatformCallbackName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getBindThirdPlatformCallbackName() {
        return bindThirdPlatformCallbackName;
    }
}
