package lib.forum.app.event;

/**
 * The viewer followed (state 1) or unfollowed (0) the user uid.
 */
public class FollowStateEvent {
    private final String uid;
    private final int state;

    /**
     * uid is kept as a String, so compare it with equals(), not ==.
     */
    public FollowStateEvent(String uid, int state) {
        this.uid = uid;
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }
}
