// Stand-in for DiffUtil's PostponedUpdate: a position in its own list, its distance from the end, removal or not.
package app.list.prefetch;

public final class o_2 {
    public int a;
    public int b;
    public boolean c;

    public o_2(int position, int currentPosition, boolean removal) {
        this.a = position;
        this.b = currentPosition;
        this.c = removal;
    }
}
