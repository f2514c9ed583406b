// Stand-in for androidx ProcessLifecycleOwner: start/resume counters, the dispatch flags and its registry.
package androidx.lifecycle;

public class i0_2 {
    public static final i0_2 p = new i0_2();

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
