// Stand-in for RecyclerView's ItemDecoration: c is onDraw's task hook, d is onDrawOver.
package app.list.prefetch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class t0_2 {
    public void c(RecyclerView parent) {
    }

    public void d(Canvas canvas, RecyclerView parent) {
    }
}
