package loadinfo;

import java.util.concurrent.locks.ReentrantLock;

import geometry.TargetSize;
import listener.LoadingListener;
import loader.DisplayOptions;
import target.ImageViewTarget;

/** One image request: what to load, for which view, at which size, under which cache key. */
public class LoadingInfo {
    public final String uri;
    public final ImageViewTarget target;
    public final TargetSize targetSize;
    /**
     * Compared with LoaderEngine.cacheKeysForViews to check that the view still wants this image.
     */
    public final String memoryCacheKey;
    public final DisplayOptions options;
    public final LoadingListener listener;
    /**
     * LoadDisplayTask holds this across cache lookup and decode.
     */
    public final ReentrantLock uriLock;

    /** The loader reports no progress, so progressListener is not kept. */
    public LoadingInfo(String uri, ImageViewTarget target, TargetSize targetSize, String memoryCacheKey,
                       DisplayOptions options, LoadingListener listener, Object progressListener,
                       ReentrantLock uriLock) {
        this.uri = uri;
        this.target = target;
        this.targetSize = targetSize;
        this.memoryCacheKey = memoryCacheKey;
        this.options = options;
        this.listener = listener;
        this.uriLock = uriLock;
    }
}
