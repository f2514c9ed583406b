// Stand-in for androidx FragmentActivity/ComponentActivity: the fragment controller x and the back dispatcher.
package activity;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentController;

public class HostActivity extends Activity {
    public final FragmentController x = new FragmentController(this);
    public final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher();

    @Override
    protected void onStart() {
        super.onStart();
        x.b.l.start();
    }

    @Override
    protected void onStop() {
        x.b.l.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        x.b.l.destroyViews();
        x.b.l.destroyAll();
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
