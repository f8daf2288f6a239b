/*
 * Parcelable value for a named feature and its version, where the effective version comes from
 * getVersion: the long version unless it equals -1, in which case the deprecated int fallback is
 * used. equals, hashCode, toString and writeToParcel all use that effective version, so two
 * features are equal when their names and effective versions match.
 */
package play.services;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import common.ObjectUtils;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Функция в Google Play Services.
 */
public class Feature extends ParcelableBase {

    @RecentlyNonNull
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();

    private final String name;
    @Deprecated
    private final int fallbackVersion;
    private final long version;

    public Feature(@RecentlyNonNull String name, int fallbackVersion, long version) {
        this.name = name;
        this.fallbackVersion = fallbackVersion;
        this.version = version;
    }

    /**
     * @param name Имя функции.
     * @param version версия функции.
     */
    public Feature(@RecentlyNonNull String name, long version) {
        this.name = name;
        this.version = version;
        // With this constructor getVersion returns version itself, and passing -1 yields -1
        // because the fallback is also -1.
        this.fallbackVersion = -1;
    }

    @RecentlyNonNull
    public String getName() {
        return name;
    }

    public long getVersion() {
        // Example: new Feature("x", 5, -1L) reports version 5, while new Feature("x", 5, 7L)
        // reports 7.
        return version == -1 ? fallbackVersion : version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Feature) {
            Feature feature = (Feature) o;
            if ((getName() != null && getName().equals(feature.getName())
                    ||
                    (getName() == null && feature.getName() == null))
                    && getVersion() == feature.getVersion())
                return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return ObjectUtils.hashOf(getName(), getVersion());
    }

    @Override
    @RecentlyNonNull
    public final String toString() {
        ObjectUtils.ToStringHelper helper = ObjectUtils.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", getVersion());
        return helper.toString();
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest);

        ParcelWriter.writeString(dest, 1, getName(), false);
        ParcelWriter.writeInt(dest, 2, fallbackVersion);
        // Field 3 carries the effective version, so a -1 version with fallback 5 is written as 5,
        // while field 2 keeps the raw fallback.
        ParcelWriter.writeLong(dest, 3, getVersion());

        ParcelWriter.finishObjectHeader(dest, header);
    }
}
