/*
 * Holds nine views handed in by a subclass constructor, plus the click handler that a subclass
 * routes clicks to. The superclass is set up with a null component and no observed fields.
 * FLAGS_NONE is a constant zero assigned in a static block, and none of the view fields is ever
 * reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.view.SoundLevelView;
import com.lorleto.sleeprecorder.view.StarView;

import handler.SessionClickHandler;

public abstract class RecordTestBaseBinding extends ViewDataBinding  {
  public static final int FLAGS_NONE;

  public final ConstraintLayout mDraggableView;

  public final LinearLayoutCompat mLayoutTimer;

  public final ProgressBar mProgressBar;

  public final SoundLevelView mSoundLevelView;

  public final StarView mStarView;

  public final TextView mTextViewDate;

  public final TextView mTextViewTime;

  public final TextView mTextViewTimer;

  public final TextView mTextViewAction;

  /**
   * Read by SleepRecordingBinding.onClick. Assigning it raises no dirty bit. It may stay null, and
   * then clicks are ignored.
   */
  public SessionClickHandler mListener;

  static {
    FLAGS_NONE = 0;
  }

  public RecordTestBaseBinding(View root, ConstraintLayout draggableView, LinearLayoutCompat layoutTimer, ProgressBar progressBar, SoundLevelView soundLevelView, StarView starView, TextView textViewDate, TextView textViewTime, TextView textViewTimer, TextView textViewAction) {
    super(null, root, 0);
    mDraggableView = draggableView;
    mLayoutTimer = layoutTimer;
    mProgressBar = progressBar;
    mSoundLevelView = soundLevelView;
    mStarView = starView;
    mTextViewDate = textViewDate;
    mTextViewTime = textViewTime;
    mTextViewTimer = textViewTimer;
    mTextViewAction = textViewAction;
  }
}
