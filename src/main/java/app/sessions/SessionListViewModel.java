/*
 * Holds three LiveData lists and mode. mode is volatile because KindTask reads it on a worker
 * thread to pick the list that displayData receives.
 */
package app.sessions;

import androidx.lifecycle.MutableLiveData;

/**
 * The month list: KindTask kind 12 loads both lists, and displayData shows the favourites when mode is
 * 1 and the sessions otherwise.
 */
public class SessionListViewModel {
    public final MutableLiveData sessionsData = new MutableLiveData();
    public final MutableLiveData favouritesData = new MutableLiveData();
    public final MutableLiveData displayData = new MutableLiveData();
    public volatile int mode;
}
