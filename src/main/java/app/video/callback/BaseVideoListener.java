package app.video.callback;

/**
 * Shown and closed, the callbacks every video listener has.
 */
public interface BaseVideoListener {

    void onShow();

    void onClose();
}
