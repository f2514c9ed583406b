/*
 * Draws a bar chart of daily noise levels in decibels, with the last bar dated today. It adds five
 * labelled grid lines and a line marking the average of the positive values. setValues stores the
 * array and posts a NoiseUpdate. onDraw draws nothing until hasData is set, and it reads paints,
 * paddings, calendar and formats that the constructor does not set.
 */
package com.lorleto.sleeprecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import chart.NoiseUpdate;


public class NoiseView extends View {
    public static final int DEFAULT_VALUE = 0;

    public Paint averagePaint;
    public Paint averageLinePaint;
    public Paint barPaint;
    public Paint labelPaint;
    public Paint textPaint;
    public Paint gridPaint;
    public float leftPadding;
    public float bottomPadding;
    public float barWidth;
    public float barGap;
    public float chartHeight;
    public float lineHeight;
    public float dateOffset;
    public boolean hasData;
    public Calendar calendar;
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat dateFormat;
    public float[] values;

    public NoiseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        post(new NoiseUpdate(this, 1));
    }

    public void setValues(final float[] values) {
        this.values = values;
        post(new NoiseUpdate(this, 0));
    }

    /**
     * Whole values print without decimals and others with one, so 42.0 gives "42db" and 42.5 gives
     * "42.5db".
     */
    public static String formatDb(final float value) {
        return value % 1 == 0 ?
                String.format(Locale.getDefault(), "%d", (int) value) + "db" :
                String.format(Locale.getDefault(), "%.1f", value) + "db";
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasData || values == null || values.length == 0) return;

        long current = System.currentTimeMillis();
        int i = 0;
        int maxIndex = 0;
        int count = 0;
        float total = 0;

        calendar.setTimeInMillis(current);
        calendar.add(Calendar.DATE, -7);

        // maxIndex tracks the largest value. Only positive values enter the average, so days with
        // no reading do not lower it.
        for (i = 0; i < values.length; i++) {
            if (values[i] > values[maxIndex]) maxIndex = i;
            if (values[i] > 0) {
                total += values[i];
                count++;
            }
        }

        float average = total / count;
        float max = values[maxIndex];
        // Grid lines are labelled 0, gap, 2gap, 3gap and 4gap, so the top line equals max.
        float gap = max / 4;
        float spaceTop = 16;
        float margin = leftPadding + spaceTop;
        // Dividing by max + gap puts max at four fifths of chartHeight, on the top grid line. For
        // max 60, gap is 15, labels run from 0 to 60, and a bar of 60 reaches 4 * heightChartUnit.
        float scaleY = chartHeight / (max + gap);
        float heightChartUnit = chartHeight / 5;

        for (i = 0; i <= 4; i++) {
            // Grid lines are raised by half lineHeight, the same as spaceBottom below, so bar
            // bases sit on the zero line.
            float y = (getHeight() - bottomPadding) - (heightChartUnit * i);
            float top = (y - (lineHeight / 2)) - 0.5f;
            canvas.drawRect(margin, top, getWidth() - margin, top + 1, gridPaint);
            canvas.drawText(formatDb(gap * i), leftPadding, y - 1, labelPaint);
        }

        // The width between the margins is split into values.length + 1 steps, and bars sit on
        // steps 1 to n, leaving one step empty at each end.
        float stepX = (getWidth() - (margin * 2)) / (values.length + 1);
        for (i = 1; i <= values.length; i++) {
            float x = margin + (i * stepX);

            float extraSpace = barWidth / 2;
            float spaceBottom = getHeight() - bottomPadding - (lineHeight / 2);

            calendar.setTimeInMillis(current);
            // Bar i is dated n - i days before today; with 7 values, bar 1 is six days ago and bar
            // 7 is today.
            calendar.add(Calendar.DATE, -(values.length) + i);

            canvas.drawRect(
                    x - extraSpace,
                    spaceBottom - ((values[i - 1] / max) * max * scaleY),
                    x + extraSpace,
                    spaceBottom,
                    barPaint
            );

            // Day names sit 1.5 dateOffset above the bottom edge, and dates sit on it.
            float spaceDay = dateOffset * 1.5f;
            canvas.drawText(dayFormat.format(calendar.getTimeInMillis()), x, (getHeight() - spaceDay), textPaint);
            canvas.drawText(dateFormat.format(calendar.getTimeInMillis()), x, (getHeight()), textPaint);
        }

        // This uses the same mapping as the bars, so the average line meets the tops of bars of
        // equal value.
        float y = ((getHeight() - bottomPadding) - ((average / max) * max) * scaleY);
        float top = (y - (lineHeight / 2)) - 0.5f;
        canvas.drawRect(margin, top, getWidth() - margin, top + 1, averageLinePaint);

        canvas.drawText(formatDb(average), getWidth() - leftPadding, y - 1, averagePaint);
        canvas.drawText(App.instance.getString(R.string.average), margin, (y - 1) - lineHeight, averagePaint);
    }
}
