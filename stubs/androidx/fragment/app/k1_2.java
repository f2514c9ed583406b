// Stand-in for the minified androidx fragment class whose a() a merged lambda calls.
package androidx.fragment.app;

public class k1_2 {
    public void a() {
    }
}
