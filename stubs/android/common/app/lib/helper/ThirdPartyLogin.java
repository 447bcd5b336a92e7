package common.app.lib.helper;

import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;

/**
 * Stand-in for the third-party sign-in SDKs (QQ, WeChat, Weibo) and phone binding (not served):
 * binding is refused unless a test sets allowed.
 */
public class ThirdPartyLogin {
    public static boolean allowed = false;

    public interface Listener {
        void onFailure(String msg);

        void onSuccess(String platform, String unionId, String openId);
    }

    public static void bind(Webview_ThirdWebLoginEvent event, Listener listener) {
        if (allowed) {
            listener.onSuccess(event.getPlatform(), "union-" + event.getPlatform(), "open-" + event.getPlatform());
        } else {
            listener.onFailure("暂不支持第三方账号绑定");
        }
    }

    /** Binds the signed-in user's phone; true when bound. */
    public static boolean bindMobile() {
        return allowed;
    }
}
