/*
 * Immutable request carrying the asking page's tag and the URL of the image to save, both fixed at
 * construction.
 */
package common.app.lib.media.event;

/**
 * A page asks to save an image.
 */
public class SaveImageEvent {
    private final String tag;
    private final String url;

    public SaveImageEvent(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
