/*
 * Shows a two-item dialog for a long-pressed image. Item 0 saves it through ImageSaver and toasts
 * the outcome; item 1 opens the share sheet with the image. Call setShareInfo before show so the
 * share carries the page's id, title and channel.
 */
package common.app.lib.widget.web;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.qianfanyun.base.entity.webview.ShareEntity;

import common.base.lib.util.ImageSaver;
import common.base.lib.util.ShareUtil;

/**
 * What a long press on a page's image offers: saving it, or sharing it with the page's title.
 */
public class LongClickHandler {
    private final Context context;
    /**
     * Defaults used when setShareInfo never ran: id "0", a null title and channel 0.
     */
    private String shareId = "0";
    private String shareTitle;
    private int shareChannel;

    public LongClickHandler(Context context) {
        this.context = context;
    }

    public void setShareInfo(String id, String title, int channel) {
        shareId = id;
        shareTitle = title;
        shareChannel = channel;
    }

    public void show(String imageUrl) {
        new AlertDialog.Builder(context).setItems(new String[]{"保存图片", "分享图片"}, (dialog, which) -> {
            if (which == 0) {
                ImageSaver.save(imageUrl, new ImageSaver.SaveCallback() {
                    @Override
                    public void onError(String msg) {
                        // On failure the saver's own message is shown; on success a fixed text is
                        // shown instead.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // A null title becomes an empty string. The image URL fills three slots of the
                // share entity, alongside the fixed value 2.
                String title = shareTitle == null ? "" : shareTitle;
                ShareUtil.shareMore(context, new ShareEntity(shareId, title, imageUrl, title, imageUrl, shareChannel, 2, imageUrl));
            }
        }).show();
    }
}
