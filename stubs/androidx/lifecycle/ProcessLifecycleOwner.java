// Stand-in for androidx ProcessLifecycleOwner: start/resume counters, the dispatch flags and its registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public static final ProcessLifecycleOwner p = new ProcessLifecycleOwner();

    /** Resumed count. */
    public int i;
    /** Started count. */
    public int h;
    /** Pause sent. */
    public boolean j;
    /** Stop sent. */
    public boolean k;

    public final Lifecycle m = new Lifecycle();
}
