// Stand-in for DiffUtil's Snake: start (a, b), end (c, d), e = found by the backward pass.
package g1;

public final class q_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean e;
}
