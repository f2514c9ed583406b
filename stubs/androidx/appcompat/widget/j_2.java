// Stand-in for androidx's merged Runnable used around an activity relaunch: kind 2 hands the token to the callback, kind 3 unregisters it.
package androidx.appcompat.widget;

import android.app.Application;

import app.color.ActivityCallback;

public final class j_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public j_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((ActivityCallback) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((ActivityCallback) second);
        }
    }
}
