/*
 * Implements a dialog with one message and two buttons. Its views are looked up once in the
 * constructor. showInfo sets the message and both button texts and then shows the dialog. Each
 * button closes the dialog first and then calls the optional listener. When the dialog is
 * registered with a Lifecycle as an observer, the owner's ON_DESTROY closes it if it is still
 * showing.
 */
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarinix.forum.R;

/**
 * A message with a confirm and a cancel button. Added as an observer to a lifecycle, it closes
 * when its owner is destroyed.
 */
public class Custom2btnDialog extends Dialog implements LifecycleObserver {
    private final TextView tvContent;
    private final Button btnConfirm;
    private final Button btnCancel;
    private OnDialogClickListener listener;

    public Custom2btnDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content view has to be set before the findViewById calls, or the final view fields
        // would end up null.
        setContentView(R.layout.dialog_custom_2btn);
        tvContent = findViewById(R.id.tv_content);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(v -> {
            // Dismiss happens before the callback, so the listener already finds the dialog
            // closed; with no listener, a tap only closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public Button getConfirmButton() {
        return btnConfirm;
    }

    public Button getCancelButton() {
        return btnCancel;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /** Sets the message and the two button texts, then shows the dialog. */
    public void showInfo(String content, String confirm, String cancel) {
        tvContent.setText(content);
        btnConfirm.setText(confirm);
        btnCancel.setText(cancel);
        show();
    }

    /**
     * This only fires after the dialog has been passed to a Lifecycle's addObserver; otherwise the
     * destroy event never reaches this method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onOwnerDestroy() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
