package viewmodel;

import androidx.lifecycle.b0_2;

/**
 * State of the settings screen's test recording.
 */
public class SettingsViewModel {
    /**
     * True while the test recording runs.
     */
    public final b0_2 recording = new b0_2();

    /**
     * The latest test level in dB, null after the test stops.
     */
    public final b0_2 testResult = new b0_2();
}
