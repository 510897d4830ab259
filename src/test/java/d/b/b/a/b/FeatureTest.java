/*
 * Checks that Feature survives a Parcel round trip with its name, version, equality and hash code,
 * that its toString prints name and version, and which of its two number arguments getVersion
 * reports.
 */
package d.b.b.a.b;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureTest {
    @Test
    public void comparesPrintsAndRoundTripsThroughParcel() {
        Feature feature = new Feature("n", 3, -1);
        Parcel parcel = Parcel.obtain();
        feature.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Feature copy = Feature.CREATOR.createFromParcel(parcel);
        assertEquals("n", copy.getName());
        assertEquals(3, copy.getVersion());
        assertEquals(feature, copy);
        assertEquals(feature.hashCode(), copy.hashCode());
        // The reported version can come from either number argument: 3 from the second in ("n", 3,
        // -1), 7 from the third in ("n", 1, 7), and ("n", 0, 3) equals a feature reporting 3.
        assertEquals(feature, new Feature("n", 0, 3));
        assertEquals(7, new Feature("n", 1, 7).getVersion());
        assertEquals("Feature{name=n, version=3}", feature.toString());
    }
}
