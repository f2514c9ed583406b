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
 * Binds the record-test layout. Five buttons share one click dispatcher, and textView2 gets a
 * fixed string on the first bind.
 */
public final class RecordTestBinding extends BaseSettingsBinding implements ClickListener {
  /**
   * Maps layout ids to slots 7 to 13 of the bindings array. Slots 0 to 6 are filled without this
   * map.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  public final ClickCallback mCallbackStop;

  public final ClickCallback mCallbackStart;

  public final ClickCallback mCallbackSave;

  public final ClickCallback mCallbackDiscard;

  public final ClickCallback mCallbackBack;

  public RecordTestBinding(View rooted) {
    // The 14 must match the slots read in the private constructor, which are indices 0 to 13.
    this(rooted, ViewDataBinding.mapBindings(rooted, 14, sViewsWithIds));
  }

  private RecordTestBinding(View rooted, Object[] bindings) {
    super(rooted, (MaterialButton)bindings[5], (MaterialButton)bindings[2], (MaterialButton)bindings[4], (MaterialButton)bindings[3], (MaterialButton)bindings[1], (TextView)bindings[12], (FrameLayout)bindings[11], (SoundLevelView)bindings[10], (Spinner)bindings[13], (Spinner)bindings[9], (TextView)bindings[6], (Toolbar)bindings[8]);
    AppBarLayout appBarLayout = (AppBarLayout)bindings[7];
    mDirtyFlags = -1L;
    this.button1.setTag((Object)null);
    this.button2.setTag((Object)null);
    this.button3.setTag((Object)null);
    this.button4.setTag((Object)null);
    this.button5.setTag((Object)null);
    ((ConstraintLayout)bindings[0]).setTag((Object)null);
    this.textView2.setTag((Object)null);
    rooted.setTag(R.id.dataBinding, this);
    // The second argument is the id that onClick switches on: button1 gets id 5, button2 id 2,
    // button3 id 4, button4 id 3 and button5 id 1.
    this.mCallbackStop = new ClickCallback(this, 4, 0);
    this.mCallbackStart = new ClickCallback(this, 5, 0);
    this.mCallbackSave = new ClickCallback(this, 2, 0);
    this.mCallbackDiscard = new ClickCallback(this, 3, 0);
    this.mCallbackBack = new ClickCallback(this, 1, 0);
    synchronized(this) {
      // Bit 0x2 marks the initial bind. Q0 installs the listeners and the text only while this bit
      // is set.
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
    // Taking and clearing the flags under the lock keeps any flag set during binding for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.button1.setOnClickListener(mCallbackStart);
      this.button2.setOnClickListener(mCallbackSave);
      this.button3.setOnClickListener(mCallbackStop);
      this.button4.setOnClickListener(mCallbackDiscard);
      this.button5.setOnClickListener(mCallbackBack);
      TextBinder.setText(this.textView2, "v2.32");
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
  public final void onClick(View callbackArg_0, int callbackArg_1) {
    // localize variables for thread safety
    SessionClickHandler listenerItemListener = itemListener;
    // itemListener != null
    boolean itemListenerJavaLangObjectNull = (listenerItemListener) != (null);
    // Ids 1 to 5 all forward the same way, and any other id is ignored. A null itemListener turns
    // the click into a no-op.
    switch(callbackArg_1) {
      case 1: {
        // itemListener != null
        if (itemListenerJavaLangObjectNull) {
          listenerItemListener.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // itemListener != null
        if (itemListenerJavaLangObjectNull) {
          listenerItemListener.onClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        // itemListener != null
        if (itemListenerJavaLangObjectNull) {
          listenerItemListener.onClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        // itemListener != null
        if (itemListenerJavaLangObjectNull) {
          listenerItemListener.onClick(callbackArg_0);
        }
        break;
      }
      case 5: {
        // itemListener != null
        if (itemListenerJavaLangObjectNull) {
          listenerItemListener.onClick(callbackArg_0);
        }
        break;
      }
    }
  }
}
