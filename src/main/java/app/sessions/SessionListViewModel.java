package app.sessions;

import androidx.lifecycle.b0_2;

/**
 * The month list: b_2 kind 12 loads both lists, and displayData shows the favourites when mode is
 * 1 and the sessions otherwise.
 */
public class SessionListViewModel {
    public final b0_2 sessionsData = new b0_2();
    public final b0_2 favouritesData = new b0_2();
    public final b0_2 displayData = new b0_2();
    public volatile int mode;
}
