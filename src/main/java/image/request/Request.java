package image.request;

/**
 * One image load with a lifecycle: begin, restart, clear and complete.
 */
public interface Request {
    void begin();

    void clear();

    void restart();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isAnyResourceSet();

    boolean isEquivalentTo(Request other);
}
