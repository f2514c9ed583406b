// Stand-in for androidx.activity's ComponentActivity, as far as KindTask kind 0 needs it: an Activity whose menu is invalidated.
package androidx.activity;

import android.app.Activity;

/**
 * Empty here, unlike androidx, where it adds a lifecycle and a back dispatcher.
 */
public class ComponentActivity extends Activity {
}
