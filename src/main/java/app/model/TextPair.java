/*
 * Holds an immutable pair of strings, a label and a value, and writes both into an Android Parcel
 * as one framed object whose fields carry numeric ids.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class TextPair extends ParcelableBase {
    public static final Parcelable.Creator<TextPair> CREATOR = new TextPairCreator();
    private final String label;
    private final String value;

    public TextPair(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field write must stay between the beginObjectHeader and finishObjectHeader calls,
        // which share e.
        int e = ParcelWriter.beginObjectHeader(parcel);
        // Ids 1 and 2 tag the label and value inside the frame, so they must stay fixed for
        // anything reading this layout.
        ParcelWriter.writeString(parcel, 1, this.label, false);
        ParcelWriter.writeString(parcel, 2, this.value, false);
        ParcelWriter.finishObjectHeader(parcel, e);
    }
}
