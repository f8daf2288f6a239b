package parcel;

import android.os.Parcel;

/**
 * Writes an object as an int length followed by its fields; each field is an int id, an int
 * payload size and the payload, so ParcelReader can skip fields it does not know.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /**
     * Writes a length placeholder and returns the position where the object's fields begin.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return beginLength(parcel);
    }

    /**
     * Patches the object's length, counted from position to the current end.
     */
    public static void finishObjectHeader(Parcel parcel, int position) {
        finishLength(parcel, position);
    }

    /**
     * A null value is written only when writeNull is set; otherwise the field is left out.
     */
    public static void writeString(Parcel parcel, int field, String value, boolean writeNull) {
        // With writeNull set, a null value is still written as a field, and the reader gets it
        // back as a null string.
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(field);
        int position = beginLength(parcel);
        parcel.writeString(value);
        finishLength(parcel, position);
    }

    public static void writeInt(Parcel parcel, int field, int value) {
        parcel.writeInt(field);
        // The payload size is the 4 bytes of the int that follows.
        parcel.writeInt(4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int field, long value) {
        parcel.writeInt(field);
        // The payload size is the 8 bytes of the long that follows.
        parcel.writeInt(8);
        parcel.writeLong(value);
    }

    private static int beginLength(Parcel parcel) {
        // This 0 stays in place until finishLength patches it. The returned position is just after
        // it.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // The length int sits just before position.
    private static void finishLength(Parcel parcel, int position) {
        int end = parcel.dataPosition();
        // The length int is 4 bytes. Example: position 8 and end 20 write 12, the bytes after the
        // placeholder.
        parcel.setDataPosition(position - 4);
        parcel.writeInt(end - position);
        // Back at the end, so later writes append after this object or field.
        parcel.setDataPosition(end);
    }
}
