// Stand-in for the minified androidx runtime exception that wraps a cause.
package androidx.fragment.app;

public class x_2 extends RuntimeException {
    public x_2(Throwable cause) {
        super(cause);
    }
}
