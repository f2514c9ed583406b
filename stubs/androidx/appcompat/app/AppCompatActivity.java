// Stand-in for androidx AppCompatActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Empty here, unlike appcompat, which adds a delegate and support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
