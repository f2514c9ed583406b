// Stand-in for an androidx.activity class whose static a(l_2) KindTask kind 1 runs; it has nothing to do here.
package androidx.activity;

public class l_2 {
    public static void a(l_2 target) {
    }
}
