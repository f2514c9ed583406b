/*
 * Draws each StarData as a ★ glyph at its x and y with its own paint, rotated by its rotation
 * about the canvas origin. setStars stores the array, enables drawing and requests a redraw.
 */
package com.lorleto.sleeprecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.media.StarData;

public class StarView extends View {
    public StarData[] stars;
    public boolean active;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStars(StarData[] stars) {
        this.stars = stars;
        active = true;
        invalidate();
    }

    public final void onDraw(Canvas canvas) {
        if (!active || stars == null || stars.length == 0) return;
        for (StarData star : stars) {
            canvas.save();
            canvas.rotate(star.rotation);
            canvas.drawText("★", star.x, star.y, star.paint);
            canvas.restore();
        }
    }
}
