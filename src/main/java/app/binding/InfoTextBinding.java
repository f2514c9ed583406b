/*
 * Binds a single TextView to the text of the current StringItem. The constructor raises bit 0x2
 * and requests a rebind. executeBindings then writes info.text, or null when no item is set, on
 * any pass where bit 0x1 or 0x2 is pending.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;

import adapter.TextBinder;
import app.media.StringItem;

public final class InfoTextBinding extends InfoTextBaseBinding  {
  public long mDirtyFlags;

  public InfoTextBinding(View root) {
    // mapBindings with one slot yields the text view at index 0.
    super(root, (TextView)ViewDataBinding.mapBindings(root, 1, null)[0]);
    mDirtyFlags = -1L;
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
    StringItem info = mInfo;
    String infoText = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (info != null) {
          infoText = info.text;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextBinder.setText(this.mTextView, infoText);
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
