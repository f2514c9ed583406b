// Stand-in for material CarouselLayoutManager: only the keyline start E() the debug decoration reads.
package com.google.android.material.carousel;

import app.list.prefetch.w0_2;

public class CarouselLayoutManager extends w0_2 {
    public float E() {
        return 0f;
    }
}
