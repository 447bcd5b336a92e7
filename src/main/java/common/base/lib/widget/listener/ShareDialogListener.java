package common.base.lib.widget.listener;

/**
 * Told of the share dialog's extra actions; each does nothing unless overridden.
 */
public class ShareDialogListener {

    /**
     * Called after the panel has closed.
     */
    public void onRefresh() {
    }

    public void onBlacklistAdd() {
    }

    public void onBlacklistRemove() {
    }
}
