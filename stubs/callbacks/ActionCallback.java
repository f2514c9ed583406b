// Stand-in for a library callback interface (a Kotlin function type with no arguments).
package callbacks;

public interface ActionCallback {
    void onAction();
}
