package d.b.b.a.b;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class d_2Test {
    @Test
    public void comparesPrintsAndRoundTripsThroughParcel() {
        d_2 feature = new d_2("n", 3, -1);
        Parcel parcel = Parcel.obtain();
        feature.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        d_2 copy = d_2.CREATOR.createFromParcel(parcel);
        assertEquals("n", copy.getName());
        assertEquals(3, copy.K());
        assertEquals(feature, copy);
        assertEquals(feature.hashCode(), copy.hashCode());
        assertEquals(feature, new d_2("n", 0, 3));
        assertEquals(7, new d_2("n", 1, 7).K());
        assertEquals("d_2{name=n, version=3}", feature.toString());
    }
}
