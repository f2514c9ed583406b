// Stand-in for DiffUtil's Diagonal: matching run at old a, new b, of length c.
package g1;

public final class m_2 {
    public final int a;
    public final int b;
    public final int c;

    public m_2(int x, int y, int size) {
        this.a = x;
        this.b = y;
        this.c = size;
    }
}
