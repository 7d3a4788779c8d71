package loader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/** The loader's executors, the cache key each view currently wants, and one lock per uri. */
public class LoaderEngine {
    public final LoaderConfig config;
    /** View id (ImageViewTarget.getId) to the cache key of the image it waits for. */
    public final Map<Integer, String> cacheKeysForViews = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * One lock per uri, handed to each LoadingInfo as uriLock.
     */
    public final Map<String, ReentrantLock> uriLocks = new HashMap<>();
    /** Hands load tasks on to taskExecutor. */
    public final Executor taskDistributor = Executors.newCachedThreadPool();
    /** Decodes images not in the memory cache. */
    public Executor taskExecutor;
    /** Post-processes images taken from the memory cache. */
    public Executor cachedTaskExecutor;

    public LoaderEngine(LoaderConfig config) {
        this.config = config;
    }

    /**
     * Synchronized so concurrent callers create each pool only once; both pools are created
     * lazily, on first use.
     */
    public synchronized void ensureExecutors() {
        if (taskExecutor == null) {
            taskExecutor = Executors.newFixedThreadPool(config.threadPoolSize);
        }
        if (cachedTaskExecutor == null) {
            cachedTaskExecutor = Executors.newFixedThreadPool(config.threadPoolSize);
        }
    }
}
