/*
 * Tests NullChecks. checkNotNull throws a NullPointerException with no message whose top frame
 * lies outside NullChecks. The message variant gives "<name> must not be null".
 * checkParameterNotNull names the calling method and the parameter. trimStackTrace drops frames up
 * to the last frame of a given class.
 */
package nullchecks;

import static org.junit.Assert.*;

import org.junit.Test;

public class NullChecksTest {
    /**
     * A named caller, so the expected message can contain nullchecks.NullChecksTest.take.
     */
    private static void take(Object p) {
        NullChecks.checkParameterNotNull(p, "p");
    }

    @Test
    public void checkNotNullThrowsFromTheCaller() {
        NullChecks.checkNotNull("x");
        NullPointerException e = assertThrows(NullPointerException.class, () -> NullChecks.checkNotNull(null));
        assertNull(e.getMessage());
        assertNotEquals(NullChecks.class.getName(), e.getStackTrace()[0].getClassName());
        e = assertThrows(NullPointerException.class, () -> NullChecks.checkNotNullWithMessage(null, "ctx"));
        assertEquals("ctx must not be null", e.getMessage());
    }

    @Test
    public void parameterCheckNamesTheMethodThatGotNull() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> take(null));
        assertEquals("Parameter specified as non-null is null: method nullchecks.NullChecksTest.take, parameter p",
                e.getMessage());
    }

    @Test
    public void trimStackTraceDropsThroughLastFrameOfClass() {
        Throwable t = new Throwable();
        t.setStackTrace(new StackTraceElement[] {
            new StackTraceElement("X", "a", null, 1), new StackTraceElement("Y", "b", null, 2),
            new StackTraceElement("X", "c", null, 3), new StackTraceElement("Z", "d", null, 4)});
        // No frame has class Q, so the trace is left whole and the same Throwable comes back.
        assertSame(t, NullChecks.trimStackTrace(t, "Q"));
        assertEquals(4, t.getStackTrace().length);
        // The last X frame is the third one, so it and every frame above it are dropped, leaving
        // only Z.
        NullChecks.trimStackTrace(t, "X");
        assertEquals(1, t.getStackTrace().length);
        assertEquals("Z", t.getStackTrace()[0].getClassName());
    }
}
