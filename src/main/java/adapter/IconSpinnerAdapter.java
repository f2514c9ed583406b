/*
 * Builds spinner rows from the platform's simple dropdown item layout and passes every row, in
 * both the closed spinner and the open list, through withIcon. withIcon sets the shared typeface
 * and puts the icon for the same position at the row's start, so the icons array is read by the
 * label's position and must be at least as long as labels.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.recording.util.AudioConfig;

/**
 * Spinner rows of a label with its icon at the start. icons and labels are indexed alike.
 */
public final class IconSpinnerAdapter extends ArrayAdapter<String> {
    public final int[] icons;

    public IconSpinnerAdapter(Context context, int[] icons, String[] labels) {
        super(context, android.R.layout.simple_spinner_dropdown_item, labels);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withIcon(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withIcon(position, super.getDropDownView(position, convertView, parent));
    }

    public View withIcon(int position, View view) {
        TextView textView = (TextView) view;
        textView.setTypeface(AudioConfig.typeface);
        // Passing 0 for top, end and bottom leaves those sides empty. An icons array shorter than
        // labels throws ArrayIndexOutOfBoundsException here for the missing positions.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[position], 0, 0, 0);
        // The gap between icon and text is set equal to the row's own start padding, so the
        // spacing matches the row's inset.
        textView.setCompoundDrawablePadding(textView.getPaddingStart());
        return textView;
    }
}
