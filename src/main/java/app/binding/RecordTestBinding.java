/*
 * Passes the views of a settings-like layout to BaseSettingsBinding's constructor in the order
 * that constructor expects. The constructor builds one ClickCallback per button and raises bit
 * 0x2. The resulting executeBindings installs the callbacks and sets the label, and every later
 * click arrives at onClick, which forwards it to the inherited itemListener if one is set. Nothing
 * in this class raises another bit, so later passes change no view unless bit 0x2 is raised again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.SoundLevelView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import adapter.TextBinder;
import app.click.ClickCallback;
import app.click.ClickListener;
import handler.SessionClickHandler;

/**
 * Binds the record-test layout. Five buttons share one click dispatcher, and versionText gets a
 * fixed string on the first bind.
 */
public final class RecordTestBinding extends BaseSettingsBinding implements ClickListener {
  /**
   * Maps the ids of untagged views to slots 7 to 13 of the bindings array.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  public final ClickCallback mCallbackGooglePlay;

  public final ClickCallback mCallbackApplicationSettings;

  public final ClickCallback mCallbackDeleteData;

  public final ClickCallback mCallbackPrivacyPolicy;

  public final ClickCallback mCallbackRecordTest;

  public RecordTestBinding(View root) {
    // Fourteen slots: tagged views fill 0 to 6 and id-mapped views fill 7 to 13.
    this(root, ViewDataBinding.mapBindings(root, 14, sViewsWithIds));
  }

  private RecordTestBinding(View root, Object[] bindings) {
    // Slot 0 is the root ConstraintLayout, slots 1 to 5 are the buttons and slot 6 is the version
    // label. The remaining slots fill the constructor's other view parameters.
    super(root, (MaterialButton)bindings[5], (MaterialButton)bindings[2], (MaterialButton)bindings[4], (MaterialButton)bindings[3], (MaterialButton)bindings[1], (TextView)bindings[12], (FrameLayout)bindings[11], (SoundLevelView)bindings[10], (Spinner)bindings[13], (Spinner)bindings[9], (TextView)bindings[6], (Toolbar)bindings[8]);
    // The app bar is looked up but kept in no field.
    AppBarLayout appBarLayout = (AppBarLayout)bindings[7];
    mDirtyFlags = -1L;
    this.applicationSettingsButton.setTag(null);
    this.deleteDataButton.setTag(null);
    this.googlePlayButton.setTag(null);
    this.privacyPolicyButton.setTag(null);
    this.recordTestButton.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.versionText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The second argument is the id that onClick switches on: applicationSettingsButton gets id 5,
    // deleteDataButton id 2, googlePlayButton id 4, privacyPolicyButton id 3 and recordTestButton
    // id 1.
    this.mCallbackGooglePlay = new ClickCallback(this, 4, 0);
    this.mCallbackApplicationSettings = new ClickCallback(this, 5, 0);
    this.mCallbackDeleteData = new ClickCallback(this, 2, 0);
    this.mCallbackPrivacyPolicy = new ClickCallback(this, 3, 0);
    this.mCallbackRecordTest = new ClickCallback(this, 1, 0);
    synchronized(this) {
      // Bit 0x2 marks the initial bind. executeBindings installs the listeners and the text only
      // while this bit is set.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 7);
    sViewsWithIds.put(R.id.tool_bar, 8);
    sViewsWithIds.put(R.id.spinner_sensitivity, 9);
    sViewsWithIds.put(R.id.sound_level_view_test, 10);
    sViewsWithIds.put(R.id.layout_record_test, 11);
    sViewsWithIds.put(R.id.button_record_test_background, 12);
    sViewsWithIds.put(R.id.spinner_activation_delay, 13);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared under the lock, so a bit raised after this block triggers
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.applicationSettingsButton.setOnClickListener(mCallbackApplicationSettings);
      this.deleteDataButton.setOnClickListener(mCallbackDeleteData);
      this.googlePlayButton.setOnClickListener(mCallbackGooglePlay);
      this.privacyPolicyButton.setOnClickListener(mCallbackPrivacyPolicy);
      this.recordTestButton.setOnClickListener(mCallbackRecordTest);
      // The label text is a constant, so it is written once and never refreshed.
      TextBinder.setText(this.versionText, "v2.32");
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
  public final void onClick(View view, int id) {
    // The listener is read once, so every case sees the same one.
    SessionClickHandler listener = itemListener;
    boolean hasListener = listener != null;
    // Ids 1 to 5 all forward the clicked view to the same listener, which must tell the buttons
    // apart by the view itself. Any other id is ignored, as is every click while itemListener is
    // null.
    switch(id) {
      case 1: {
        if (hasListener) {
          listener.onClick(view);
        }
        break;
      }
      case 2: {
        if (hasListener) {
          listener.onClick(view);
        }
        break;
      }
      case 3: {
        if (hasListener) {
          listener.onClick(view);
        }
        break;
      }
      case 4: {
        if (hasListener) {
          listener.onClick(view);
        }
        break;
      }
      case 5: {
        if (hasListener) {
          listener.onClick(view);
        }
        break;
      }
    }
  }
}
