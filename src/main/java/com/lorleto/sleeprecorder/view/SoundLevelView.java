/*
 * Shows a horizontal sound-level bar that glides to each new level. animateTo runs a one-second
 * decelerating animation of the bar's right edge, and each frame resizes levelRect and redraws.
 * Nothing is drawn and animateTo does nothing until active is set. The constructor posts a
 * KindTask for the remaining setup.
 */
package com.lorleto.sleeprecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import app.tasks.KindTask;

import com.lorleto.sleeprecorder.R;

public class SoundLevelView extends View implements ValueAnimator.AnimatorUpdateListener {
    public Paint backgroundPaint;
    public Paint levelPaint;

    public ValueAnimator animator;
    public RectF backgroundRect;
    public RectF levelRect;
    public int[] barColors;
    public float maxWidth;
    public boolean active;

    public SoundLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        levelPaint = new Paint();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_surface));

        animator = new ValueAnimator();
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);

        // Five fixed colors are kept in barColors, while the constructor leaves levelPaint at its
        // default color.
        barColors = new int[5];
        barColors[0] = Color.parseColor("#AEEA00");
        barColors[1] = Color.parseColor("#FFD600");
        barColors[2] = Color.parseColor("#FFAB00");
        barColors[3] = Color.parseColor("#FF6D00");
        barColors[4] = Color.parseColor("#DD2C00");

        backgroundRect = new RectF(0, 0, 0, 0);
        levelRect = new RectF(0, 0, 0, 0);

        post(new KindTask(11, this));
    }

    public final void onDraw(Canvas canvas) {
        if (!active) return;
        canvas.drawRect(backgroundRect, backgroundPaint);
        canvas.drawRect(levelRect, levelPaint);
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        // The bar always fills the view's height; only its width animates.
        levelRect.set(0, 0, (float) animator.getAnimatedValue(), getHeight());
        invalidate();
    }

    public final void animateTo(float ratio) {
        if (!active) return;

        // Starting from the current right edge lets a new level take over mid-animation without a
        // jump. A ratio of 0.5 with maxWidth 600 targets 300 px.
        animator.setFloatValues(levelRect.right, ratio * maxWidth);
        animator.start();
    }
}
