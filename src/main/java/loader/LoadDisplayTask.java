/*
 * Serves one image request on a decode thread by checking the memory cache and, on a miss,
 * decoding the resource named by the uri. It holds the request's shared uri lock for the cache
 * check, decode and put. Decoding takes two passes: the first reads only the bounds, which pick a
 * sample size, and the second decodes the bitmap. The static display method is also used by
 * ProcessDisplayTask. It shows the result only if the view still waits for this cache key, then
 * clears the view's entry in engine.cacheKeysForViews.
 */
package loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.stream.CacheSource;
import app.stream.ForceSkipInputStream;
import geometry.TargetSize;
import loaderutil.ImageSizes;
import loaderutil.Logs;
import loadinfo.LoadingInfo;

/** Decodes a "drawable://<id>" image at its target size, caches it and shows it in its view. */
public class LoadDisplayTask implements Runnable {
    private static final String DRAWABLE_SCHEME = "drawable://";

    private final LoaderEngine engine;
    private final LoadingInfo info;
    private final Handler handler;

    public LoadDisplayTask(LoaderEngine engine, LoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        CacheSource source = CacheSource.MEMORY_CACHE;
        // The cache check runs under the lock, so a task waiting on the same lock finds the bitmap
        // the first one stored instead of decoding it again.
        info.uriLock.lock();
        try {
            bitmap = engine.config.memoryCache.get(info.memoryCacheKey);
            // A recycled bitmap counts as a miss, since it can no longer be drawn.
            if (bitmap == null || bitmap.isRecycled()) {
                // Decoded from its source (CacheSource has no other name for that).
                source = CacheSource.NETWORK;
                bitmap = decode();
                // A failed decode returns null, so nothing is cached and display shows the fail
                // image.
                if (bitmap != null) {
                    engine.config.memoryCache.put(info.memoryCacheKey, bitmap);
                }
            }
        } finally {
            info.uriLock.unlock();
        }
        // Display runs after the unlock, so posting to the handler never keeps other tasks for
        // this uri waiting.
        display(engine, bitmap, info, source, handler);
    }

    private Bitmap decode() {
        try {
            // A bad id or a missing resource throws, and the catch below turns that into null.
            int id = Integer.parseInt(info.uri.substring(DRAWABLE_SCHEME.length()));
            Resources resources = engine.config.resources;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            decodeStream(resources, id, options);
            // Example: a 1000x800 image with a 200x200 target gives 4, so the bitmap is decoded at
            // 250x200.
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, info.targetSize);
            options.inJustDecodeBounds = false;
            return decodeStream(resources, id, options);
        } catch (Exception e) {
            Log.e("PictureLoader", "Can't decode " + info.uri, e);
            return null;
        }
    }

    private static Bitmap decodeStream(Resources resources, int id, BitmapFactory.Options options) throws IOException {
        // A new stream is opened for each pass because the bounds pass has already read the first
        // one, and try-with-resources closes it.
        try (InputStream stream = new ForceSkipInputStream(resources.openRawResource(id))) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    /** The largest power of two that keeps the image at least the target size, within the loader's maximum. */
    private static int sampleSize(int width, int height, TargetSize target) {
        TargetSize max = ImageSizes.maxBitmapSize;
        int sample = 1;
        while (width / (sample * 2) >= target.width && height / (sample * 2) >= target.height) {
            sample *= 2;
        }
        // This caps the size even when the target is larger. For example, 5000x3000 with a 4000
        // target gives 1 from the first loop, and this loop raises it to 4, giving 1250x750.
        while (width / sample > max.width || height / sample > max.height) {
            sample *= 2;
        }
        return sample;
    }

    /** On the handler's thread (or at once without one): shows the bitmap, or the fail image when it is null, if the view still wants it. */
    public static void display(final LoaderEngine engine, final Bitmap bitmap, final LoadingInfo info,
                               final CacheSource source, Handler handler) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // A missing entry is null and does not match either, so the request is dropped.
                if (!info.memoryCacheKey.equals(engine.cacheKeysForViews.get(info.target.getId()))) {
                    Logs.debug("View was reused for another image [%s]", info.memoryCacheKey);
                    return;
                }
                if (bitmap != null) {
                    Logs.debug("Display image (loaded from %s) [%s]", source, info.memoryCacheKey);
                    info.options.displayer.display(bitmap, info.target);
                } else if (info.options.failImageRes != 0) {
                    info.target.setImageDrawable(engine.config.resources.getDrawable(info.options.failImageRes));
                }
                // The entry is removed only after the image is shown.
                engine.cacheKeysForViews.remove(info.target.getId());
            }
        };
        // Without a handler the runnable runs on the current thread, and ImageViewTarget only sets
        // images on the main thread.
        if (handler == null) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
