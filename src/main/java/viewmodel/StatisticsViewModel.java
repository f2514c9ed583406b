/*
 * A single LiveData the statistics screen can observe; it starts without a value.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * The statistics of the last seven days, as SampleBuffers. KindTask kind 13 loads it.
 */
public class StatisticsViewModel {
    public final MutableLiveData chartData = new MutableLiveData();
}
