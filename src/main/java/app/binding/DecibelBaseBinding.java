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

/**
 * Holds the recording-row views plus three variables. mSession feeds the texts and the seek bar,
 * while mSessionData and mHandlers are only read at click time.
 */
public abstract class DecibelBaseBinding extends ViewDataBinding  {
  public final DecibelView mDecibelView;

  public final AppCompatImageView mPlayButton;

  public final AppCompatImageView mStopButton;

  public final AppCompatSeekBar mSeekBar;

  public final TextView mAlbumText;

  public final TextView mInfoText;

  public final View mDivider;

  public ChunkItem mSession;

  public RecordingAdapter mSessionData;

  public RecyclerView.ViewHolder mHandlers;

  public DecibelBaseBinding(View rooted, DecibelView decibelView, AppCompatImageView imageButtonPlay, AppCompatImageView imageButtonStop, AppCompatSeekBar seekBar, TextView textViewAlbum, TextView textViewInfo, View view) {
    super(null, rooted, 0);
    mDecibelView = decibelView;
    mPlayButton = imageButtonPlay;
    mStopButton = imageButtonStop;
    mSeekBar = seekBar;
    mAlbumText = textViewAlbum;
    mInfoText = textViewInfo;
    mDivider = view;
  }

  /**
   * The implementation stores its argument in mSessionData, not mSession, so the drawn texts do
   * not change.
   */
  public abstract void setSession(RecordingAdapter sessionData);

  public abstract void setHandlers(RecyclerView.ViewHolder handlers);
}
