/*
 * Holds eight views handed in by a subclass constructor: a scroll view, two custom graph views
 * with their layouts, a progress bar, an info text and a toolbar. The superclass is given a null
 * component and no observed fields. FLAGS_NONE is a constant zero set in a static block, and no
 * field here is ever reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.view.NoiseView;
import com.lorleto.sleeprecorder.view.SessionView;

public abstract class ReportBaseBinding extends ViewDataBinding  {
  public static final int FLAGS_NONE;

  public final ScrollView mScrollView;

  public final NoiseView mNoiseView;

  public final LinearLayoutCompat mNoiseViewLayout;

  public final ProgressBar mProgressBar;

  public final SessionView mSessionView;

  public final LinearLayoutCompat mSessionViewLayout;

  public final TextView mTextViewInfo;

  public final Toolbar mToolbar;

  static {
    FLAGS_NONE = 0;
  }

  public ReportBaseBinding(View root, ScrollView scrollView, NoiseView noiseView, LinearLayoutCompat noiseViewLayout, ProgressBar progressBar, SessionView sessionView, LinearLayoutCompat sessionViewLayout, TextView textViewInfo, Toolbar toolbar) {
    super(null, root, 0);
    mScrollView = scrollView;
    mNoiseView = noiseView;
    mNoiseViewLayout = noiseViewLayout;
    mProgressBar = progressBar;
    mSessionView = sessionView;
    mSessionViewLayout = sessionViewLayout;
    mTextViewInfo = textViewInfo;
    mToolbar = toolbar;
  }
}
