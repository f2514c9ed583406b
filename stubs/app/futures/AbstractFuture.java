// Stand-in for androidx.concurrent's AbstractResolvableFuture: the shared helper and the three fields it updates.
package app.futures;

import helpers.AtomicHelper;

public abstract class AbstractFuture {
    /** The lock-based helper, so no field updaters are needed. */
    public static final AtomicHelper helper = new SynchronizedHelper();
    public volatile Listener listeners;
    public volatile Object value;
    public volatile Waiter waiters;
}
