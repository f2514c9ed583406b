package app.listeners;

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

/**
 * kind selects the fragment and the value type: 0 is DayFragment with a List, 1 is HomeFragment
 * with a Boolean, 2 is MonthFragment with a List, and anything else is StatisticsFragment with
 * SampleBuffers.
 */
public final class DataObserver implements Observer {
    public final int kind;
    public final Fragment fragment;

    public DataObserver(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // 8 is View.GONE and 0 is View.VISIBLE. Each case starts from GONE and switches to VISIBLE
        // only when its condition holds.
        int visibility = 8;

        switch (kind) {
            case 0: {
                DayFragment dayFragment = (DayFragment) fragment;
                List list = (List) obj;
                dayFragment.binding.progressBar.setVisibility(8);

                if (list.size() == 0) {
                    dayFragment.binding.infoText.setVisibility(0);
                } else {
                    dayFragment.binding.infoText.setVisibility(8);
                }

                RecordingAdapter recordingAdapter = dayFragment.adapter;
                // The playing row is found again by id because positions shift when the list
                // changes. A negative index means it is no longer listed, so playback pauses.
                recordingAdapter.playingPosition = RecordingAdapter.indexOfRecording(list, recordingAdapter.playingId);

                if (dayFragment.adapter.playingPosition < 0) {
                    dayFragment.adapter.pause();
                }

                dayFragment.adapter.setItems(list);

                // The scroll-to-top button only appears for lists of 16 items or more.
                if (list.size() >= 16) {
                    visibility = 0;
                }

                dayFragment.binding.fab.setVisibility(visibility);
                return;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) fragment;
                Boolean bool = (Boolean) obj;

                // The assignment stores the new recording state, and navigation happens only when
                // it is true. A null Boolean throws on unboxing.
                if (homeFragment.isRecording = bool.booleanValue()) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_to_SleepFragment, null);
                }
                return;
            }
            case 2: {
                MonthFragment monthFragment = (MonthFragment) fragment;
                List list2 = (List) obj;

                // A null list is ignored, which leaves the progress bar and the old items in
                // place.
                if (list2 != null) {
                    RecordingAdapter recordingAdapter2 = monthFragment.adapter;
                    recordingAdapter2.playingPosition = RecordingAdapter.indexOfRecording(list2, recordingAdapter2.playingId);

                    if (monthFragment.adapter.playingPosition < 0) {
                        monthFragment.adapter.pause();
                    }

                    monthFragment.binding.progressBar.setVisibility(8);

                    if (list2.size() == 0) {
                        visibility = 0;
                    }

                    monthFragment.binding.infoText.setVisibility(visibility);
                    monthFragment.adapter.setItems(list2);
                }

                return;
            }
            default: {
                StatisticsFragment statisticsFragment = (StatisticsFragment) fragment;
                SampleBuffers graphData = (SampleBuffers) obj;

                statisticsFragment.binding.mProgressBar.setVisibility(8);

                // The empty view is shown only when both series are empty. With one series
                // present, only that graph's layout is shown.
                if (graphData.timestamps.length == 0 && graphData.amplitudes.length == 0) {
                    statisticsFragment.binding.mScrollView.setVisibility(8);
                    statisticsFragment.binding.mTextViewInfo.setVisibility(0);
                    return;
                }

                statisticsFragment.binding.mSessionView.setValues(graphData.timestamps);
                statisticsFragment.binding.mNoiseView.setValues(graphData.amplitudes);
                statisticsFragment.binding.mScrollView.setVisibility(0);
                statisticsFragment.binding.mTextViewInfo.setVisibility(8);
                statisticsFragment.binding.mSessionViewLayout.setVisibility(graphData.timestamps.length == 0 ? 8 : 0);

                if (graphData.amplitudes.length != 0) {
                    visibility = 0;
                }

                statisticsFragment.binding.mNoiseViewLayout.setVisibility(visibility);
            }
        }
    }
}
