// Stand-in for androidx.concurrent's AbstractResolvableFuture.Listener: a listener list node, used as a type only.
package app.futures;

public final class Listener {
}
