/*
 * Provides the same AtomicHelper operations by locking the future itself: each cas method compares
 * a field by reference and replaces it inside synchronized(future), returning whether it did.
 * Waiter fields are set with plain assignments, which are still volatile writes because Waiter
 * declares next and thread volatile.
 */
package app.futures;

import helpers.AtomicHelper;

public final class SynchronizedHelper extends AtomicHelper {
    public SynchronizedHelper() {
        super(null);
    }

    @Override
    public final boolean casListeners(AbstractFuture future, Listener expected, Listener update) {
        // Code elsewhere that changes listeners must hold this same monitor for the compare and
        // set to stay atomic.
        synchronized(future) {
            if (future.listeners == expected) {
                future.listeners = update;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(AbstractFuture future, Object expected, Object update) {
        synchronized(future) {
            if (future.value == expected) {
                future.value = update;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture future, Waiter expected, Waiter update) {
        synchronized(future) {
            if (future.waiters == expected) {
                future.waiters = update;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter newValue) {
        waiter.next = newValue;
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread newValue) {
        waiter.thread = newValue;
    }
}
