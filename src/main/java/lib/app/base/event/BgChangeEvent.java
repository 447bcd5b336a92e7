package lib.app.base.event;

/**
 * Posted when the signed-in user's background changed; position is the chosen cover, 1-based.
 */
public class BgChangeEvent {
    private final int position;

    /**
     * Subtract 1 before indexing a zero-based list of covers.
     */
    public BgChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
