package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written with ParcelWriter; none of them carries file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
