// Stand-in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks: watches the activity being relaunched.
package app.color;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCallback implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public Object token;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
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

    /** The watched activity is gone, so it is let go. */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
