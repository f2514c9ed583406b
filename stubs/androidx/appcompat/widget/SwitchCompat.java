// Stand-in for androidx SwitchCompat: a plain Switch.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform Switch, unlike androidx, which extends CompoundButton.
 */
public class SwitchCompat extends android.widget.Switch {
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
