package com.qianfanyun.base.entity.event.reward;

/**
 * A reward video is loaded and ready to show.
 */
public class PreloadSuccessEvent {
    public final String eventKey;
    /**
     * Kept as Object, so the receiver casts it to the video type it expects.
     */
    public final Object video;

    public PreloadSuccessEvent(String eventKey, Object video) {
        this.eventKey = eventKey;
        this.video = video;
    }
}
