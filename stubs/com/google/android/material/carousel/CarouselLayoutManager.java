// Stand-in for material CarouselLayoutManager: only the keyline start E() the debug decoration reads.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public float E() {
        return 0f;
    }
}
