package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.HeaderItem;

public abstract class ItemTextBaseBinding extends ViewDataBinding  {
  public final TextView mTextView;

  /**
   * Only executeBindings reads this field, and assigning it sets no dirty bit.
   */
  public HeaderItem mItem;

  public ItemTextBaseBinding(View root, TextView textView) {
    super(null, root, 0);
    mTextView = textView;
  }
}
