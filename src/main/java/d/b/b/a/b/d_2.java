package d.b.b.a.b;

import android.os.Parcel;
import android.os.Parcelable;

public class d_2 extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<d_2> CREATOR = new p();
    private final String a;
    @Deprecated
    private final int b;
    private final long c;

    public d_2(String name, int version, long longVersion) {
        this.a = name;
        this.b = version;
        this.c = longVersion;
    }

    public long K() {
        // A value of -1 in c means no long version, and the int b is used instead. For example,
        // (n, 3, -1) reports 3.
        return this.c == -1 ? (long) this.b : this.c;
    }

    public boolean equals(Object obj) {
        if (obj instanceof d_2) {
            d_2 other = (d_2) obj;
            // Equal when the names match, with two nulls counting as equal, and K matches. So (n,
            // 3, -1) equals (n, 0, 3).
            if (((getName() != null && getName().equals(other.getName())) || (getName() == null && other.getName() == null)) && K() == other.K()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String getName() {
        return this.a;
    }

    public int hashCode() {
        // Hashes the same name and K used by equals, which keeps equal objects at equal hashes.
        return com.google.android.gms.common.internal.Objects.hashCode(new Object[]{getName(), Long.valueOf(K())});
    }

    public String toString() {
        com.google.android.gms.common.internal.Objects.ToStringHelper helper = com.google.android.gms.common.internal.Objects.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", K());
        return helper.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 1, getName(), false);
        // Field 2 keeps the raw int, and field 3 holds the resolved K value.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(dest, 3, K());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
