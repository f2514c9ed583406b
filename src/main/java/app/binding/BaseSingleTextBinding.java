/*
 * Binding base that pairs one text view with a LabeledItem whose label a subclass shows; data is a
 * plain public field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.LabeledItem;

public abstract class BaseSingleTextBinding extends ViewDataBinding {

    public LabeledItem data;
    public final TextView textView;

    public BaseSingleTextBinding(View view, TextView textView) {
        super(null, view, 0);
        this.textView = textView;
    }
}
