/*
 * Tests two InputStream wrappers over the six bytes "abcdef". ForceSkipInputStream must still skip
 * when the wrapped stream's skip makes no progress. LengthLimitedInputStream must report the
 * length it was given from available(), while passing read, mark/reset and close through.
 */
package app.stream;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamTest {
    private static InputStream bytes() {
        return new ByteArrayInputStream("abcdef".getBytes());
    }

    @Test
    public void forceSkipReadsOnWhenInnerSkipStalls() throws IOException {
        InputStream stalling = new FilterInputStream(bytes()) {
            @Override
            public long skip(long n) {
                return 0;
            }
        };
        ForceSkipInputStream in = new ForceSkipInputStream(stalling);
        // The inner skip always returns 0, so these four bytes are passed over by other means, and
        // the next byte read is 'e'.
        assertEquals(4, in.skip(4));
        assertEquals('e', in.read());
        // Only 'f' is left, so a request for 10 stops at the end of the stream and reports 1.
        assertEquals(1, in.skip(10));
        // A negative count skips nothing.
        assertEquals(0, in.skip(-1));
    }

    @Test
    public void lengthLimitedReportsFixedLengthAndPassesCalls() throws IOException {
        boolean[] closed = {false};
        InputStream inner = new FilterInputStream(bytes()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        LengthLimitedInputStream in = new LengthLimitedInputStream(inner, 100);
        in.mark(10);
        assertEquals('a', in.read());
        // available() gives the constructor's 100 even though only five bytes remain.
        assertEquals(100, in.available());
        in.reset();
        byte[] buffer = new byte[3];
        assertEquals(3, in.read(buffer));
        assertEquals("abc", new String(buffer));
        in.close();
        assertTrue(closed[0]);
    }
}
