package common.app.lib.helper;

import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;

/**
 * Stand-in for the third-party sign-in SDKs (QQ, WeChat, Weibo; not served): binding is refused.
 */
public class ThirdPartyLogin {

    public interface Listener {
        void onFailure(String msg);

        void onSuccess(String platform, String unionId, String openId);
    }

    public static void bind(Webview_ThirdWebLoginEvent event, Listener listener) {
        listener.onFailure("暂不支持第三方账号绑定");
    }
}
