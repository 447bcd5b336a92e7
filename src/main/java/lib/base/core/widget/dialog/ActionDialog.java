/*
 * Builds a confirm-or-cancel dialog entirely in code: a message line above a row of two buttons,
 * cancel on the left and confirm on the right. The constructor lays the views out once,
 * show(content, ok, cancelText) fills the three texts and opens the dialog, and callers attach
 * click handlers through getConfirmView and getCancelView, which return the same TextView objects
 * every time, so listeners set before or after show stay attached.
 */
package lib.base.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinix.forum.R;

import lib.common.util.DensityUtil;

/**
 * A question with a confirm and a cancel button; the caller sets their clicks.
 */
public class ActionDialog extends Dialog {
    private final TextView message;
    private final TextView confirm;
    private final TextView cancel;

    public ActionDialog(Context context) {
        super(context, R.style.DialogTheme);
        int pad = DensityUtil.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        message = text(context, R.color.color_333333, pad);
        LinearLayout buttons = new LinearLayout(context);
        cancel = text(context, R.color.color_666666, pad);
        confirm = text(context, R.color.color_main, pad);
        // Width 0 with weight 1 on both buttons splits the row evenly between them, whatever the
        // length of their texts.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Gives all three texts the same look: centred, padded pad pixels on every side (16 dp from
     * the constructor), and coloured from the given colour resource id.
     */
    private static TextView text(Context context, int color, int pad) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(context.getResources().getColor(color));
        return view;
    }

    public void show(String content, String ok, String cancelText) {
        message.setText(content);
        confirm.setText(ok);
        cancel.setText(cancelText);
        show();
    }

    public View getConfirmView() {
        return confirm;
    }

    public View getCancelView() {
        return cancel;
    }
}
