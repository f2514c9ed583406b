/*
 * Sets up and refreshes the session chart drawn by SessionView by assigning the view's public
 * paint, format and size fields directly. Kind 1 builds the paints, the calendar, the day and date
 * formats and the pixel spacing; every other kind just sets hasData. Whatever the kind,
 * chartHeight is then taken again from the view's height and the view is invalidated, so the next
 * draw sees the change. Nothing here works unless a kind 1 run has happened first, since only that
 * run creates the paints.
 */
package chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.SessionView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Runs on SessionView's UI thread. Kind 1 (posted from the constructor) builds the paints, calendar
 * and date formats and sizes the chart; kind 0 (posted by setValues) marks the data present and
 * redraws.
 */
public final class SessionUpdate implements Runnable {
    public final SessionView view;
    public final int kind;

    public SessionUpdate(SessionView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SessionView view = this.view;
        // Posts to the same view are handled in turn, so the setup posted earlier always precedes
        // a data update.
        if (kind == 1) {
            Context context = view.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // 12 sp as pixels under the current font scale; density 2 with scale 1 gives 24 px.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.getResources().getDisplayMetrics());

            view.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.textPaint.setColor(context.getColor(R.color.white));
            view.textPaint.setTextSize(textSize);
            view.textPaint.setTextAlign(Paint.Align.CENTER);

            // Grid labels end at leftPadding, left of the grid.
            view.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.labelPaint.setColor(context.getColor(R.color.grey_light));
            view.labelPaint.setTextSize(textSize);
            view.labelPaint.setTextAlign(Paint.Align.RIGHT);

            view.averagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.averagePaint.setColor(context.getColor(R.color.gold));
            view.averagePaint.setTextSize(textSize);
            view.averagePaint.setTextAlign(Paint.Align.LEFT);

            view.averageLinePaint = new Paint();
            view.averageLinePaint.setColor(context.getColor(R.color.gold));

            view.gridPaint = new Paint();
            int grey = context.getColor(R.color.grey_light);
            // An alpha of 80 out of 255 leaves the grid the same grey but only about 31% opaque.
            view.gridPaint.setColor(Color.argb(80, Color.red(grey), Color.green(grey), Color.blue(grey)));

            view.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.barPaint.setColor(context.getColor(R.color.sky));

            view.calendar = Calendar.getInstance();
            view.dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
            view.dateFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());

            Paint.FontMetrics metrics = view.textPaint.getFontMetrics();
            // Since ascent is negative, the difference is one full text line; ascent -22 with
            // descent 6 yields 28 px.
            view.lineHeight = metrics.descent - metrics.ascent;
            view.dateOffset = view.lineHeight;
            // Room for the day and date lines under the bars.
            view.bottomPadding = view.lineHeight * 3;
            // Room for a duration label as wide as "00h 00m" plus an 8 dp gap, which is 16 px at
            // density 2.
            view.leftPadding = view.labelPaint.measureText("00h 00m") + 8 * density;
            view.barWidth = 16 * density;
            view.barGap = 8 * density;
        } else {
            view.hasData = true;
        }
        // The height is known once the view is laid out, which is before the data arrives.
        view.chartHeight = view.getHeight() - view.bottomPadding - view.lineHeight;
        view.invalidate();
    }
}
