/*
 * Draws a 24-bar histogram with one bar per hour of the day. Each bar is shaded along a ramp from
 * the sky color to the night color, with its hour label and count written vertically. setValues
 * stores the counts and posts a KindTask, and onDraw scales every bar against the largest count.
 */
package com.lorleto.sleeprecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorleto.sleeprecorder.R;

import app.recording.util.AudioConfig;
import app.tasks.KindTask;

import java.util.Locale;

public class FrequencyView extends View {
    public Paint barPaint;
    public Paint textPaint;
    public Paint countPaint;
    public int[] colors;
    public String[] labels;
    public int[] values;
    public float textHeight;
    public float topPadding;
    public float scale;
    public float barWidth;
    public boolean hasData;

    public FrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        textPaint.setTextSize(24);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setTypeface(AudioConfig.typeface);

        countPaint = new Paint(textPaint);
        countPaint.setColor(Color.LTGRAY);
        countPaint.setTypeface(AudioConfig.typeface);

        int skyColor = ContextCompat.getColor(getContext(), R.color.sky);
        int startRed = Color.red(skyColor);
        int startGreen = Color.green(skyColor);
        int startBlue = Color.blue(skyColor);

        int nightColor = ContextCompat.getColor(getContext(), R.color.night);
        int endRed = Color.red(nightColor);
        int endGreen = Color.green(nightColor);
        int endBlue = Color.blue(nightColor);

        // Each channel steps by its distance over 24 using integer division, and the sign is
        // restored so the ramp can run either way. For example, red 0 to 240 gives a step of 10,
        // so bar 23 gets red 230 and stops short of the end color.
        int redIncrement = Math.abs(endRed - startRed) / 24;
        redIncrement = endRed < startRed ? -redIncrement : redIncrement;

        int greenIncrement = Math.abs(endGreen - startGreen) / 24;
        greenIncrement = endGreen < startGreen ? -greenIncrement : greenIncrement;

        int blueIncrement = Math.abs(endBlue - startBlue) / 24;
        blueIncrement = endBlue < startBlue ? -blueIncrement : blueIncrement;

        colors = new int[24];
        labels = new String[24];
        for (int i = 0; i < 24; i++){
            colors[i] = Color.rgb(
                    startRed + redIncrement * i,
                    startGreen + greenIncrement * i,
                    startBlue + blueIncrement * i
            );

            labels[i] = String.format(Locale.getDefault(), "%02d:00", i);
        }

        Rect bounds = new Rect();
        // The height of one lowercase glyph, used below to center the rotated labels across each
        // bar's width.
        textPaint.getTextBounds("a", 0, 1, bounds);
        textHeight = bounds.height();
        topPadding = 80;

        barPaint = new Paint();
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // values may hold at most 24 entries, since colors and labels are read at the same index.
        if (!hasData || values == null || values.length == 0) return;

        barWidth = (float) getWidth() / values.length;
        float drawHeight = getHeight() - topPadding;
        int maxIndex = 0;
        for (int i = 0; i < values.length; i++){
            if (values[i] > values[maxIndex]) maxIndex = i;
        }
        // The tallest bar fills the whole height above topPadding; with no counts all bars are flat.
        scale = values[maxIndex] == 0 ? 0 : drawHeight / values[maxIndex];

        for (int i = 0; i < values.length; i++){
            float top = getHeight() - (scale * values[i]) - topPadding;
            float left = i * barWidth;
            float bottom = getHeight() - topPadding;
            float right = left + barWidth;

            barPaint.setColor(colors[i]);

            // Widening each bar by one pixel on both sides makes neighbors overlap, hiding seams
            // left by fractional bar widths.
            float extraGap = 1;
            canvas.drawRect(left - extraGap, top, right + extraGap, bottom, barPaint);

            canvas.save();
            canvas.translate(0, getHeight() - 8);
            // After moving to 8 px above the bottom and rotating by -90 degrees, text x runs
            // upward and text y runs rightward across the view.
            canvas.rotate(-90f);

            // Glyphs extend left of this baseline, so placing it (barWidth - textHeight) / 2 in
            // from the right edge centers them. With barWidth 40 and textHeight 10, the baseline
            // is 15 px from the right edge and the text spans 15 to 25 px.
            float textCenter = right - (Math.abs(left - right) - textHeight)/2;

            canvas.drawText(labels[i], 0, textCenter, textPaint);

            String count = "";
            if (values[i] > 0){
                count = String.valueOf(values[i]);
            }

            // A rotated x of topPadding + 8 puts the count 16 px above the bar base, and zero
            // counts draw an empty string.
            canvas.drawText(count, topPadding + 8, textCenter, countPaint);

            canvas.restore();
        }
    }

    public void setValues(int[] nights) {
        values = nights;
        post(new KindTask(10, this));
    }
}
