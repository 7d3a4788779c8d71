/*
 * Checks that MathUtil.divideSum divides the sum of its first three arguments by the fourth:
 * (1+2+3)/2 gives 3, and a zero divisor gives positive infinity.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {
    @Test
    public void dividesSumAndGivesInfinityForZero() {
        assertEquals(3.0, MathUtil.divideSum(1, 2, 3, 2), 0);
        assertEquals(Double.POSITIVE_INFINITY, MathUtil.divideSum(1, 2, 3, 0), 0);
    }
}
