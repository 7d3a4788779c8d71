package loader;

import android.os.Handler;
import android.os.Looper;

import listener.LoadingListener;

/** The app's one image loader; GlobalAppData initialises it. */
public class PictureLoader {
    private static PictureLoader instance;

    public LoaderConfig config;
    public LoadingListener defaultListener;
    public LoaderEngine engine;

    /**
     * Synchronized so threads racing on first use get the same instance.
     */
    public static synchronized PictureLoader getInstance() {
        if (instance == null) {
            instance = new PictureLoader();
        }
        return instance;
    }

    public synchronized void init(LoaderConfig config) {
        // Each call makes a new engine, with empty view keys and new executors.
        this.config = config;
        this.engine = new LoaderEngine(config);
    }

    /** Where a loaded image is shown: none when loading synchronously, else the calling (main) thread. */
    public static Handler handlerFor(DisplayOptions options) {
        // Off the main thread, new Handler() has no main looper to post to, so null is returned.
        if (options.synchronous || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        // Bound to the calling thread's looper, which this check makes the main one.
        return new Handler();
    }
}
