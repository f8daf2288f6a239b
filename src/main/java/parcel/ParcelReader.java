package parcel;

import android.os.Parcel;

/**
 * Reads an object written by ParcelWriter, one field at a time.
 */
public final class ParcelReader {

    /**
     * Java ints are 32-bit, so every length and size the reader reads is the 4 bytes that
     * Parcel.writeInt takes.
     */
    private final Parcel parcel;
    private final int end;
    private int fieldEnd;

    /**
     * Reads the object's length at the parcel's current position.
     */
    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int length = parcel.readInt();
        fieldEnd = parcel.dataPosition();
        // end is an absolute position. Example: length 20 read at position 0 puts the fields at 4
        // and end at 24.
        end = fieldEnd + length;
    }

    /**
     * Moves to the next field, skipping whatever of the current one was not read, and returns
     * its id; returns 0 after the last field, with the parcel at the object's end.
     */
    public int nextField() {
        // Seeking first skips any part of the current field that was not read, and leaves the
        // parcel at the end once the fields run out.
        parcel.setDataPosition(fieldEnd);
        if (fieldEnd >= end) {
            return 0;
        }
        int field = parcel.readInt();
        int size = parcel.readInt();
        // The size counts from the start of the payload, just after the size int.
        fieldEnd = parcel.dataPosition() + size;
        return field;
    }

    public String readString() {
        return parcel.readString();
    }

    public int readInt() {
        return parcel.readInt();
    }

    public long readLong() {
        return parcel.readLong();
    }
}
