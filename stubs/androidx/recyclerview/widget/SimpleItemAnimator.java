// Stand-in for androidx SimpleItemAnimator: rows are never animated, so the flag has no effect.
package androidx.recyclerview.widget;

import app.list.prefetch.ItemAnimator;

public class SimpleItemAnimator extends ItemAnimator {
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
