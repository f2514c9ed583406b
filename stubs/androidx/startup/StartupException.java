// Stand-in for androidx.startup's StartupException: a runtime exception that wraps a cause.
package androidx.startup;

public class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
