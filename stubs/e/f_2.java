// Stand-in for the alert dialog parameters: j and k are the neutral button's text and listener.
package e;

import android.content.DialogInterface;

public final class f_2 {
    public CharSequence j;
    public DialogInterface.OnClickListener k;
}
