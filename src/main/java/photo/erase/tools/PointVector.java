/*
 * A PointF with in-place normalization and a signed angle in degrees from a to b, computed with
 * atan2. angleBetween normalizes both arguments in place, which changes them.
 */
package photo.erase.tools;

import android.graphics.PointF;

public class PointVector extends PointF {

    public void normalize() {
        float mag = (float) Math.sqrt(x * x + y * y);
        x /= mag;
        y /= mag;
    }

    public static float angleBetween(PointVector a, PointVector b) {
        a.normalize();
        b.normalize();
        return (float) ((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * 57.29577951308232);
    }
}
