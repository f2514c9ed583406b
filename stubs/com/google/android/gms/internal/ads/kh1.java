// Stand-in for an R8 outline: creates an EdgeEffect with attributes (API 31+).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class kh1 {
    public static EdgeEffect n(Context context, AttributeSet attrs) {
        return new EdgeEffect(context, attrs);
    }
}
