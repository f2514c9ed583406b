/*
 * Creates the process-wide state in onCreate: the database, a cf1 around each of its three DAOs,
 * the preferences file with one shared editor, and the saved recording settings copied into
 * AudioConfig. The LiveData fields carry state between RecordService and the screens, and other
 * code reaches all of it through the static instance.
 */
package com.lorleto.sleeprecorder;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.media.ChunkItem;
import app.recording.util.AudioConfig;

import com.google.android.gms.internal.ads.cf1;
import com.lorleto.sleeprecorder.db.Database;

/**
 * The application: the database with one holder per DAO, the preferences, and the live values the
 * recording service shares with the screens.
 */
public class App extends Application {
    /**
     * Application.onCreate runs before any activity, service or receiver of the process is
     * created, so those components find this already set.
     */
    public static App instance;

    /**
     * The same object as instance.
     */
    public static Context appContext;

    public Database database;

    /**
     * Holders (field h) of the SessionDao, the recording DAO and the DecibelDao.
     */
    public cf1 sessionRepository;

    public cf1 recordingRepository;

    public cf1 decibelDaoHolder;

    /**
     * True while RecordService runs. Never null.
     */
    public final MutableLiveData recordingState = new MutableLiveData(false);

    /**
     * Milliseconds left before a delayed recording starts.
     */
    public final MutableLiveData startDelay = new MutableLiveData(0L);

    /**
     * The latest level in dB while recording.
     */
    public final MutableLiveData currentLevel = new MutableLiveData();

    /**
     * The id of the session saved last.
     */
    public final MutableLiveData finishedSession = new MutableLiveData();

    public SharedPreferences preferences;

    /**
     * One editor is shared by the whole app; its edits take effect only when commit or apply is
     * called on it.
     */
    public SharedPreferences.Editor editor;

    /**
     * The recording to save to Downloads once the storage permission is granted.
     */
    public ChunkItem pendingSaveItem;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: AudioConfig and the DAOs read App.instance.
        instance = this;
        appContext = this;

        // The database is created first because the holders wrap its DAO fields.
        database = new Database(this);
        sessionRepository = new cf1(database.sessionDao);
        recordingRepository = new cf1(database.recordingDao);
        decibelDaoHolder = new cf1(database.decibelDao);

        // This is the file name that PreferenceManager's default preferences use, so both read the
        // same settings.
        preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        editor = preferences.edit();

        // The saved sensitivity and activation delay are used by the next recording.
        AudioConfig.quality = preferences.getString("SHARED_PREFERENCES_SENSITIVITY", AudioConfig.quality);
        // The current static values act as defaults, so a key that was never saved, as on first
        // launch, leaves them unchanged.
        AudioConfig.lastTimestamp = preferences.getLong("SHARED_PREFERENCES_ACTIVATION_DELAY", AudioConfig.lastTimestamp);
    }
}
