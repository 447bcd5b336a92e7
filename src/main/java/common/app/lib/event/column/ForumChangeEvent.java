package common.app.lib.event.column;

/**
 * The user switched to another forum.
 */
public class ForumChangeEvent {
}
