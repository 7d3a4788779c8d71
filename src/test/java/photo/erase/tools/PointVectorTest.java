/*
 * Checks that PointVector.angleBetween returns degrees: (2,0) and (0,3) are perpendicular, so the
 * result must be 90 within 1e-4.
 */
package photo.erase.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointVectorTest {
    @Test
    public void angleBetweenIsInDegrees() {
        PointVector a = new PointVector();
        a.set(2, 0);
        PointVector b = new PointVector();
        b.set(0, 3);
        assertEquals(90f, PointVector.angleBetween(a, b), 1e-4f);
    }
}
