package viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * State of the settings screen's test recording.
 */
public class SettingsViewModel {
    /**
     * True while the test recording runs.
     */
    public final MutableLiveData recording = new MutableLiveData();

    /**
     * The latest test level in dB, null after the test stops.
     */
    public final MutableLiveData testResult = new MutableLiveData();
}
