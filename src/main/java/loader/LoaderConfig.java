package loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.LruCache;

/** The loader's settings: resources to decode from, the memory cache and the number of decode threads. */
public class LoaderConfig {
    public final Resources resources;
    /**
     * Built from an empty Builder, so all three image ids are 0.
     */
    public final DisplayOptions defaultOptions = new DisplayOptions.Builder().build();
    public final int threadPoolSize = 3;
    /** Decoded bitmaps by cache key, within an eighth of the heap (sizes in KB). */
    public final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // In KB to match maxSize; a bitmap under 1 KB counts as 0.
                    return bitmap.getByteCount() / 1024;
                }
            };

    public LoaderConfig(Context context) {
        this.resources = context.getResources();
    }
}
