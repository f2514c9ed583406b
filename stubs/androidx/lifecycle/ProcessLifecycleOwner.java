// Stand-in for androidx ProcessLifecycleOwner: start/resume counters, the dispatch flags and its registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();

    public int mResumedCounter;
    public int mStartedCounter;
    public boolean mPauseSent;
    public boolean mStopSent;

    public final Lifecycle mRegistry = new Lifecycle();
}
