/*
 * Collects the settings screen's views: five buttons, two spinners for activation delay and
 * sensitivity, a record-test area with a sound level view and a background text, a version text
 * and a toolbar. Every view is final and set once in the constructor. Only itemListener can
 * change, by direct assignment, and no setter or rebind is tied to it here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import handler.SessionClickHandler;

import com.lorleto.sleeprecorder.view.SoundLevelView;
import com.google.android.material.button.MaterialButton;

public abstract class BaseSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    public final MaterialButton applicationSettingsButton;
    public final MaterialButton deleteDataButton;
    public final MaterialButton googlePlayButton;
    public final MaterialButton privacyPolicyButton;
    public final MaterialButton recordTestButton;
    public final FrameLayout recordTestLayout;
    /**
     * Plain field with no setter; any reader sees whatever was last assigned.
     */
    public SessionClickHandler itemListener;
    public final SoundLevelView soundLevelView;
    public final Spinner activationDelaySpinner;
    public final Spinner sensitivitySpinner;
    /** The settings screen animates its alpha. */
    public final TextView recordTestBackground;
    public final Toolbar toolbar;
    public final TextView versionText;

    /**
     * Parameter order differs from field order: recordTestBackground follows recordTestButton and
     * versionText follows sensitivitySpinner, so callers must match this list.
     */
    public BaseSettingsBinding(View view, MaterialButton applicationSettingsButton,
            MaterialButton deleteDataButton, MaterialButton googlePlayButton,
            MaterialButton privacyPolicyButton, MaterialButton recordTestButton, TextView recordTestBackground,
            FrameLayout recordTestLayout, SoundLevelView soundLevelView,
            Spinner activationDelaySpinner, Spinner sensitivitySpinner, TextView versionText,
            Toolbar toolbar) {
        // No binding component and no observed fields are handed to the base class.
        super(null, view, 0);
        this.applicationSettingsButton = applicationSettingsButton;
        this.deleteDataButton = deleteDataButton;
        this.googlePlayButton = googlePlayButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.recordTestButton = recordTestButton;
        this.recordTestBackground = recordTestBackground;
        this.recordTestLayout = recordTestLayout;
        this.soundLevelView = soundLevelView;
        this.activationDelaySpinner = activationDelaySpinner;
        this.sensitivitySpinner = sensitivitySpinner;
        this.versionText = versionText;
        this.toolbar = toolbar;
    }
}
