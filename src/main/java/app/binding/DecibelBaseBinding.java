/*
 * Holds the views of a recording row, handed in by a subclass constructor, plus three mutable
 * fields that the subclass reads during binds and clicks. The superclass gets a null component and
 * no observed fields. DecibelBinding implements the two abstract setters: each stores its argument
 * and requests a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.view.DecibelView;

import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.media.ChunkItem;

public abstract class DecibelBaseBinding extends ViewDataBinding  {
  public final DecibelView mDecibelView;

  public final AppCompatImageView mMoreButton;

  public final AppCompatImageView mPlayButton;

  public final AppCompatSeekBar mSeekBar;

  public final TextView mAlbumText;

  public final TextView mInfoText;

  public final View mDivider;

  /**
   * Read by DecibelBinding.executeBindings to fill the texts and the seek bar. Neither setter
   * writes it.
   */
  public ChunkItem mSession;

  /**
   * Set by setSession. On every click it is the object whose handleClick receives the event.
   */
  public RecordingAdapter mSessionData;

  /**
   * Set by setHandlers and passed along as the second argument of handleClick.
   */
  public RecyclerView.ViewHolder mHandlers;

  public DecibelBaseBinding(View root, DecibelView decibelView, AppCompatImageView moreButton, AppCompatImageView playToggle, AppCompatSeekBar seekBar, TextView albumText, TextView infoText, View divider) {
    super(null, root, 0);
    mDecibelView = decibelView;
    mMoreButton = moreButton;
    mPlayButton = playToggle;
    mSeekBar = seekBar;
    mAlbumText = albumText;
    mInfoText = infoText;
    mDivider = divider;
  }

  public abstract void setSession(RecordingAdapter sessionData);

  public abstract void setHandlers(RecyclerView.ViewHolder handlers);
}
