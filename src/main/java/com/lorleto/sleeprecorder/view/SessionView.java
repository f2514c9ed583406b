/*
 * Draws a bar chart of daily session durations in milliseconds, with the last bar dated today,
 * five grid lines and an average line, laid out like the noise chart. All labels use one unit
 * picked from the largest value, so the axis and the average read alike. setValues stores the
 * array and posts a SessionUpdate, and onDraw draws nothing until hasData is set.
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
import java.util.concurrent.TimeUnit;

import chart.SessionUpdate;

public class SessionView extends View {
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
    public long[] values;

    public SessionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        post(new SessionUpdate(this, 1));
    }

    public void setValues(final long[] values) {
        this.values = values;
        post(new SessionUpdate(this, 0));
    }

    /**
     * Each field wraps within the next larger unit, so hours wrap at 24. 5,400,000 ms gives "1h
     * 30m" for "h", "30m 0s" for "m" and "0s" for any other unit.
     */
    public static String formatDuration(String unit, long time) {
        long hr = TimeUnit.MILLISECONDS.toHours(time) % TimeUnit.DAYS.toHours(1);
        long min = TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1);
        long sec = TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1);

        if (unit.equals("h")) {
            return String.format(Locale.getDefault(), "%dh %dm", hr, min);
        } else if (unit.equals("m")) {
            return String.format(Locale.getDefault(), "%dm %ds", min, sec);
        }
        return String.format(Locale.getDefault(), "%ds", sec);
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasData || values == null || values.length == 0) return;

        long current = System.currentTimeMillis();
        int maxIndex = 0;
        int count = 0;
        long totalDuration = 0;

        calendar.setTimeInMillis(current);
        calendar.add(Calendar.DATE, -7);

        // maxIndex tracks the largest value. Only positive values enter the average, so empty days
        // do not lower it.
        for (int i = 0; i < values.length; i++) {
            // Values are widened to float here, so sums and comparisons keep only float precision.
            float value = values[i];
            if (value > values[maxIndex]) maxIndex = i;
            if (value > 0) {
                totalDuration += value;
                count++;
            }
        }

        float average = (float) totalDuration / count;
        float max = values[maxIndex];
        String unit;

        // One hour or more gives "h", one minute or more gives "m", and anything less gives
        // seconds. For a max of 5,400,000 the grid reads 0h 0m, 0h 22m, 0h 45m, 1h 7m and 1h 30m.
        if (max >= 3600000L) {
            unit = "h";
        }
        else if (max >= 60000L){
            unit = "m";
        }
        else {
            unit = "s";
        }

        float gap = max / 4;
        float spaceTop = 16;
        float margin = leftPadding + spaceTop;
        // As in the noise chart, max lands at four fifths of chartHeight, on the top grid line.
        float scaleY = chartHeight / (max + gap);
        float heightChartUnit = chartHeight / 5;

        for (int i = 0; i <= 4; i++) {
            float y = (getHeight() - bottomPadding) - (heightChartUnit * i);
            float top = (y - (lineHeight / 2)) - 0.5f;
            canvas.drawRect(margin, top, getWidth() - margin, top + 1, gridPaint);
            // The cast to long drops fractional milliseconds before formatting.
            canvas.drawText(formatDuration(unit, (long) (gap * i)), leftPadding, y - 1, labelPaint);
        }

        // Bars sit on steps 1 to n of the n + 1 equal steps between the margins.
        float stepX = (getWidth() - (margin * 2)) / (values.length + 1);
        for (int i = 1; i <= values.length; i++) {
            float x = margin + (i * stepX);

            float extraSpace = barWidth / 2;
            float spaceBottom = getHeight() - bottomPadding - (lineHeight / 2);

            calendar.setTimeInMillis(current);
            // Bar i is dated n - i days before today, so the last bar is today.
            calendar.add(Calendar.DATE, -(values.length) + i);

            canvas.drawRect(
                    x - extraSpace,
                    spaceBottom - ((values[i - 1] / max) * max * scaleY),
                    x + extraSpace,
                    spaceBottom,
                    barPaint
            );

            float spaceDay = dateOffset * 1.5f;
            canvas.drawText(dayFormat.format(calendar.getTimeInMillis()), x, (getHeight() - spaceDay), textPaint);
            canvas.drawText(dateFormat.format(calendar.getTimeInMillis()), x, (getHeight()), textPaint);
        }

        // The average line uses the bar mapping, so it meets the tops of bars of equal duration.
        float y = ((getHeight() - bottomPadding) - ((average / max) * max) * scaleY);
        float top = (y - (lineHeight / 2)) - 0.5f;

        canvas.drawRect(margin, top, getWidth() - margin, top + 1, averageLinePaint);
        // The average value is labelled at the right of its line, and the caption goes above it at
        // the left.
        canvas.drawText(formatDuration(unit, (long) average), getWidth() - leftPadding, y - 1, averagePaint);
        canvas.drawText(App.instance.getString(R.string.average), margin, (y - 1) - lineHeight, averagePaint);
    }
}
