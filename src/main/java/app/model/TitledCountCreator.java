/*
 * Rebuilds a TitledCount from a parcel, looping over ParcelReader.nextField until it returns 0;
 * field 1 is read as the label string, field 2 as the count int, and other field numbers are
 * ignored by the switch.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads back the fields TitledCount.writeToParcel writes.
 */
final class TitledCountCreator implements Parcelable.Creator<TitledCount> {

    @Override
    public TitledCount createFromParcel(Parcel source) {
        ParcelReader reader = new ParcelReader(source);
        String label = null;
        // A parcel without field 2 yields a count of 0, and one without field 1 a null label.
        int count = 0;
        for (int field = reader.nextField(); field != 0; field = reader.nextField()) {
            switch (field) {
                case 1:
                    label = reader.readString();
                    break;
                case 2:
                    count = reader.readInt();
                    break;
                default:
                    break;
            }
        }
        return new TitledCount(label, count);
    }

    @Override
    public TitledCount[] newArray(int size) {
        return new TitledCount[size];
    }
}
