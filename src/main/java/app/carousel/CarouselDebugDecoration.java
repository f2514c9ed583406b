package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleto.sleeprecorder.R;
import com.google.android.material.carousel.CarouselLayoutManager;


import tasks.PendingTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mode decides which fields the constructor filled; each callback ignores the other mode.
 */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    // 0: draws debug keylines, 1: runs the stored task
    public final int mode;
    public final Object primary;
    public Object secondary;

    /**
     * Primary is a magenta Paint and secondary starts as an empty list, so onDrawOver draws nothing until
     * secondary is replaced.
     */
    public CarouselDebugDecoration() {
        super();
        this.mode = 0;
        this.primary = new Paint();
        this.secondary = Collections.unmodifiableList(new ArrayList());
        ((Paint) this.primary).setStrokeWidth(5.0F);
        ((Paint) this.primary).setColor(Color.MAGENTA);
    }

    /**
     * Here primary holds the task, which onDraw runs as a Runnable.
     */
    public CarouselDebugDecoration(ViewModelProvider source, PendingTask task) {
        super();
        this.mode = 1;
        this.secondary = source;
        this.primary = task;
    }

    @Override
    public final void onDraw(RecyclerView parent) {
        switch (this.mode) {
            case 1:
                ((Runnable) this.primary).run();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        switch (this.mode) {
            case 0: {
                Paint paint = (Paint) this.primary;
                // Replaces the stroke width of 5 set in the constructor.
                paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

                for (KeylineItem item : (List<KeylineItem>) this.secondary) {
                    // blend of magenta and blue with a blue weight of 0
                    float inverseRatio = 1.0F - 0.0F;
                    float alpha = Color.alpha(Color.BLUE) * 0.0F + Color.alpha(Color.MAGENTA) * inverseRatio;
                    float red = Color.red(Color.BLUE) * 0.0F + Color.red(Color.MAGENTA) * inverseRatio;
                    float green = Color.green(Color.BLUE) * 0.0F + Color.green(Color.MAGENTA) * inverseRatio;
                    float blue = Color.blue(Color.BLUE) * 0.0F + Color.blue(Color.MAGENTA) * inverseRatio;
                    paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
                    float cutoff = ((CarouselLayoutManager)parent.getLayoutManager()).E();
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    float endY = layoutManager.mHeight - layoutManager.getPaddingBottom();
                    // Draws a vertical line at x = 0 from the E() value down to the height minus the bottom padding.
                    canvas.drawLine(0.0F, cutoff, 0.0F, endY, paint);
                }

                return;
            }
            default:
                return;
        }
    }
}
