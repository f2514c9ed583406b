/*
 * Implementations must cope with being called off the main thread, because RecordingMenuListener
 * calls it from the database executor.
 */
package app.items;

/**
 * A screen that lists recordings. The adapter calls it after it deleted some, from any thread.
 */
public interface Selectable {
    void onRecordingsChanged();
}
