// Stand-in for androidx.tracing Trace: passes sections on to the platform trace.
package androidx.tracing;

public final class Trace {
    private Trace() {
    }

    /** The platform answers from API 29 on; before that tracing counts as off. */
    public static boolean isEnabled() {
        return android.os.Build.VERSION.SDK_INT >= 29 && android.os.Trace.isEnabled();
    }

    public static void beginSection(String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
