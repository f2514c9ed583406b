/*
 * Node in a future's waiter chain that records its creating thread through AbstractFuture's
 * helper; NONE is a thread-less sentinel.
 */
package app.futures;

public final class Waiter {
    public static final Waiter NONE;
    public volatile Waiter next;
    public volatile Thread thread;

    public Waiter() {
        AbstractFuture.helper.setWaiterThread(this, Thread.currentThread());
    }

    // Sentinel constructor; records no thread.
    public Waiter(int marker) {
    }

    static {
        NONE = new Waiter(0);
    }
}
