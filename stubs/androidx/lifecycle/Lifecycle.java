// Stand-in for androidx Lifecycle/LifecycleRegistry and Lifecycle.Event: a state number moved by events, with listeners run on each change.
package androidx.lifecycle;

import java.util.ArrayList;

public class Lifecycle {
    public static final int DESTROYED = 0;
    public static final int INITIALIZED = 1;
    public static final int CREATED = 2;
    public static final int STARTED = 3;

    /** Each event names the state it moves a lifecycle to. */
    public enum Event {
        ON_CREATE(CREATED),
        ON_START(STARTED),
        ON_PAUSE(STARTED),
        ON_STOP(CREATED),
        ON_DESTROY(DESTROYED);

        public final int target;

        Event(int target) {
            this.target = target;
        }
    }

    public int state = INITIALIZED;

    /**
     * Run after every state change. They are dropped once the state reaches DESTROYED.
     */
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    /**
     * handleLifecycleEvent.
     */
    public void handleLifecycleEvent(Event event) {
        int newState = event.target;
        if (state == newState || state == DESTROYED) {
            return;
        }
        state = newState;
        // Each listener runs once per change and gets no event, where LifecycleRegistry steps its
        // observers through every intermediate event.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
        if (state == DESTROYED) {
            listeners.clear();
        }
    }

    public boolean isAtLeast(int wanted) {
        return state >= wanted;
    }
}
