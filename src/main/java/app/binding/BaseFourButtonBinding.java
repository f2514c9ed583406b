package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import handler.SessionClickHandler;

/**
 * Binding base for a screen with three material buttons (primary for recordings, secondary for
 * statistics, tertiary for settings) and a record fab, all reporting to one SessionClickHandler.
 */
public abstract class BaseFourButtonBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    public final MaterialButton primaryButton;
    public final FloatingActionButton fab;
    public SessionClickHandler itemListener;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;

    public BaseFourButtonBinding(View view, MaterialButton primaryButton,
            FloatingActionButton fab, MaterialButton secondaryButton, MaterialButton tertiaryButton) {
        super(null, view, 0);
        this.primaryButton = primaryButton;
        this.fab = fab;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }
}
