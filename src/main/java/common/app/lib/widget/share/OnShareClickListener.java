package common.app.lib.widget.share;

/**
 * Told when the top bar's share button is tapped.
 */
public interface OnShareClickListener {

    /**
     * A single method, so a lambda can implement it.
     */
    void onShareClick();
}
