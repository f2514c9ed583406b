/*
 * Declares the views of a settings row, a label and two switches, and the settings item whose text
 * a subclass binds into the label. No binding component or observed fields are passed to the
 * parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.media.TextItem;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public final TextView labelView;

    public final SwitchCompat loopSwitch;
    public final SwitchCompat playNextSwitch;

    public TextItem settings;

    public SettingsBindingBase(View view, SwitchCompat loop, SwitchCompat next,
                               TextView label) {
        super(null, view, 0);
        this.loopSwitch = loop;
        this.playNextSwitch = next;
        this.labelView = label;
    }
}
