package com.drarinix.forum.js;

import com.drarinix.forum.base.BaseActivity;

import common.core.web.IWebView;

/**
 * The JS bridge a page reaches as QFNew and QFH5: the screen and web view it serves, whether the
 * page shows a title bar, and the heights (px) above and below the page.
 */
public class WebAppInterface {
    private final BaseActivity activity;
    private final IWebView webView;
    private final boolean hasTitleBar;
    private final int topHeight;
    private final int bottomHeight;

    public WebAppInterface(BaseActivity activity, IWebView webView, boolean hasTitleBar, int topHeight, int bottomHeight) {
        this.activity = activity;
        this.webView = webView;
        this.hasTitleBar = hasTitleBar;
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
    }
}
