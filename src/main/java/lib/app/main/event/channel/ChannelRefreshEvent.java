package lib.app.main.event.channel;

/**
 * Asks the column of the channel tab with this tag to reload.
 */
public class ChannelRefreshEvent {
    private final String tag;

    /**
     * The tag is held as given; nothing here checks that a tab has it.
     */
    public ChannelRefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
