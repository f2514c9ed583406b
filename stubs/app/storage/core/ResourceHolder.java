// Stand-in for a library teardown target: the lock, flag, releasable part and closeable that KindTask kind 7 shuts down.
package app.storage.core;

import java.io.Closeable;
import java.util.concurrent.Semaphore;

public final class ResourceHolder {
    public final Object lock = new Object();
    public boolean active;
    public Semaphore cleaner;
    public Closeable closeable;
}
