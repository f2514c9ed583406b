package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.StringItem;

public abstract class InfoTextBaseBinding extends ViewDataBinding  {
  public final TextView mTextView;

  /**
   * Only executeBindings reads this field, and assigning it sets no dirty bit.
   */
  public StringItem mInfo;

  public InfoTextBaseBinding(View root, TextView textView) {
    super(null, root, 0);
    mTextView = textView;
  }
}
