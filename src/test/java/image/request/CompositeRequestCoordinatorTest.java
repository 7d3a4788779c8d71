/*
 * Tests CompositeRequestCoordinator, which begins a primary request, turns to a fallback only when
 * the primary fails, and reports the outcome to a parent coordinator that may be null. Fake acts
 * as both the child requests and the parent. It appends each begin, clear, restart and result call
 * to the shared log, so a test checks the order of calls as one string. coordinator() assigns the
 * primary and fallback fields directly after construction.
 */
package image.request;

import static org.junit.Assert.*;

import org.junit.Test;

public class CompositeRequestCoordinatorTest {
    private final StringBuilder log = new StringBuilder();

    private class Fake implements Request, RequestCoordinator {
        final String name;
        /**
         * Gives the answer for canSetImage, canNotifyStatusChanged and canNotifyCleared. A test
         * sets it false on the parent to show that the coordinator defers to its parent.
         */
        boolean allow = true;

        Fake(String name) {
            this.name = name;
        }

        public void begin() { log.append(name).append(".begin "); }
        public void clear() { log.append(name).append(".clear "); }
        public void restart() { log.append(name).append(".restart "); }
        public boolean isRunning() { return false; }
        public boolean isComplete() { return false; }
        public boolean isCleared() { return false; }
        public boolean isAnyResourceSet() { return false; }
        /**
         * Matching by name lets coordinators built from separate Fakes count as equivalent when
         * their children's names agree.
         */
        public boolean isEquivalentTo(Request other) { return other instanceof Fake && ((Fake) other).name.equals(name); }
        public boolean canSetImage(Request request) { return allow; }
        public boolean canNotifyStatusChanged(Request request) { return allow; }
        public boolean canNotifyCleared(Request request) { return allow; }
        public void onRequestSucceeded(Request request) { log.append(name).append(".succeeded "); }
        public void onRequestFailed(Request request) { log.append(name).append(".failed "); }
        public RequestCoordinator getRoot() { return this; }
    }

    private final Fake parent = new Fake("parent");
    private final Fake primary = new Fake("primary");
    private final Fake fallback = new Fake("fallback");

    private CompositeRequestCoordinator coordinator(RequestCoordinator parent, Fake primary, Fake fallback) {
        CompositeRequestCoordinator c = new CompositeRequestCoordinator(new Object(), parent);
        c.primary = primary;
        c.fallback = fallback;
        return c;
    }

    @Test
    public void primaryFailureStartsFallbackWhoseFailureReachesParent() {
        CompositeRequestCoordinator c = coordinator(parent, primary, fallback);
        c.begin();
        // The fallback may not set an image until the primary has failed.
        assertFalse(c.canSetImage(fallback));
        c.onRequestFailed(primary);
        assertEquals("primary.begin fallback.begin ", log.toString());
        assertTrue(c.canSetImage(fallback));
        // A failed primary sets no resource, so nothing counts as set while the fallback runs.
        assertFalse(c.isAnyResourceSet());
        c.onRequestFailed(fallback);
        // The parent hears only the fallback's failure, not the primary's.
        assertEquals("primary.begin fallback.begin parent.failed ", log.toString());
    }

    @Test
    public void successReachesParentWithoutFallback() {
        CompositeRequestCoordinator c = coordinator(parent, primary, fallback);
        c.begin();
        c.onRequestSucceeded(primary);
        assertEquals("primary.begin parent.succeeded ", log.toString());
        assertTrue(c.isAnyResourceSet());
        // After the primary succeeds, the unused fallback may not notify status changes.
        assertFalse(c.canNotifyStatusChanged(fallback));
    }

    @Test
    public void beginRestartAndClearDriveTheChildren() {
        CompositeRequestCoordinator c = coordinator(null, primary, fallback);
        c.begin();
        // A second begin while running starts nothing new: the log holds one primary.begin, and
        // the fallback never begins.
        c.begin();
        assertTrue(c.isRunning());
        c.restart();
        // Restart reaches only the primary, as the log shows, and leaves the coordinator not
        // running.
        assertFalse(c.isRunning());
        c.clear();
        assertTrue(c.isCleared());
        assertEquals("primary.begin primary.restart primary.clear ", log.toString());
    }

    @Test
    public void parentGatesChildrenAndIsRoot() {
        CompositeRequestCoordinator c = coordinator(parent, primary, fallback);
        assertTrue(c.canNotifyCleared(primary));
        parent.allow = false;
        // When the parent refuses, the coordinator refuses too, even for its own primary.
        assertFalse(c.canSetImage(primary));
        // With a parent, the root is that parent, whose own getRoot returns itself. Without a
        // parent, the coordinator is its own root.
        assertSame(parent, c.getRoot());
        CompositeRequestCoordinator alone = coordinator(null, primary, fallback);
        assertSame(alone, alone.getRoot());
        assertTrue(alone.isEquivalentTo(coordinator(null, new Fake("primary"), new Fake("fallback"))));
        // A differing fallback name alone is enough to make two coordinators not equivalent.
        assertFalse(alone.isEquivalentTo(coordinator(null, new Fake("primary"), new Fake("other"))));
    }
}
