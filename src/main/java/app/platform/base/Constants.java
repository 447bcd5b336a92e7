package app.platform.base;

/**
 * Values the ad API needs.
 */
public class Constants {
    /** The kind of app asking (1: the forum app). */
    public static final int TYPE = 1;
}
