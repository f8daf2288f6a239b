/*
 * Rebuilds a TextPair from a parcel by reading numbered fields until ParcelReader.nextField
 * returns 0: field 1 is read as the label string, field 2 as the value string, and any other
 * number is ignored by the switch.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads back the fields TextPair.writeToParcel writes.
 */
final class TextPairCreator implements Parcelable.Creator<TextPair> {

    @Override
    public TextPair createFromParcel(Parcel source) {
        ParcelReader reader = new ParcelReader(source);
        // Either field missing from the parcel leaves that part of the TextPair null.
        String label = null;
        String value = null;
        for (int field = reader.nextField(); field != 0; field = reader.nextField()) {
            switch (field) {
                case 1:
                    label = reader.readString();
                    break;
                case 2:
                    value = reader.readString();
                    break;
                default:
                    break;
            }
        }
        return new TextPair(label, value);
    }

    @Override
    public TextPair[] newArray(int size) {
        return new TextPair[size];
    }
}
