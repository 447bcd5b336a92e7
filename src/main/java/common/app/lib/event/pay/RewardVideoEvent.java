package common.app.lib.event.pay;

/**
 * The end of a reward video a page asked for (state, and the order's nonce as data).
 */
public class RewardVideoEvent {
    private final String tag;
    private final int state;
    private final String data;

    /**
     * data holds the order's nonce as a string. The values of state are not named here.
     */
    public RewardVideoEvent(String tag, int state, String data) {
        this.tag = tag;
        this.state = state;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public int getState() {
        return state;
    }

    public String getData() {
        return data;
    }
}
