// Stand-in for androidx's merged Runnable used around an activity relaunch: kind 3 unregisters the callback; kind 2 (the token hand-over) has no reader here.
package androidx.appcompat.widget;

import android.app.Application;

import androidx.core.app.ActivityRecreator;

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
        if (kind != 2) {
            ((Application) first).unregisterActivityLifecycleCallbacks((ActivityRecreator.LifecycleCheckCallbacks) second);
        }
    }
}
