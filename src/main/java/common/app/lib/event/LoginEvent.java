package common.app.lib.event;

/**
 * The user signed in.
 */
public class LoginEvent {
}
