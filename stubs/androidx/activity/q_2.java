// Stand-in for an androidx.activity class whose b() KindTask kind 2 runs; it has nothing to do here.
package androidx.activity;

public class q_2 {
    public void b() {
    }
}
