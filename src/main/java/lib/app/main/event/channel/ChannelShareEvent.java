/*
 * An immutable holder: the constructor fills all five fields once, and the getters only read them
 * back. The posting code decides the values and the channel page consumes them.
 */
package lib.app.main.event.channel;

import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * A channel tab's float entrance and share data, handed to the channel page that shows them.
 */
public class ChannelShareEvent {
    private final FloatEntrance floatEntrance;
    private final String shareUrl;
    private final String shareTitle;
    private final int shareModel;
    private final ChannelAuthEntity channel;

    public ChannelShareEvent(FloatEntrance floatEntrance, String shareUrl, String shareTitle, int shareModel,
                             ChannelAuthEntity channel) {
        // All fields are final, so a receiver sees exactly the values given when the event was
        // made; the constructor checks none of them for null.
        this.floatEntrance = floatEntrance;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareModel = shareModel;
        this.channel = channel;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareModel() {
        return shareModel;
    }
}
