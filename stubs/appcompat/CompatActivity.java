// Stand-in for androidx AppCompatActivity.
package appcompat;

import activity.HostActivity;

public class CompatActivity extends HostActivity {
}
