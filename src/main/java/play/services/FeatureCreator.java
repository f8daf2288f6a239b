/*
 * Rebuilds a Feature from a parcel in the field-tagged layout. Constructing ParcelReader consumes
 * the object's length, then each nextField id picks which typed read fills name, fallbackVersion
 * or version. A field absent from the parcel keeps its default, null or -1.
 */
package play.services;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads back the fields Feature.writeToParcel writes.
 */
final class FeatureCreator implements Parcelable.Creator<Feature> {

    @Override
    public Feature createFromParcel(Parcel source) {
        ParcelReader reader = new ParcelReader(source);
        String name = null;
        int fallbackVersion = -1;
        long version = -1;
        // The loop stops when nextField returns 0, which also leaves the parcel at the object's
        // end. Example: an object holding only field 3 gives name null, fallbackVersion -1 and the
        // version that was read.
        for (int field = reader.nextField(); field != 0; field = reader.nextField()) {
            switch (field) {
                case 1:
                    name = reader.readString();
                    break;
                case 2:
                    fallbackVersion = reader.readInt();
                    break;
                case 3:
                    version = reader.readLong();
                    break;
                default:
                    // Unknown fields are skipped by the next nextField call.
                    break;
            }
        }
        return new Feature(name, fallbackVersion, version);
    }

    @Override
    public Feature[] newArray(int size) {
        return new Feature[size];
    }
}
