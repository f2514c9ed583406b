/*
 * A mutable holder with public fields and no logic; paint stays null until assigned.
 */
package app.media;

import android.graphics.Paint;

/**
 * One star of StarView: its position, its rotation about the canvas origin and its paint.
 */
public final class StarData {
    public float x;
    public float y;
    public float rotation;
    public Paint paint;
}
