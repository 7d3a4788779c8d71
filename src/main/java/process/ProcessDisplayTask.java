/*
 * Handles a memory-cache hit: it runs the options' post-processor on the cached bitmap on this
 * task's thread. The result goes to LoadDisplayTask.display as MEMORY_CACHE, so the reused-view
 * check and the fail-image rule still apply.
 */
package process;

import android.graphics.Bitmap;
import android.os.Handler;

import app.stream.CacheSource;
import loader.LoadDisplayTask;
import loader.LoaderEngine;
import loadinfo.LoadingInfo;

/** Runs the options' post-processor on a bitmap from the memory cache, then shows it. */
public class ProcessDisplayTask implements Runnable {
    private final LoaderEngine engine;
    private final Bitmap bitmap;
    private final LoadingInfo info;
    private final Handler handler;

    public ProcessDisplayTask(LoaderEngine engine, Bitmap bitmap, LoadingInfo info, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        // options.postProcessor must be set, and a null result shows the fail image.
        Bitmap processed = info.options.postProcessor.process(bitmap);
        LoadDisplayTask.display(engine, processed, info, CacheSource.MEMORY_CACHE, handler);
    }
}
