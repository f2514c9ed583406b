// Stand-in for androidx's merged Parcelable.Creator; every kind creates a HorizontalScrollSavedState, the only one used.
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.HorizontalScrollSavedState;

public final class a_2 implements Parcelable.Creator<HorizontalScrollSavedState> {
    public a_2(int kind) {
    }

    @Override
    public HorizontalScrollSavedState createFromParcel(Parcel parcel) {
        return new HorizontalScrollSavedState(parcel);
    }

    @Override
    public HorizontalScrollSavedState[] newArray(int size) {
        return new HorizontalScrollSavedState[size];
    }
}
