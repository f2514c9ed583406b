/*
 * Binds a recording row. It turns the current ChunkItem into an info line, an optional starred
 * album line and a seek bar maximum, and routes three view clicks to one handler. Setters and the
 * constructor raise bits in mDirtyFlags under the object lock and then call requestRebind.
 * executeBindings later takes and clears those bits in one synchronized step and updates only the
 * views its bits select. Clicks go through ClickCallback objects that are built once in the
 * constructor and installed on the first bind.
 */
package app.binding;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.DecibelView;

import adapter.TextBinder;
import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.media.ChunkItem;
import app.recording.util.AppUtils;
import app.click.ClickCallback;
import app.click.ClickListener;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DecibelBinding extends DecibelBaseBinding implements ClickListener {
  /**
   * Maps the layout ids of views that carry no binding tag to their slots 7 to 9 in the array
   * mapBindings returns.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bits 0x1 and 0x8 drive executeBindings, and setSession and setHandlers raise 0x2 and 0x4.
   * Every access happens under synchronized(this).
   */
  public long mDirtyFlags;

  public final ConstraintLayout mRoot;

  public final ClickCallback mCallbackMore;

  public final ClickCallback mCallbackRoot;

  public final ClickCallback mCallbackPlay;

  public DecibelBinding(View root) {
    // mapBindings returns ten slots: tagged views fill slots 0 to 6, and the views listed in
    // sViewsWithIds fill 7 to 9.
    this(root, ViewDataBinding.mapBindings(root, 10, sViewsWithIds));
  }

  private DecibelBinding(View root, Object[] bindings) {
    super(root, (DecibelView)bindings[9], (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[5], (AppCompatSeekBar)bindings[4], (TextView)bindings[3], (TextView)bindings[2], (View)bindings[8]);
    // The card around the seek bar is looked up but kept in no field.
    CardView seekBarContainer = (CardView)bindings[7];
    mDirtyFlags = -1L;
    // Clears the binding tags the layout placed on these views, now that they have been mapped.
    this.mMoreButton.setTag(null);
    this.mPlayButton.setTag(null);
    ((CardView)bindings[0]).setTag(null);
    mRoot = (ConstraintLayout)bindings[1];
    mRoot.setTag(null);
    this.mSeekBar.setTag(null);
    this.mAlbumText.setTag(null);
    this.mInfoText.setTag(null);
    // Lets the data binding library find this binding again from the root view.
    root.setTag(R.id.dataBinding, this);
    // Ids are 1 for the row layout, 2 for the play toggle (mPlayButton) and 3 for the more
    // button, and onClick treats them alike.
    this.mCallbackMore = new ClickCallback(this, 3, 0);
    this.mCallbackRoot = new ClickCallback(this, 1, 0);
    this.mCallbackPlay = new ClickCallback(this, 2, 0);
    synchronized(this) {
      // Only bit 0x8 is left set. Because 0x8 falls inside the 0x9 mask, the first executeBindings
      // both installs the listeners and runs the session branch.
      this.mDirtyFlags = 8L;
    }
    requestRebind();
}

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.seek_bar_container, 7);
    sViewsWithIds.put(R.id.view, 8);
    sViewsWithIds.put(R.id.decibel_view, 9);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags together means a setter that runs after this block marks a
    // fresh bind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass works from one ChunkItem. A null session leaves every value
    // below null.
    ChunkItem session = mSession;
    Long sessionDuration = null;
    String album = null;
    String title = null;
    String artist = null;
    String albumText = null;
    // Non-zero when bit 0x1 or the first-bind bit 0x8 is set.
    long sessionFlags = dirtyFlags & 0x9L;
    String infoText;
    int seekBarMax;
    int albumVisibility;
    if (sessionFlags != 0) {
      if (session != null) {
        sessionDuration = session.duration;
        album = session.album;
        title = session.title;
        artist = session.artist;
      }
      Handler mainHandler = AppUtils.mainHandler;
      // An album that is null, empty or only spaces hides the album line.
      if (album != null && !album.trim().isEmpty()) {
        albumVisibility = View.VISIBLE;
      } else {
        albumVisibility = View.GONE;
      }
      String artistText = " | " + artist;
      String durationText;
      if (sessionDuration == null) {
        durationText = "";
      } else {
        StringBuilder builder = new StringBuilder(" | ");
        long durationMs = sessionDuration;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // For 125000 ms, minutes is 2 and seconds is 125 modulo 60, which is 5, giving " | 2m 5s".
        // 120000 ms gives " | 2m", and 45000 ms gives " | 45s".
        long minutes = unit.toMinutes(durationMs);
        long seconds = unit.toSeconds(durationMs) % TimeUnit.MINUTES.toSeconds(1L);
        String formatted;
        // "Xm Ys" or "Xm" from one minute on, otherwise "Ys"
        if (minutes >= 1L) {
          Locale locale = Locale.getDefault();
          formatted = seconds > 0L ? String.format(locale, "%dm %ds", minutes, seconds)
              : String.format(locale, "%dm", minutes);
        } else {
          formatted = String.format(Locale.getDefault(), "%ds", unit.toSeconds(durationMs));
        }
        durationText = builder.append(formatted).toString();
      }
      // With a duration of 125000 ms, the line reads title, " | ", artist, then " | 2m 5s". With
      // no duration, the last part is dropped.
      infoText = title + artistText + durationText;
      // TextUtils.isEmpty rejects only null and empty, so an album of spaces still gets the star
      // prefix even though its line is hidden.
      albumText = TextUtils.isEmpty(album) ? "" : "\u2605 " + album;
      long durationValue;
      if (sessionDuration == null) {
        durationValue = 0L;
      } else {
        durationValue = sessionDuration;
      }
      // The seek bar max is the duration in milliseconds. The round-trip check throws
      // ArithmeticException for any duration beyond the int range, about 24.8 days.
      seekBarMax = (int) durationValue;
      if (durationValue != seekBarMax) {
        throw new ArithmeticException();
      }
    } else {
      // These values are never applied, because the apply step below is guarded by the same
      // sessionFlags test.
      albumVisibility = 0;
      seekBarMax = 0;
      infoText = null;
    }
    // Listeners are installed only on the first bind. The ClickCallback fields are final, so they
    // never need reinstalling.
    if ((dirtyFlags & 0x8L) != 0) {
      this.mMoreButton.setOnClickListener(mCallbackMore);
      this.mPlayButton.setOnClickListener(mCallbackPlay);
      this.mRoot.setOnClickListener(mCallbackRoot);
    }
    if (sessionFlags != 0) {
      this.mSeekBar.setMax(seekBarMax);
      TextBinder.setText(this.mAlbumText, albumText);
      this.mAlbumText.setVisibility(albumVisibility);
      TextBinder.setText(this.mInfoText, infoText);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit, including the first-bind bit, still awaits executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setSession(RecordingAdapter sessionData) {
    // The adapter is stored before the bit is raised, so any bind or click after this call sees
    // it.
    this.mSessionData = sessionData;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged();
    requestRebind();
  }

  @Override
  public final void setHandlers(RecyclerView.ViewHolder handlers) {
    this.mHandlers = handlers;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged();
    requestRebind();
  }

  @Override
  public final void onClick(View view, int callbackId) {
    // Read the fields once, so a setter on another thread cannot change them mid-click.
    RecordingAdapter sessionData = this.mSessionData;
    RecyclerView.ViewHolder handlers = this.mHandlers;
    boolean hasSessionData = sessionData != null;
    // All three ids are handled the same way: the click goes to handleClick together with the
    // stored ViewHolder. While no adapter is set, the click is dropped.
    switch(callbackId) {
      case 1: {
        if (hasSessionData) {
          sessionData.handleClick(view, handlers);
        }
        break;
      }

      case 2: {
        if (hasSessionData) {
          sessionData.handleClick(view, handlers);
        }
        break;
      }
      case 3: {
        if (hasSessionData) {
          sessionData.handleClick(view, handlers);
        }
        break;
      }
    }
  }
}
