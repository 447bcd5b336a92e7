/*
 * Wraps a themed Dialog built from dialog_permission and looks up its title, message and confirm
 * button once. Every setter changes the live view and returns the builder for chaining, and show
 * and dismiss act on that same dialog. The button has no click handling of its own, so without
 * setConfirmListener a click leaves the dialog open.
 */
package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarinix.forum.R;

/**
 * A titled explanation with one confirm button (why a permission is needed).
 */
public class PermissionDialogBuilder {
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnConfirm;

    private PermissionDialogBuilder(Context context) {
        // The layout must contain tv_title, tv_message and btn_confirm; otherwise findViewById
        // returns null and the setters throw a NullPointerException.
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_permission);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvMessage = dialog.findViewById(R.id.tv_message);
        btnConfirm = dialog.findViewById(R.id.btn_confirm);
    }

    /**
     * Each call builds a new dialog. Showing a Dialog needs an Activity context.
     */
    public static PermissionDialogBuilder with(Context context) {
        return new PermissionDialogBuilder(context);
    }

    public PermissionDialogBuilder setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public PermissionDialogBuilder setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public PermissionDialogBuilder setMessageColor(int color) {
        tvMessage.setTextColor(color);
        return this;
    }

    public PermissionDialogBuilder setConfirmText(String text) {
        btnConfirm.setText(text);
        return this;
    }

    public PermissionDialogBuilder setConfirmColor(int color) {
        btnConfirm.setTextColor(color);
        return this;
    }

    /**
     * Replaces any earlier listener. The listener must call dismiss itself for the dialog to
     * close.
     */
    public PermissionDialogBuilder setConfirmListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
        return this;
    }

    /**
     * With false, the back key no longer closes the dialog.
     */
    public PermissionDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
