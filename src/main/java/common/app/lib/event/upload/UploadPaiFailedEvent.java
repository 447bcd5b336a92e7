package common.app.lib.event.upload;

/**
 * A pai failed to post.
 */
public class UploadPaiFailedEvent {
}
