// Stand-in for appcompat's DrawableUtils: its empty state set.
package androidx.appcompat.widget;

public final class v1_2 {
    public static final int[] a = new int[0];
}
