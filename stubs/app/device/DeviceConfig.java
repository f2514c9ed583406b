// Stand-in for a library state object read by DisplayMode.fromState: three flags and two counts.
package app.device;

public final class DeviceConfig {
    public boolean full;
    public boolean reduced;
    public boolean off;
    public int level;
    public int count;
}
