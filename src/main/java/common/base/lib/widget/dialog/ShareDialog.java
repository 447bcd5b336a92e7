/*
 * Builder gathers per-screen flags and passes itself to the private constructor, which inflates
 * the layout, pins the window to the bottom and wires every button. The constructor also sets the
 * rows that depend only on flags (open outside, refresh, report, admin). showShare must run next:
 * it stores the entities the click handlers read and sets the rows that depend on the data (copy
 * link, preview, blacklist label, unfollow). Each click dismisses the panel before acting. The
 * extra actions go to the ShareDialogListener if one is set, while unfollow calls the user service
 * itself and posts a ReloadEvent on success.
 */
package common.base.lib.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import app.common.http.HttpManager;
import common.base.lib.widget.listener.ShareDialogListener;
import lib.forum.app.event.ReloadEvent;
import retrofit2.Call;

/**
 * The share panel at the bottom of a screen: "分享给朋友" hands the link to Android's share sheet,
 * "复制链接" copies the in-app link. Built by Builder for one share channel (where it is opened).
 * In web mode it also offers "在浏览器打开" (the page in the browser) and, when asked, "刷新".
 * On a user's page it can offer the blacklist, unfollow, report and admin actions.
 */
public class ShareDialog extends Dialog {
    private final int shareChannel;
    private final TextView titleView;
    private final TextView copyView;
    private final ImageView imageView;
    private final View shareView;
    private final View outOpenView;
    private final boolean webMode;
    /**
     * The Builder itself is kept, so later calls such as setFollowed and showShare read its show
     * flags at that moment.
     */
    private final Builder options;
    private final TextView blacklistView;
    private final View unfollowView;
    /**
     * Starts true, so a user page offers "取消关注" when showUnfollow is set, until an unfollow
     * succeeds or setFollowed(false) is called.
     */
    private boolean followed = true;
    private ShareDialogListener listener;
    /**
     * Set only by showShare; the click handlers read these two, so showShare must run before the
     * panel's buttons are used.
     */
    private ShareEntity shareEntity;
    private LocalShareEntity localShareEntity;

