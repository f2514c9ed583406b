/*
 * Implements the AtomicHelper operations for AbstractFuture and Waiter through
 * AtomicReferenceFieldUpdater instances supplied by the caller, one each for listeners, value, the
 * waiter head, and a waiter's next and thread. The three cas methods replace a future's field only
 * while it holds the expected reference and report whether they did. The two setters write a
 * waiter's fields with lazySet.
 */
package app.futures;

import helpers.AtomicHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CasUpdaterHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater waiterHeadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waiterThreadUpdater;

    public CasUpdaterHelper(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waiterHeadUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super(null);
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waiterHeadUpdater = waiterHeadUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    // Each CAS is retried while the field still holds the expected value.
    @Override
    public final boolean casListeners(AbstractFuture future, Listener expected, Listener update) {
        do {
            // Returns false only after another thread has stored a different reference into
            // listeners.
            if (this.listenersUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while(this.listenersUpdater.get(future) == expected);

        return false;
    }

    @Override
    public final boolean casValue(AbstractFuture future, Object expected, Object update) {
        do {
            // compareAndSet compares by reference identity, so an equal but distinct object counts
            // as a mismatch and ends in false.
            if (this.valueUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while(this.valueUpdater.get(future) == expected);

        return false;
    }

    @Override
    public final boolean casWaiters(AbstractFuture future, Waiter expected, Waiter update) {
        do {
            // Swaps the future's waiters field, the head of its Waiter chain linked through next.
            if (this.waiterHeadUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while(this.waiterHeadUpdater.get(future) == expected);

        return false;
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        // lazySet gives an ordered write without a full volatile store, so other threads may see
        // the new link a little later.
        this.waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread newValue) {
        this.waiterThreadUpdater.lazySet(waiter, newValue);
    }
}
