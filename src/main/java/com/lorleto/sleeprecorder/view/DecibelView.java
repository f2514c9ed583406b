/*
 * Draws a decibel graph by painting its path field with its paint field. setValues posts a
 * DecibelGraphUpdate carrying the values to the UI thread, and onDraw paints nothing until hasData
 * is set and values is non-empty.
 */
package com.lorleto.sleeprecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import chart.DecibelGraphUpdate;

import java.util.ArrayList;
import java.util.List;

public class DecibelView extends View {
    public static final int DEFAULT_LEVEL = 0;

    public Paint paint;
    public Path path;
    public ArrayList values;
    public boolean hasData;

    public DecibelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData || values == null || values.size() == 0) return;

        canvas.drawPath(path, paint);
    }

    public void setValues(final List<Float> values) {
        post(new DecibelGraphUpdate(this, 10, values));
    }
}