    private ShareDialog(Context context, int shareChannel, boolean webMode, boolean showRefresh, Builder options) {
        super(context, R.style.DialogTheme);
        this.shareChannel = shareChannel;
        this.webMode = webMode;
        this.options = options;
        setContentView(R.layout.dialog_share);
        // Bottom gravity with full width and wrap-content height makes the window a sheet along
        // the bottom edge, only as tall as its rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.tv_share_title);
        copyView = findViewById(R.id.tv_copy_link);
        imageView = findViewById(R.id.iv_share_image);
        shareView = findViewById(R.id.tv_share_more);
        outOpenView = findViewById(R.id.tv_open_outside);
        // Fixed here from web mode; setOutOpenHidden can hide it later but never shows it outside
        // web mode.
        outOpenView.setVisibility(webMode ? View.VISIBLE : View.GONE);
        View refreshView = findViewById(R.id.tv_share_refresh);
        refreshView.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        refreshView.setOnClickListener(v -> {
            // Dismissing first means the listener acts on the page with the panel already gone;
            // with no listener the click only closes the panel.
            dismiss();
            if (listener != null) {
                listener.onRefresh();
            }
        });
        outOpenView.setOnClickListener(v -> {
            dismiss();
            // The browser gets getWebUrl, not the share URL; if no app handles ACTION_VIEW, the
            // panel just closes.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(shareEntity.getWebUrl()));
            if (view.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(view);
            }
        });
        shareView.setOnClickListener(v -> {
            dismiss();
            String title = shareEntity.getTitle();
            // A null word or an empty desc adds no line: with word "看看", title "T", desc "" and
            // url "u", the text is "看看\nT\nu".
            String word = shareEntity.getWord() == null ? "" : shareEntity.getWord() + "\n";
            String desc = TextUtils.isEmpty(shareEntity.getDesc()) ? "" : shareEntity.getDesc() + "\n";
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, word + title + "\n" + desc + shareEntity.getUrl());
            getContext().startActivity(Intent.createChooser(send, "分享到"));
        });
        copyView.setOnClickListener(v -> {
            dismiss();
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the title, but the copied text is the local entity's URL,
            // which can differ from the URL the share sheet sends.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareEntity.getTitle(), localShareEntity.getUrl()));
            Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
        blacklistView = findViewById(R.id.tv_share_blacklist);
        blacklistView.setOnClickListener(v -> {
            dismiss();
            // Picks remove or add from the entity's blacklist flag at click time, matching the
            // label showShare set; nothing happens without a listener.
            if (listener != null && localShareEntity.isInBlacklist()) {
                listener.onBlacklistRemove();
            } else if (listener != null) {
                listener.onBlacklistAdd();
            }
        });
        unfollowView = findViewById(R.id.tv_share_unfollow);
        unfollowView.setOnClickListener(v -> {
            dismiss();
            // The panel is gone before the request returns, so its result shows only as a toast or
            // as the page reloading.
            unfollow();
        });
        View reportView = findViewById(R.id.tv_share_report);
        reportView.setVisibility(options.showReport ? View.VISIBLE : View.GONE);
        reportView.setOnClickListener(v -> {
            dismiss();
            // Opens the server's report page inside the app; the entity supplies the rest of the
            // query after "id=report&".
            SystemWebviewActivity.jump(getContext(), HttpManager.getInstance().getBaseUrl()
                    + "web/page?id=report&" + localShareEntity.getReportQuery());
        });
        View adminView = findViewById(R.id.tv_share_admin);
        adminView.setVisibility(options.showAdmin ? View.VISIBLE : View.GONE);
        adminView.setOnClickListener(v -> {
            dismiss();
            // Opens the server's admin page inside the app for the entity's author id.
            SystemWebviewActivity.jump(getContext(), HttpManager.getInstance().getBaseUrl()
                    + "web/page?id=admin&uid=" + localShareEntity.getAuthorId());
        });
    }

    /** Stops following the page's user; the page loads again when the server agrees. */
    private void unfollow() {
        HttpManager.getInstance().create(UserService.class).followUser(localShareEntity.getUid(), 0)
                .enqueue(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> entity) {
                        // Hiding the row means a reopened panel will not offer unfollow again; the
                        // ReloadEvent asks the page to load its data anew.
                        setFollowed(false);
                        MyApplication.getBus().post(new ReloadEvent());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                        // onFail shows the generic request-failed string, while onOtherRet shows
                        // the server's own text for other return codes.
                        Toast.makeText(getContext(), R.string.http_request_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> entity, int ret) {
                        Toast.makeText(getContext(), entity.getText(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /** Whether the viewer follows the page's user: "取消关注" is offered only then. */
    public void setFollowed(boolean followed) {
        this.followed = followed;
        // Both conditions are needed: with showUnfollow true but followed false, for example, the
        // row stays GONE.
        unfollowView.setVisibility(options.showUnfollow && followed ? View.VISIBLE : View.GONE);
    }

    /** Shows the options for shareEntity; "复制链接" only with a local entity; the bitmap as a preview. */
    public void showShare(ShareEntity shareEntity, LocalShareEntity localShareEntity, Bitmap bitmap) {
        this.shareEntity = shareEntity;
        this.localShareEntity = localShareEntity;
        titleView.setText(shareEntity.getTitle());
        // The copy row depends only on whether a local entity was given, since its handler copies
        // that entity's URL.
        copyView.setVisibility(localShareEntity == null ? View.GONE : View.VISIBLE);
        imageView.setImageBitmap(bitmap);
        // A null bitmap hides the preview instead of showing an empty image.
        imageView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        // A user page means a local entity with a uid; the blacklist and unfollow rows both key on
        // it.
        boolean user = localShareEntity != null && localShareEntity.getUid() != null;
        blacklistView.setVisibility(user && options.showBlacklist ? View.VISIBLE : View.GONE);
        blacklistView.setText(user && localShareEntity.isInBlacklist() ? "移出黑名单" : "加入黑名单");
        // The result is also stored, so after a showShare for a non-user page, followed stays
        // false until setFollowed(true) is called.
        setFollowed(user && followed);
        show();
    }

    public void showShare(ShareEntity shareEntity, Bitmap bitmap) {
        // With no local entity, the copy link, blacklist and unfollow rows are hidden.
        showShare(shareEntity, null, bitmap);
    }

    public void setOnDialogListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    /** Hides "分享给朋友" (the page does not want to be shared). */
    public void setShareHidden(boolean hidden) {
        shareView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /** Hides "在浏览器打开" (web mode only). */
    public void setOutOpenHidden(boolean hidden) {
        // Web mode wins: without it the row stays hidden whatever is passed.
        outOpenView.setVisibility(hidden || !webMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Every show flag defaults to false, so a bare Builder gives only share, cancel and, with a
     * local entity, copy link.
     */
    public static class Builder {
        private final Context context;
        private final int shareChannel;
        private boolean webMode;
        private boolean showRefresh;
        private boolean showBlacklist;
        private boolean showUnfollow;
        private boolean showReport;
        private boolean showAdmin;

        public Builder(Context context, int shareChannel) {
            this.context = context;
            this.shareChannel = shareChannel;
        }

        /** Offers the page in the browser too. */
        public Builder setWebMode(boolean webMode) {
            this.webMode = webMode;
            return this;
        }

        public Builder setShowRefresh(boolean showRefresh) {
            this.showRefresh = showRefresh;
            return this;
        }

        public Builder setShowBlacklist(boolean showBlacklist) {
            this.showBlacklist = showBlacklist;
            return this;
        }

        public Builder setShowUnfollow(boolean showUnfollow) {
            this.showUnfollow = showUnfollow;
            return this;
        }

        public Builder setShowReport(boolean showReport) {
            this.showReport = showReport;
            return this;
        }

        public Builder setShowAdmin(boolean showAdmin) {
            this.showAdmin = showAdmin;
            return this;
        }

        public ShareDialog build() {
            // webMode and showRefresh are copied into the dialog, but the Builder is passed as
            // options, so flag changes made after build still reach showShare and setFollowed; the
            // report and admin rows are fixed when the dialog is built.
            return new ShareDialog(context, shareChannel, webMode, showRefresh, this);
        }
    }
}
