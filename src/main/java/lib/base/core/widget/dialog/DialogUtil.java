package lib.base.core.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog helpers.
 */
public class DialogUtil {

    /** A "加载中..." progress dialog, not yet shown. */
    public static ProgressDialog createProgressDialog(Context context) {
        // The caller shows and dismisses it. The message is a literal, not a string resource.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        return dialog;
    }
}
