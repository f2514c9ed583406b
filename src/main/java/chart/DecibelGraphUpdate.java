/*
 * Filters a recording's level list down to the drawable values, then turns them into a closed,
 * filled Path that DecibelView later draws. Each point is spaced evenly across the width and
 * scaled so the largest level touches the top. The new values and path are stored on the view,
 * which is then redrawn.
 */
package chart;

import android.graphics.Paint;
import android.graphics.Path;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.DecibelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on DecibelView's UI thread (kind 10): keeps the recording's levels and builds the filled
 * level graph across the view, scaled to the largest level.
 */
public final class DecibelGraphUpdate implements Runnable {
    public final DecibelView view;
    public final List<Float> levels;

    public DecibelGraphUpdate(DecibelView view, int kind, List<Float> levels) {
        this.view = view;
        this.levels = levels;
    }

    @Override
    public final void run() {
        DecibelView view = this.view;
        // Stored levels can be null (NULL rows) or -Infinity (silent reads); neither is drawn.
        ArrayList values = new ArrayList();
        // Starting at 0 means an all-negative list leaves max at 0, and every point then sits on
        // the bottom edge.
        float max = 0f;
        if (levels != null) {
            for (Float level : levels) {
                if (level != null && !level.isNaN() && !level.isInfinite()) {
                    values.add(level);
                    max = Math.max(max, level);
                }
            }
        }
        view.values = values;

        // The paint is made once and reused by later updates.
        if (view.paint == null) {
            view.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.paint.setColor(view.getContext().getColor(R.color.sky));
            view.paint.setStyle(Paint.Style.FILL);
        }

        float width = view.getWidth();
        float height = view.getHeight();
        Path path = new Path();
        path.moveTo(0f, height);
        int count = values.size();
        for (int i = 0; i < count; i++) {
            float level = (Float) values.get(i);
            // Points spread evenly: with 5 values and a width of 400, x runs 0, 100, 200, 300,
            // 400, and a single value sits at the right edge.
            float x = count == 1 ? width : width * i / (count - 1);
            // Negative levels clamp to 0; a level of 30 against a max of 60 gives ratio 0.5, so y
            // is half the height.
            float ratio = max > 0f ? Math.max(0f, level) / max : 0f;
            path.lineTo(x, height - ratio * height);
        }
        // Dropping to the bottom-right corner and closing back to the start encloses the area
        // under the curve for the fill.
        path.lineTo(width, height);
        path.close();
        view.path = path;

        view.hasData = true;
        view.invalidate();
    }
}
