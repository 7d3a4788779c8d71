/*
 * Combines a primary and a fallback child request so a parent sees them as one request. begin
 * starts only the primary. When the primary fails, the fallback is begun, and only the fallback's
 * failure reaches the parent; a success from either child is forwarded. Both children share one
 * lock and per-child status codes. isValidRequest lets the fallback set images or notify only
 * after the primary has failed. primary and fallback are dereferenced without null checks, so both
 * must be assigned before any other call.
 */
package image.request;

/**
 * Status codes used: 3 initially and after clear, 1 once begun, 2 after restart, 4 after success,
 * 5 after failure.
 */
public final class CompositeRequestCoordinator implements RequestCoordinator, Request {
    /**
     * Every status read or change below runs inside synchronized on this object. isEquivalentTo
     * takes no lock, and isValidRequest relies on its callers holding it.
     */
    public final Object lock;
    public final RequestCoordinator parent;
    public volatile Request primary;
    public volatile Request fallback;
    /**
     * Both start at 3, so a new coordinator reports isCleared as true.
     */
    public int primaryStatus = 3;
    public int fallbackStatus = 3;

    public CompositeRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public boolean isComplete() {
        boolean isComplete;
        synchronized (this.lock) {
            // Either child finishing counts, so a completed fallback makes the whole request
            // complete.
            isComplete = this.primary.isComplete() || this.fallback.isComplete();
        }
        return isComplete;
    }

    @Override
    public void onRequestFailed(Request request) {
        // Failure of primary does not reach the parent. It starts fallback, at most once while
        // fallback is marked running. Only failure of fallback is passed up.
        synchronized (this.lock) {
            // Children are matched with equals. Any request that is not the fallback is treated as
            // the primary, and the primary is marked failed.
            if (request.equals(this.fallback)) {
                this.fallbackStatus = 5;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
                return;
            }
            this.primaryStatus = 5;
            // The guard skips begin only while the fallback is at 1. A fallback at 2 after
            // restart, or at 5 after failing, is begun again on a later primary failure.
            if (this.fallbackStatus != 1) {
                this.fallbackStatus = 1;
                this.fallback.begin();
            }
        }
    }

    @Override
    public boolean isCleared() {
        boolean cleared;
        synchronized (this.lock) {
            // Both children must be at 3. For example, primary at 5 with fallback at 3 is not
            // cleared.
            cleared = this.primaryStatus == 3 && this.fallbackStatus == 3;
        }
        return cleared;
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.primaryStatus = 3;
            // The primary is always cleared. The fallback is cleared only if it has left state 3,
            // so an unstarted fallback is not touched.
            this.primary.clear();
            if (this.fallbackStatus != 3) {
                this.fallbackStatus = 3;
                this.fallback.clear();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        if (request instanceof CompositeRequestCoordinator) {
            CompositeRequestCoordinator that = (CompositeRequestCoordinator) request;
            // Children are compared pairwise: primary with primary and fallback with fallback.
            return this.primary.isEquivalentTo(that.primary) && this.fallback.isEquivalentTo(that.fallback);
        }
        return false;
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator parent = this.parent;
            // Walks up through parents to the topmost coordinator, or returns this coordinator
            // when there is no parent.
            root = parent != null ? parent.getRoot() : this;
        }
        return root;
    }

    @Override
    public void restart() {
        synchronized (this.lock) {
            // Only children at 1 are restarted. Moving them to 2 means isRunning no longer counts
            // them.
            if (this.primaryStatus == 1) {
                this.primaryStatus = 2;
                this.primary.restart();
            }
            if (this.fallbackStatus == 1) {
                this.fallbackStatus = 2;
                this.fallback.restart();
            }
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        boolean canSet;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // The parent's answer is checked first, then the child gate in isValidRequest.
            canSet = (requestCoordinator == null || requestCoordinator.canSetImage(this)) && isValidRequest(request);
        }
        return canSet;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // Repeated begin calls while the primary is at 1 do nothing. The fallback is never
            // started here.
            if (this.primaryStatus != 1) {
                this.primaryStatus = 1;
                this.primary.begin();
            }
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        boolean canNotify;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            canNotify = (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && isValidRequest(request);
        }
        return canNotify;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        boolean canNotify;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            canNotify = (requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && isValidRequest(request);
        }
        return canNotify;
    }

    public final boolean isValidRequest(Request request) {
        // primary may always act. fallback may act only after primary has failed.
        return request.equals(this.primary) || (this.primaryStatus == 5 && request.equals(this.fallback));
    }

    @Override
    public boolean isRunning() {
        boolean isRunning;
        synchronized (this.lock) {
            // Only state 1 counts, so a child at 2 after restart does not make the coordinator
            // running.
            isRunning = this.primaryStatus == 1 || this.fallbackStatus == 1;
        }
        return isRunning;
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean anyResourceSet;
        synchronized (this.lock) {
            // True once either child has reached 4 in onRequestSucceeded.
            anyResourceSet = this.primaryStatus == 4 || this.fallbackStatus == 4;
        }
        return anyResourceSet;
    }

    @Override
    public void onRequestSucceeded(Request request) {
        synchronized (this.lock) {
            // A success of either child is forwarded to the parent. No other child is started.
            if (request.equals(this.primary)) {
                this.primaryStatus = 4;
            } else if (request.equals(this.fallback)) {
                this.fallbackStatus = 4;
            }
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                // The parent is told about this coordinator, not about the child that succeeded.
                requestCoordinator.onRequestSucceeded(this);
            }
        }
    }
}
