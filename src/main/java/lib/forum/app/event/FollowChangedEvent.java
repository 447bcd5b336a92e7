package lib.forum.app.event;

/**
 * A follow changed: the viewer now follows (state 1) or no longer follows (0) the user uid.
 */
public class FollowChangedEvent {
    private final int uid;
    private final int state;

    /**
     * uid is an int here, while FollowStateEvent carries it as a String.
     */
    public FollowChangedEvent(int uid, int state) {
        this.uid = uid;
        this.state = state;
    }

    public int getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }
}
