// Stand-in for androidx SimpleItemAnimator: rows are never animated, so the flag has no effect.
package androidx.recyclerview.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
