/*
 * Builds a plain-text ACTION_SEND intent with the title as subject and "title\nurl" as text, then
 * shows it through the system chooser so the user picks the target app.
 */
package common.base.lib.util;

import android.content.Context;
import android.content.Intent;

import com.qianfanyun.base.entity.webview.ShareEntity;

/**
 * Shares through Android's share sheet.
 */
public class ShareUtil {

    public static void shareMore(Context context, ShareEntity entity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entity.getTitle())
                .putExtra(Intent.EXTRA_TEXT, entity.getTitle() + "\n" + entity.getUrl());
        context.startActivity(Intent.createChooser(send, "分享到"));
    }
}
