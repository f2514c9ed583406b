// Stand-in for RecyclerView's LayoutManager under its minified name: height o and bottom padding B().
package app.list.prefetch;

public class w0_2 extends LayoutManager {
    public int mHeight;

    public int getPaddingBottom() {
        return 0;
    }
}
