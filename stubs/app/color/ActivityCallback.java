// Stand-in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks: registered around a relaunch; it has nothing to check here.
package app.color;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCallback implements Application.ActivityLifecycleCallbacks {
    public ActivityCallback(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
