package app.settings;

/**
 * Told once whether the settings could be loaded.
 */
public interface SettingsListener {

    /**
     * false when loading failed; each registration hears once.
     */
    void onBaseSettingReceived(boolean success);
}
