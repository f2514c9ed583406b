// Stand-in for androidx FragmentActivity/ComponentActivity: the fragment controller and the back dispatcher.
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentController;

public class FragmentActivity extends Activity {
    public final FragmentController mFragments = new FragmentController(this);
    public final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher();

    @Override
    protected void onStart() {
        super.onStart();
        // Fragments only get start here, where androidx also dispatches activity-created, and
        // resume in onResume.
        mFragments.mHost.mFragmentManager.start();
    }

    @Override
    protected void onStop() {
        mFragments.mHost.mFragmentManager.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.mHost.mFragmentManager.destroyViews();
        mFragments.mHost.mFragmentManager.destroyAll();
        super.onDestroy();
    }

    /**
     * The dispatcher's callbacks come first; without one the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (!mOnBackPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
