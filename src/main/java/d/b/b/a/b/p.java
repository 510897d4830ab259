package d.b.b.a.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

final class p implements Parcelable.Creator<d_2> {
    @Override
    public d_2 createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String name = null;
        int version = 0;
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
        return new d_2(name, version, longVersion);
    }

    @Override
    public d_2[] newArray(int size) {
        return new d_2[size];
    }
}
