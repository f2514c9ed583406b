/*
 * Binds a single TextView to the name of the current HeaderItem. The constructor raises bit 0x2
 * and requests a rebind. executeBindings then writes item.name, or null when no item is set, on
 * any pass where bit 0x1 or 0x2 was pending.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;

import adapter.TextBinder;
import app.media.HeaderItem;

public final class ItemTextBinding extends ItemTextBaseBinding  {
  public long mDirtyFlags;

  public ItemTextBinding(View root) {
    // Two slots: the root ConstraintLayout at index 0 and the text view at index 1. With no id map
    // passed, both are found by their binding tags.
    this(root, ViewDataBinding.mapBindings(root, 2, null));
  }

  private ItemTextBinding(View root, Object[] bindings) {
    super(root, (TextView)bindings[1]);
    mDirtyFlags = -1L;
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.mTextView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
}

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HeaderItem item = mItem;
    String itemName = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          itemName = item.name;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextBinder.setText(this.mTextView, itemName);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
