package lib.forum.app.event;

/**
 * Asks an open home page to redraw its header.
 */
public class RefreshHeaderEvent {
}
