// Stand-in for androidx.concurrent's AbstractResolvableFuture.AtomicHelper: the compare-and-set operations a future's helper provides.
package helpers;

import app.futures.AbstractFuture;
import app.futures.Listener;
import app.futures.Waiter;

public abstract class AtomicHelper {
    /**
     * The argument is ignored; the library's helper constructor takes none.
     */
    public AtomicHelper(Object unused) {
    }

    public abstract boolean casListeners(AbstractFuture future, Listener expected, Listener update);

    public abstract boolean casValue(AbstractFuture future, Object expected, Object update);

    public abstract boolean casWaiters(AbstractFuture future, Waiter expected, Waiter update);

    public abstract void setWaiterNext(Waiter waiter, Waiter next);

    public abstract void setWaiterThread(Waiter waiter, Thread thread);
}
