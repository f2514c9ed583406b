package app.settings;

import app.device.DeviceConfig;

public final class DisplayMode {
    public int mode = 0;
    public int level = 0;
    public int count = 0;

    public DisplayMode() {
    }

    public DisplayMode(int mode, int level, int count) {
        this.mode = mode;
        this.level = level;
        this.count = count;
    }

    // With order 3 the second argument is the level and the third the count;
    // any other order takes them the other way round.
    public DisplayMode(int mode, int count, int level, int order) {
        if (order != 3) {
            this.mode = mode;
            this.count = count;
            this.level = level;
            return;
        }
        this.mode = mode;
        this.level = count;
        this.count = level;
    }

    // Leaves every field at zero.
    public DisplayMode(int unused) {
    }

    /**
     * Mode 3 is what fromState gives when config.full is set.
     */
    public final boolean isFull() {
        return this.mode == 3;
    }

    /**
     * Flags are checked in the order full, reduced, off, so full wins when several are set. Only
     * the fallback mode 1 copies level and count; the other modes leave them zero.
     */
    public static DisplayMode fromState(DeviceConfig config) {
        if(config.full) {
            return new DisplayMode(3, 0, 0);
        } else if(config.reduced) {
            return new DisplayMode(2, 0, 0);
        } else {
            if(config.off) {
                return new DisplayMode(0, 0, 0);
            } else {
                return new DisplayMode(1, config.level, config.count);
            }
        }
    }
}
