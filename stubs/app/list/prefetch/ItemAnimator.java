// Stand-in for RecyclerView's ItemAnimator: rows are not animated.
package app.list.prefetch;

public class ItemAnimator {
    public void endAnimations() {
    }
}
