/*
 * Maps its layout into ReportBaseBinding's eight fields and does no binding work of its own. The
 * constructor raises one bit and requests a rebind. The first pass clears it, so
 * hasPendingBindings turns false and stays false unless a caller raises a bit again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.NoiseView;
import com.lorleto.sleeprecorder.view.SessionView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Has no expressions. executeBindings only clears the flags, so every view stays as inflated and
 * is only referenced.
 */
public final class ReportBinding extends ReportBaseBinding  {
  /**
   * Maps layout ids to slots 1 to 9. Slot 0, the root, is the only view found by its binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  public ReportBinding(View root) {
    this(root, ViewDataBinding.mapBindings(root, 10, sViewsWithIds));
  }

  private ReportBinding(View root, Object[] bindings) {
    // Slot 3 is the scroll view and slot 9 the progress bar. Each slot number comes from
    // sViewsWithIds.
    super(root, (ScrollView)bindings[3], (NoiseView)bindings[7], (LinearLayoutCompat)bindings[6], (ProgressBar)bindings[9], (SessionView)bindings[5], (LinearLayoutCompat)bindings[4], (TextView)bindings[8], (Toolbar)bindings[2]);
    // The app bar at slot 1 is looked up but stored in no field.
    AppBarLayout appBarLayout = (AppBarLayout)bindings[1];
    mDirtyFlags = -1L;
    ((ConstraintLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Bit 0x2 keeps hasPendingBindings true until the first executeBindings clears it, even
      // though nothing is set from it.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
}

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.tool_bar, 2);
    sViewsWithIds.put(R.id.graphs_layout, 3);
    sViewsWithIds.put(R.id.session_view_layout, 4);
    sViewsWithIds.put(R.id.session_view, 5);
    sViewsWithIds.put(R.id.noise_view_layout, 6);
    sViewsWithIds.put(R.id.noise_view, 7);
    sViewsWithIds.put(R.id.text_view_info, 8);
    sViewsWithIds.put(R.id.progress_bar, 9);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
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
