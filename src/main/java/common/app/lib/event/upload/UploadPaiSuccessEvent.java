/*
 * Immutable notice carrying the sid of the newly posted pai, set once.
 */
package common.app.lib.event.upload;

/**
 * A pai was posted.
 */
public class UploadPaiSuccessEvent {
    private final int sid;

    public UploadPaiSuccessEvent(int sid) {
        this.sid = sid;
    }

    public int getSid() {
        return sid;
    }
}
