package viewmodel;

import androidx.lifecycle.b0_2;

/**
 * The statistics of the last seven days, as SampleBuffers. b_2 kind 13 loads it.
 */
public class StatisticsViewModel {
    public final b0_2 chartData = new b0_2();
}
