/*
 * Rebuilds a Feature from a safe-parcel. It reads field headers until the object's end position
 * and keeps fields 1, 2 and 3 as name, int version and long version, in whatever order they come;
 * any other field id is skipped.
 */
package d.b.b.a.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

final class FeatureCreator implements Parcelable.Creator<Feature> {
    @Override
    public Feature createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String name = null;
        int version = 0;
        // Starting at -1 means a parcel without field 3 yields a Feature whose getVersion falls
        // back to the int version; for example, field 2 = 4 alone gives version 4.
        long longVersion = -1;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    longVersion = SafeParcelReader.readLong(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new Feature(name, version, longVersion);
    }

    @Override
    public Feature[] newArray(int size) {
        return new Feature[size];
    }
}
