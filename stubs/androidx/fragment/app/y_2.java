// Stand-in for the minified androidx Fragment base: V is the view lifecycle owner and k the saved view state.
package androidx.fragment.app;

import android.os.Bundle;

public class y_2 {
    public g1_2 V;
    public Bundle k;
}
