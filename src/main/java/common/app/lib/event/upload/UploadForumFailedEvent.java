package common.app.lib.event.upload;

/**
 * A thread failed to post.
 */
public class UploadForumFailedEvent {
}
