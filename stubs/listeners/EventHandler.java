// Stand-in for a library listener interface, used as a marker type only.
package listeners;

public interface EventHandler {
}
