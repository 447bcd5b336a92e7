package g.i0.a.e0.callback;

/**
 * Callback without arguments.
 */
public interface Callback {
    /**
     * Invoked with no arguments, so any needed state must be captured by the implementation.
     */
    void call();
}
