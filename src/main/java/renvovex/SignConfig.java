package renvovex;

/**
 * The salt of the reward signatures the web pages check.
 */
public class SignConfig {
    /**
     * Changing this breaks every signature the pages check against.
     */
    private static final String SALT = "drarinix_forum";

    public static String getSalt() {
        return SALT;
    }
}
