package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextPair extends f2.a_2 {
    public static final Parcelable.Creator<TextPair> CREATOR = new TextPairCreator();
    private final String label;
    private final String value;

    public TextPair(String str, String str2) {
        this.label = str;
        this.value = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field write must stay between the a and b calls, which share e.
        int e = f2.c_2.a(parcel);
        // Field numbers 1 and 2 must match what TextPairCreator reads; renumbering breaks existing
        // parcels.
        f2.c_2.m(parcel, 1, this.label, false);
        f2.c_2.m(parcel, 2, this.value, false);
        f2.c_2.b(parcel, e);
    }
}
