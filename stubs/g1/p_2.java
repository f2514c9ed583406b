// Stand-in for DiffUtil's Range: old a..b, new c..d.
package g1;

public final class p_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public p_2() {
    }

    public p_2(int oldSize, int newSize) {
        this.a = 0;
        this.b = oldSize;
        this.c = 0;
        this.d = newSize;
    }
}
