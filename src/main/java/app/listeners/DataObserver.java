/*
 * Observer whose kind picks which fragment screen it updates when a new value arrives. Kinds 0 and
 * 2 pass a recording list to a RecordingAdapter, recompute the playing row, pause playback when
 * that row is missing, and toggle the progress and info views. Kind 1 stores a recording flag and
 * navigates to the sleep screen when it is true. Any other kind feeds the timestamp and amplitude
 * arrays of a SampleBuffers into the statistics charts.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;
import com.lorleto.sleeprecorder.fragment.StatisticsFragment;

import app.list.RecordingAdapter;
import app.media.SampleBuffers;

import java.util.List;

public final class DataObserver implements Observer {
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in onChanged throws ClassCastException.
     */
    public final Fragment fragment;

    public DataObserver(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case starts from GONE and switches to VISIBLE only when its condition holds.
        int visibility = View.GONE;

        switch (kind) {
            case 0: {
                DayFragment dayFragment = (DayFragment) fragment;
                List list = (List) value;
                // Loading is treated as finished as soon as any list arrives, so the spinner hides
                // first.
                dayFragment.binding.progressBar.setVisibility(View.GONE);

                if (list.size() == 0) {
                    dayFragment.binding.infoText.setVisibility(View.VISIBLE);
                } else {
                    dayFragment.binding.infoText.setVisibility(View.GONE);
                }

                RecordingAdapter recordingAdapter = dayFragment.adapter;
                // Finds the row of the playing recording in the new list by playingId. A negative
                // result is treated as absent, and playback pauses.
                recordingAdapter.playingPosition = RecordingAdapter.indexOfRecording(list, recordingAdapter.playingId);

                if (dayFragment.adapter.playingPosition < 0) {
                    dayFragment.adapter.pause();
                }

                dayFragment.adapter.setItems(list);

                // The fab shows only for longer lists: 16 items show it and 15 keep it hidden.
                if (list.size() >= 16) {
                    visibility = View.VISIBLE;
                }

                dayFragment.binding.fab.setVisibility(visibility);
                return;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) fragment;
                Boolean isRecording = (Boolean) value;

                // The assignment stores the flag on the fragment first, and navigation happens
                // only when it is true. A null Boolean would throw on unboxing.
                if (homeFragment.isRecording = isRecording.booleanValue()) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_to_SleepFragment, null);
                }
                return;
            }
            case 2: {
                MonthFragment monthFragment = (MonthFragment) fragment;
                List list = (List) value;

                // A null list is ignored completely, and the progress bar keeps its current state.
                if (list != null) {
                    RecordingAdapter recordingAdapter = monthFragment.adapter;
                    recordingAdapter.playingPosition = RecordingAdapter.indexOfRecording(list, recordingAdapter.playingId);

                    if (monthFragment.adapter.playingPosition < 0) {
                        monthFragment.adapter.pause();
                    }

                    monthFragment.binding.progressBar.setVisibility(View.GONE);

                    // The info text shows only for an empty list, because visibility starts as
                    // GONE.
                    if (list.size() == 0) {
                        visibility = View.VISIBLE;
                    }

                    monthFragment.binding.infoText.setVisibility(visibility);
                    monthFragment.adapter.setItems(list);
                }

                return;
            }
            default: {
                StatisticsFragment statisticsFragment = (StatisticsFragment) fragment;
                SampleBuffers graphData = (SampleBuffers) value;

                statisticsFragment.binding.mProgressBar.setVisibility(View.GONE);

                // Both arrays empty means there is nothing to chart, so the scroll view hides and
                // the info text shows instead.
                if (graphData.timestamps.length == 0 && graphData.amplitudes.length == 0) {
                    statisticsFragment.binding.mScrollView.setVisibility(View.GONE);
                    statisticsFragment.binding.mTextViewInfo.setVisibility(View.VISIBLE);
                    return;
                }

                statisticsFragment.binding.mSessionView.setValues(graphData.timestamps);
                statisticsFragment.binding.mNoiseView.setValues(graphData.amplitudes);
                statisticsFragment.binding.mScrollView.setVisibility(View.VISIBLE);
                statisticsFragment.binding.mTextViewInfo.setVisibility(View.GONE);
                // Each chart layout shows only when its own array has data. For example, empty
                // timestamps with non-empty amplitudes show only the noise chart.
                statisticsFragment.binding.mSessionViewLayout.setVisibility(graphData.timestamps.length == 0 ? View.GONE : View.VISIBLE);

                if (graphData.amplitudes.length != 0) {
                    visibility = View.VISIBLE;
                }

                statisticsFragment.binding.mNoiseViewLayout.setVisibility(visibility);
            }
        }
    }
}
