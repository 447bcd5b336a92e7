package com.qianfanyun.base.entity.event.pai;

/**
 * Posted when the user unfollows the topic at this position of the my-topics list.
 */
public class PaiTopicUnFollowEvent {
    /**
     * Index into the list as it stood when posted; removing items first shifts it.
     */
    private final int position;

    public PaiTopicUnFollowEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
