package d.b.b.a.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named feature with a version, where a longVersion of -1 defers to the int version.
 */
public class Feature extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Reads parcels in the layout writeToParcel produces, with field ids 1 to 3.
     */
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    private final String name;
    @Deprecated
    private final int version;
    /**
     * -1 means unset. getVersion then reports the int version.
     */
    private final long longVersion;

    public Feature(String name, int version, long longVersion) {
        this.name = name;
        this.version = version;
        this.longVersion = longVersion;
    }

    public long getVersion() {
        // A value of -1 in longVersion means no long version, and the int version is used instead. For example,
        // (n, 3, -1) reports 3.
        return this.longVersion == -1 ? this.version : this.longVersion;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Feature) {
            Feature other = (Feature) obj;
            // Equal when the names match, with two nulls counting as equal, and getVersion matches. So (n,
            // 3, -1) equals (n, 0, 3).
            if (((getName() != null && getName().equals(other.getName())) || (getName() == null && other.getName() == null)) && getVersion() == other.getVersion()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String getName() {
        return this.name;
    }

    public int hashCode() {
        // Hashes the same name and getVersion used by equals, which keeps equal objects at equal hashes.
        return com.google.android.gms.common.internal.Objects.hashCode(new Object[]{getName(), Long.valueOf(getVersion())});
    }

    public String toString() {
        // Prints the resolved version, not the raw int field.
        com.google.android.gms.common.internal.Objects.ToStringHelper helper = com.google.android.gms.common.internal.Objects.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", getVersion());
        return helper.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 1, getName(), false);
        // Field 2 keeps the raw int, and field 3 holds the resolved getVersion value.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 2, this.version);
        // (n, 3, -1) is written as 3 and 3 and read back as (n, 3, 3), which still equals the
        // original.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(dest, 3, getVersion());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
