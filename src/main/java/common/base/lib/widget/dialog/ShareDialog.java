package common.base.lib.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinix.forum.R;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

/**
 * The share panel at the bottom of a screen: "分享给朋友" hands the link to Android's share sheet,
 * "复制链接" copies the in-app link. Built by Builder for one share channel (where it is opened).
 */
public class ShareDialog extends Dialog {
    private final int shareChannel;
    private final TextView titleView;
    private final TextView copyView;
    private ShareEntity shareEntity;
    private LocalShareEntity localShareEntity;

    private ShareDialog(Context context, int shareChannel) {
        super(context, R.style.DialogTheme);
        this.shareChannel = shareChannel;
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.tv_share_title);
        copyView = findViewById(R.id.tv_copy_link);
        findViewById(R.id.tv_share_more).setOnClickListener(v -> {
            dismiss();
            String title = shareEntity.getTitle();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title + "\n" + shareEntity.getUrl());
            getContext().startActivity(Intent.createChooser(send, "分享到"));
        });
        copyView.setOnClickListener(v -> {
            dismiss();
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(shareEntity.getTitle(), localShareEntity.getUrl()));
            Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    /** Shows the options for shareEntity; "复制链接" only with a local entity. No caller passes a bitmap yet. */
    public void showShare(ShareEntity shareEntity, LocalShareEntity localShareEntity, Bitmap bitmap) {
        this.shareEntity = shareEntity;
        this.localShareEntity = localShareEntity;
        titleView.setText(shareEntity.getTitle());
        copyView.setVisibility(localShareEntity == null ? View.GONE : View.VISIBLE);
        show();
    }

    public static class Builder {
        private final Context context;
        private final int shareChannel;

        public Builder(Context context, int shareChannel) {
            this.context = context;
            this.shareChannel = shareChannel;
        }

        public ShareDialog build() {
            return new ShareDialog(context, shareChannel);
        }
    }
}
