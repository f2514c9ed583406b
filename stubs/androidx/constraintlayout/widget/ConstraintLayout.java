// Stand-in for androidx ConstraintLayout: a plain LinearLayout (layouts give the orientation).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stacks children as a LinearLayout, where ConstraintLayout places them by constraints.
 */
public class ConstraintLayout extends android.widget.LinearLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
