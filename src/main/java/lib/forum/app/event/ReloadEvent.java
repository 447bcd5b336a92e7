package lib.forum.app.event;

/**
 * Asks an open home page to load again (e.g. after its owner edited the meet-up profile).
 */
public class ReloadEvent {
}
