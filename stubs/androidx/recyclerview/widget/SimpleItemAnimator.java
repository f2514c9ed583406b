// Stand-in for androidx SimpleItemAnimator: rows are never animated, the flag is only kept.
package androidx.recyclerview.widget;

import app.list.prefetch.ItemAnimator;

public class SimpleItemAnimator extends ItemAnimator {
    public boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
