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

/**
 * Binding base for the settings screen: five buttons, two spinners, a sound level view, two texts
 * and a toolbar.
 */
public abstract class BaseSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final MaterialButton button4;
    public final MaterialButton button5;
    public final FrameLayout frameLayout;
    public SessionClickHandler itemListener;
    public final SoundLevelView soundLevelView;
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final TextView textView;
    public final Toolbar toolbar;
    public final TextView textView2;

    /**
     * Parameter order differs from field order: textView follows button5 and textView2 follows
     * spinner2, so callers must match this list.
     */
    public BaseSettingsBinding(View view, MaterialButton button1, MaterialButton button2,
            MaterialButton button3, MaterialButton button4, MaterialButton button5, TextView textView,
            FrameLayout frameLayout, SoundLevelView soundLevelView, Spinner spinner1, Spinner spinner2,
            TextView textView2, Toolbar toolbar) {
        super(null, view, 0);
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.soundLevelView = soundLevelView;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.textView2 = textView2;
        this.toolbar = toolbar;
    }
}
