// Stand-in for the androidx.tracing class-init field the prefetcher reads and ignores.
package tracing;

public final class TraceFlags {
    public static int flags;
}
