/*
 * Carries a horizontal scroll position through a Parcel after the superclass state; the field must
 * be read back in the same order it is written.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new androidx.activity.result.a_2(3);
    public int scrollPosition;

    public HorizontalScrollSavedState(Parcel parcel) {
        super(parcel);
        this.scrollPosition = parcel.readInt();
    }

    /**
     * scrollPosition stays 0 until the caller sets it before saving.
     */
    public HorizontalScrollSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.scrollPosition);
    }
}
