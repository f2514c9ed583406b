// Stand-in for material CarouselLayoutManager: only the keyline start E() the debug decoration reads.
package com.google.android.material.carousel;

import app.list.prefetch.LayoutManager;

public class CarouselLayoutManager extends LayoutManager {
    public float E() {
        return 0f;
    }
}
