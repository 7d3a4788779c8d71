/*
 * Wraps another stream and forwards every read, skip, mark, reset and close call to it unchanged.
 * The length given at construction is only reported by available() and does not bound how many
 * bytes the wrapped stream returns.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;

public class LengthLimitedInputStream extends InputStream {
    /**
     * Fixed at construction and never decremented as bytes are read.
     */
    public final int limit;
    public final InputStream stream;

    public LengthLimitedInputStream(InputStream inputStream, int length) {
        this.stream = inputStream;
        this.limit = length;
    }

    @Override
    public int available() {
        // Always returns the constructor's length; after reading 10 bytes of a 100-byte limit it
        // still reports 100.
        return this.limit;
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    @Override
    public void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        // Each call goes to the wrapped stream, so the end of the stream is that stream's end.
        return this.stream.read();
    }

    @Override
    public void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return this.stream.skip(n);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.stream.read(buffer, offset, length);
    }
}
