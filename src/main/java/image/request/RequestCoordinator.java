package image.request;

/**
 * Decides which of its requests may act on the target, and hears how each one ends.
 */
public interface RequestCoordinator {
    /**
     * Asked per request, so the coordinator can let one request set the image and refuse another.
     */
    boolean canSetImage(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canNotifyCleared(Request request);

    void onRequestSucceeded(Request request);

    void onRequestFailed(Request request);

    RequestCoordinator getRoot();
}
