/*
 * Two-row dialog that answers a web page's file input: choosing opens the system picker, and any
 * other way of closing answers with no files. The picking flag tells the dismiss listener whether
 * to answer now or to leave that to the picker's result. answer() delivers one result to each
 * stored callback and then drops it, so the page hears at most once per callback.
 */
package com.drarinix.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.drarinix.forum.R;

import lib.common.util.DensityUtil;

/**
 * Lets the user pick the files a page's file input asks for ("选择文件") or cancel; the page
 * hears the files, or none.
 */
public class PhotoDialog extends Dialog {
    private ValueCallback<Uri[]> fileCallback;
    private WebChromeClient.FileChooserParams params;
    private com.tencent.smtt.sdk.ValueCallback<Uri[]> x5FileCallback;
    private boolean picking;

    public PhotoDialog(Context context) {
        super(context, R.style.DialogTheme);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(row(context, "选择文件", () -> pick(context)));
        box.addView(row(context, "取消", this::dismiss));
        setContentView(box);
        setOnDismissListener(d -> {
            // Closing to start the picker leaves the callbacks waiting; closing any other way,
            // through the cancel row or back, answers null.
            if (picking) {
                picking = false;
            } else {
                answer(null);
            }
        });
    }

    private static TextView row(Context context, String text, Runnable action) {
        TextView row = new TextView(context);
        row.setText(text);
        int padding = DensityUtil.dpToPx(context, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> action.run());
        return row;
    }

    public void setFileCallback(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        this.fileCallback = callback;
        this.params = params;
    }

    public void setX5FileCallback(com.tencent.smtt.sdk.ValueCallback<Uri[]> callback,
                                  com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        this.x5FileCallback = callback;
    }

    /** Opens the system's file picker for the page's input; its answer goes to the page. */
    private void pick(Context context) {
        // Without params or a ComponentActivity there is nothing to launch, so dismissing here
        // answers null.
        if (params == null || !(context instanceof ComponentActivity)) {
            dismiss();
            return;
        }
        picking = true;
        dismiss();
        // One-slot array so the result lambda can reach the launcher, which is assigned only after
        // the lambda is created.
        ActivityResultLauncher<android.content.Intent>[] launcher = new ActivityResultLauncher[1];
        // Registering with a fixed key outside the lifecycle is allowed, and the result handler
        // unregisters it so the next pick can reuse the key.
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("photo_dialog",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // parseResult gives the picked Uris on success and null on cancel; both
                    // callbacks receive the same value.
                    answer(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                    launcher[0].unregister();
                });
        launcher[0].launch(params.createIntent());
    }

    private void answer(Uri[] files) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(files);
            // Dropping the callback after use makes any later answer() a no-op for it.
            fileCallback = null;
        }
        if (x5FileCallback != null) {
            x5FileCallback.onReceiveValue(files);
            x5FileCallback = null;
        }
    }
}
