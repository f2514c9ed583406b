// Stand-in for androidx Lifecycle.Event: each event names the state it moves a lifecycle to.
package androidx.lifecycle;

public enum m_2 {
    ON_CREATE(Lifecycle.CREATED),
    ON_START(Lifecycle.STARTED),
    ON_PAUSE(Lifecycle.STARTED),
    ON_STOP(Lifecycle.CREATED),
    ON_DESTROY(Lifecycle.DESTROYED);

    public final int target;

    m_2(int target) {
        this.target = target;
    }
}
