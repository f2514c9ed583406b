// Stand-in for appcompat's DrawableUtils: its empty state set.
package androidx.appcompat.widget;

public final class DrawableUtils {
    public static final int[] EMPTY_STATE_SET = new int[0];
}
