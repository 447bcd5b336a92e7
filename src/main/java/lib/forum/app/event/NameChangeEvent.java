package lib.forum.app.event;

/**
 * The signed-in user changed their username.
 */
public class NameChangeEvent {
    private final String userName;

    /**
     * Carries only the new username. Profile changes come as UserInfoEvent.
     */
    public NameChangeEvent(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
