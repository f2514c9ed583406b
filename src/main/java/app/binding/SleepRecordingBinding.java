/*
 * Maps its layout into the nine fields of RecordTestBaseBinding and makes one of them,
 * mTextViewAction, clickable. The constructor creates a single ClickCallback with id 1 and raises
 * bit 0x2. The first executeBindings installs that callback, and each tap then reaches onClick,
 * which hands the view to mListener when that field is non-null. No data is bound, so later passes
 * change no view unless bit 0x2 is raised again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.SoundLevelView;
import com.lorleto.sleeprecorder.view.StarView;

import app.click.ClickCallback;
import app.click.ClickListener;
import handler.SessionClickHandler;

public final class SleepRecordingBinding extends RecordTestBaseBinding implements ClickListener {
  /**
   * Maps the ids of untagged views to slots 2 to 13. Slots 0 and 1 are the root and the action
   * text, found by binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  public final ClickCallback mCallbackDismiss;

  public SleepRecordingBinding(View root) {
    this(root, ViewDataBinding.mapBindings(root, 14, sViewsWithIds));
  }

  private SleepRecordingBinding(View root, Object[] bindings) {
    // Slot 1, the action text, becomes mTextViewAction, the only child view whose tag is cleared
    // below.
    super(root, (ConstraintLayout)bindings[3], (LinearLayoutCompat)bindings[4], (ProgressBar)bindings[13], (SoundLevelView)bindings[12], (StarView)bindings[2], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[5], (TextView)bindings[1]);
    // These four views are looked up but kept in no field.
    AppCompatImageView imageViewArrow = (AppCompatImageView)bindings[10];
    LinearLayoutCompat linearLayoutSwipe = (LinearLayoutCompat)bindings[9];
    LinearLayoutCompat linearLayoutTime = (LinearLayoutCompat)bindings[6];
    TextView textViewSwipe = (TextView)bindings[11];
    mDirtyFlags = -1L;
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.mTextViewAction.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // onClick does not read the id, so every callback this binding creates would reach the same
    // listener.
    this.mCallbackDismiss = new ClickCallback(this, 1, 0);
    synchronized(this) {
      // Bit 0x2 requests the one-time listener install in executeBindings.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
}

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.star_view, 2);
    sViewsWithIds.put(R.id.draggable_view, 3);
    sViewsWithIds.put(R.id.layout_timer, 4);
    sViewsWithIds.put(R.id.text_view_timer, 5);
    sViewsWithIds.put(R.id.linearLayoutTime, 6);
    sViewsWithIds.put(R.id.text_view_time, 7);
    sViewsWithIds.put(R.id.text_view_date, 8);
    sViewsWithIds.put(R.id.linearLayoutSwipe, 9);
    sViewsWithIds.put(R.id.image_view_arrow, 10);
    sViewsWithIds.put(R.id.text_view_swipe, 11);
    sViewsWithIds.put(R.id.sound_level_view, 12);
    sViewsWithIds.put(R.id.progress_bar, 13);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under the lock keeps any bit raised after this block for the next
      // pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.mTextViewAction.setOnClickListener(mCallbackDismiss);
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

  @Override
  public final void onClick(View view, int callbackId) {
    // Read the field once, so a setter on another thread cannot change it mid-click.
    SessionClickHandler listener = mListener;
    boolean hasListener = listener != null;
    if (hasListener) {
      listener.onClick(view);
    }
  }
}
