/*
 * Collects SettingsListener callbacks under the instance lock; notifyListeners gives each waiting
 * listener the result once and empties the list, so a listener added afterwards waits for the next
 * result.
 */
package app.base.core.util.settings.listener;

import java.util.ArrayList;
import java.util.List;

import app.settings.SettingsListener;

/**
 * The listeners waiting for the next settings result; each one is told once.
 */
public class ListenerRegistry {
    private final List<SettingsListener> listeners = new ArrayList<>();

    public synchronized void addListener(SettingsListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners(boolean success) {
        List<SettingsListener> waiting;
        // The copy is taken and the list cleared under the lock, and the callbacks run on the copy
        // outside it. A callback that calls addListener therefore causes no
        // ConcurrentModificationException, and the re-added listener waits for the next round.
        synchronized (this) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (SettingsListener listener : waiting) {
            listener.onBaseSettingReceived(success);
        }
    }
}
