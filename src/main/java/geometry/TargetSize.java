package geometry;

/** The size, in pixels, an image is decoded for. */
public class TargetSize {
    /**
     * Both are set once, so a size never changes after construction.
     */
    public final int width;
    public final int height;

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
