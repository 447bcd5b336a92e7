package lib.forum.app.event.user;

/**
 * The viewer set a remark name for a user.
 */
public class RemarkEvent {
    private final String remarkName;

    /**
     * Carries only the new remark, not which user it is for.
     */
    public RemarkEvent(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
