/*
 * Carries a string label with an integer count, both fixed at construction, and writes them into
 * an Android Parcel as one framed object with numbered fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class TitledCount extends ParcelableBase {
    public static final Parcelable.Creator<TitledCount> CREATOR = new TitledCountCreator();
    private final String label;
    private final int count;

    public TitledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be handed to finishObjectHeader once the label and count have
        // been written.
        int e = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.label, false);
        ParcelWriter.writeInt(parcel, 2, this.count);
        ParcelWriter.finishObjectHeader(parcel, e);
    }

    public final int getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label;
    }
}
