package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips exactly n bytes, or as many as remain before the end of the stream, even when the wrapped
 * skip returns 0.
 */
public class ForceSkipInputStream extends FilterInputStream {
    public ForceSkipInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped;
        long step;
        // Returns the count actually skipped. An n of 0 or less skips nothing.
        for (skipped = 0L; skipped < n; skipped += step) {
            step = in.skip(n - skipped);
            if (step == 0L) {
                // Nothing was skipped: read one byte to tell a stall from the end of the stream.
                if (read() < 0) {
                    return skipped;
                }
                step = 1L;
            }
        }
        return skipped;
    }
}
