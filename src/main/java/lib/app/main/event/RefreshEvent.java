package lib.app.main.event;

/**
 * Asks the home feed to reload: action "refresh_data" reloads in place, "refresh_action" also
 * scrolls to the top with the spinner.
 */
public class RefreshEvent {
    private final String action;

    /**
     * The action is held as given; nothing here checks it against the two known values.
     */
    public RefreshEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
