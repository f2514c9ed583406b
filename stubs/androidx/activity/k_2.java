// Stand-in for androidx.activity's ComponentActivity, as far as b_2 kind 0 needs it: an Activity whose menu is invalidated.
package androidx.activity;

import android.app.Activity;

public class k_2 extends Activity {
}
