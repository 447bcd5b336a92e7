package common.base.lib.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.drarinix.forum.MyApplication;
import com.qianfanyun.base.entity.WxParams;
import com.qianfanyun.base.entity.event.webview.QfH5_ShareFailedEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_ShareSuccessEvent;

/**
 * Shares a page to one platform's app (QQ, Qzone, WeChat moments or chat, Weibo) by handing it the
 * text (the share word, title and link); posts the share's success, or its failure when the app
 * is missing.
 */
public class ShareHelper {
    /**
     * Package names that send each share straight to that app instead of the share sheet.
     */
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WECHAT = "com.tencent.mm";
    private static final String WEIBO = "com.sina.weibo";
    private final Context context;
    private final String text;

    public ShareHelper(Context context, String id, String title, String url, String desc, String image, int channel,
                       int shareType, WxParams wxParams, String word) {
        this.context = context;
        // A null or empty word is left out together with its line break. Word "Hi", title "T" and
        // url "u" give "Hi\nT\nu"; with no word the text is "T\nu".
        this.text = (word == null || word.isEmpty() ? "" : word + "\n") + title + "\n" + url;
    }

    /** The page's picture; the platforms get the text only, so it is not sent. */
    public void setScreenshot(Bitmap screenshot) {
    }

    public void shareQq() {
        share(QQ, "QQ", 1);
    }

    public void shareQzone() {
        share(QQ, "QQ", 2);
    }

    public void shareWechatMoments() {
        share(WECHAT, "微信", 3);
    }

    public void shareWechat() {
        share(WECHAT, "微信", 4);
    }

    public void shareWeibo() {
        share(WEIBO, "微博", 5);
    }

    /**
     * QQ and Qzone both go to QQ's package, and WeChat chat and moments both go to WeChat's. The
     * platform number (1 QQ, 2 Qzone, 3 moments, 4 WeChat, 5 Weibo) is what tells them apart in
     * the success event.
     */
    private void share(String pkg, String name, int platform) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                .putExtra(Intent.EXTRA_TEXT, text);
        // When no activity in that package takes plain text, the user is told the app is missing
        // and a failure event is posted in place of starting it.
        if (send.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未安装" + name, Toast.LENGTH_SHORT).show();
            MyApplication.getBus().post(new QfH5_ShareFailedEvent("未安装" + name));
            return;
        }
        context.startActivity(send);
        // Success is posted as soon as the app opens, not when the user finishes sharing.
        MyApplication.getBus().post(new QfH5_ShareSuccessEvent(platform));
    }
}
