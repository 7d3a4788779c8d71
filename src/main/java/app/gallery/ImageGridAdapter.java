package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;
import com.Bramerel.Suit.Photo.Editor.R;

import geometry.TargetSize;

import java.util.concurrent.locks.ReentrantLock;

import listener.LoadingListener;
import loader.DispatchTask;
import loader.DisplayOptions;
import loader.LoadDisplayTask;
import loader.LoaderConfig;
import loader.LoaderEngine;
import loader.PictureLoader;
import loaderutil.ImageSizes;
import loaderutil.Logs;
import loadinfo.LoadingInfo;
import process.ProcessDisplayTask;
import sticker.StickerOperationHandler;
import target.ImageViewTarget;

public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public int layoutResId;
    /**
     * Drawable resource ids, one per cell; the array length is the item count, and each id also
     * becomes its ImageView's view id.
     */
    public int[] imageIds;
    /**
     * Must be a Photosuit_portrait when a cell is clicked, because onClick casts it to that type.
     */
    public EditableHost editor;
    public PictureLoader imageLoader;
    /**
     * Built once in the constructor and shared by every cell that getView loads.
     */
    public DisplayOptions displayOptions;

    public ImageGridAdapter(Context context, int layoutResourceId, int[] ids, EditableHost editor) {

        this.context = context;
        this.layoutResId = layoutResourceId;
        this.editor = editor;
        this.imageIds = ids;

        // The shared singleton's config is read only in getView, so building the adapter before
        // the loader is configured does not throw.
        this.imageLoader = PictureLoader.getInstance();

        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        // The loading image is shown while a bitmap is not yet in the memory cache; the fail and
        // empty-URI cases both use the platform gallery icon.
        builder.loadingImageRes = R.drawable.imgview_not;
        builder.failImageRes = android.R.drawable.ic_menu_gallery;
        builder.emptyUriImageRes = android.R.drawable.ic_menu_gallery;
         this.displayOptions = builder.build();
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0, so callers must work from the position or the view
        // id instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 1. Create inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        // 2. Get rowView from inflater
        // 3.1 Get ImageView from ID

        convertView = inflater.inflate(layoutResId, parent, false);
        // The row layout must contain an ImageView with id itemstikers, otherwise findViewById
        // returns null and setId throws NullPointerException.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.itemstikers);
        // The click handler relies on this id being the drawable resource id, so it must stay set
        // before the listener is attached.
        imageView.setId(imageIds[position]);

        String URI = "drawable://" + imageIds[position];
        DisplayOptions options = displayOptions;
        ImageViewTarget target = new ImageViewTarget(imageView);
        LoaderConfig config = imageLoader.config;
        // An unconfigured loader fails here on the first cell rather than inside a background
        // task.
        if (config == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        LoadingListener listener = imageLoader.defaultListener;
        // The fallback applies only if displayOptions is null; the constructor normally sets it.
        if (options == null) {
            options = config.defaultOptions;
        }
        if (TextUtils.isEmpty(URI)) {
            // Nothing to load: forget the view's cache key and show the empty-URI image
            imageLoader.engine.cacheKeysForViews.remove(Integer.valueOf(target.getId()));
            target.getView();
            Drawable emptyUriImage = options.emptyUriImage;
            if (emptyUriImage != null || options.emptyUriImageRes != 0) {
                Resources resources = imageLoader.config.resources;
                int emptyUriImageRes = options.emptyUriImageRes;
                target.setImageDrawable(emptyUriImageRes != 0 ? resources.getDrawable(emptyUriImageRes) : emptyUriImage);
            } else {
                target.setImageDrawable(null);
            }
            target.getView();
        } else {
            // Target size: the view's own size where known, else the screen size
            DisplayMetrics displayMetrics = imageLoader.config.resources.getDisplayMetrics();
            int targetWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            TargetSize maxSize = ImageSizes.maxBitmapSize;
            View widthView = target.viewRef.get();
            int width;
            if (widthView != null) {
                ViewGroup.LayoutParams layoutParams = widthView.getLayoutParams();
                // The measured width is used only when the target asks for its actual size and the
                // layout width is not WRAP_CONTENT. A non-positive result, such as 0 before
                // layout, falls through to the layout-param width.
                if (target.checkActualSize && layoutParams != null && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    width = widthView.getWidth();
                } else {
                    width = 0;
                }
                if (width <= 0 && layoutParams != null) {
                    width = layoutParams.width;
                }
            } else {
                width = 0;
            }
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they fall back to the
            // ImageView's mMaxWidth field, read reflectively.
            if (width <= 0) {
                ImageView maxWidthView = (ImageView) target.viewRef.get();
                if (maxWidthView != null) {
                    width = ImageViewTarget.getImageViewFieldValue(maxWidthView, "mMaxWidth");
                }
            }
            // Only a positive width replaces the screen width. For example, a layout width of 200
            // gives 200, while -1 with no usable max width keeps a screen width of 1080.
            if (width > 0) {
                targetWidth = width;
            }
            View heightView = target.viewRef.get();
            int height;
            if (heightView != null) {
                ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
                // Height is resolved in the same order as width: measured height, then layout
                // height, then mMaxHeight, then screen height.
                if (target.checkActualSize && layoutParams != null && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    height = heightView.getHeight();
                } else {
                    height = 0;
                }
                if (height <= 0 && layoutParams != null) {
                    height = layoutParams.height;
                }
            } else {
                height = 0;
            }
            if (height <= 0) {
                ImageView maxHeightView = (ImageView) target.viewRef.get();
                if (maxHeightView != null) {
                    height = ImageViewTarget.getImageViewFieldValue(maxHeightView, "mMaxHeight");
                }
            }
            int targetHeight = height > 0 ? height : screenHeight;
            TargetSize targetSize = new TargetSize(targetWidth, targetHeight);
            String memoryCacheKey = new StringBuilder(URI).append("_").append(targetSize.width).append("x").append(targetSize.height).toString();
            // Records which cache key this view's target id now expects, in the engine's shared
            // map.
            imageLoader.engine.cacheKeysForViews.put(target.getId(), memoryCacheKey);
            target.getView();
            Bitmap bitmap = imageLoader.config.memoryCache.get(memoryCacheKey);
            // A recycled bitmap cannot be drawn, so it is treated as a cache miss and reloaded.
            if (bitmap != null && !bitmap.isRecycled()) {
                Logs.debug("Load image from memory cache [%s]", memoryCacheKey);
                // With a post-processor the cached bitmap is not shown directly; a
                // ProcessDisplayTask processes it first.
                if (options.postProcessor != null) {
                    LoaderEngine lockEngine = imageLoader.engine;
                    ReentrantLock uriLock = lockEngine.uriLocks.get(URI);
                    // There is one lock per URI, created on first use and kept in the engine map,
                    // so every task for the same URI receives the same lock.
                    if (uriLock == null) {
                        uriLock = new ReentrantLock();
                        lockEngine.uriLocks.put(URI, uriLock);
                    }
                    LoadingInfo loadingInfo = new LoadingInfo(URI, target, targetSize, memoryCacheKey, options, listener, null, uriLock);
                    LoaderEngine taskEngine = imageLoader.engine;
                    Handler handler = PictureLoader.handlerFor(options);
                    ProcessDisplayTask processTask = new ProcessDisplayTask(taskEngine, bitmap, loadingInfo, handler);
                    // Synchronous options run the task on the calling thread; otherwise the
                    // engine's executors are created if needed before the task is handed to the
                    // cached executor.
                    if (options.synchronous) {
                        processTask.run();
                    } else {
                        LoaderEngine runEngine = imageLoader.engine;
                        runEngine.ensureExecutors();
                        runEngine.cachedTaskExecutor.execute(processTask);
                    }
                } else {
                    // Without a post-processor the cached bitmap goes straight to the options'
                    // displayer on this thread.
                    options.displayer.display(bitmap, target);
                    target.getView();
                }
            } else {
                // Not cached: show the loading image, then load in the background
                Drawable loadingImage = options.loadingImage;
                // loadingImageRes takes precedence over the loadingImage drawable; with the
                // constructor's options the resource is always used.
                if (loadingImage != null || options.loadingImageRes != 0) {
                    Resources resources = imageLoader.config.resources;
                    int loadingImageRes = options.loadingImageRes;
                    target.setImageDrawable(loadingImageRes != 0 ? resources.getDrawable(loadingImageRes) : loadingImage);
                } else if (options.resetBeforeLoading) {
                    target.setImageDrawable(null);
                }
                LoaderEngine lockEngine = imageLoader.engine;
                ReentrantLock uriLock = lockEngine.uriLocks.get(URI);
                if (uriLock == null) {
                    uriLock = new ReentrantLock();
                    lockEngine.uriLocks.put(URI, uriLock);
                }
                LoadingInfo loadingInfo = new LoadingInfo(URI, target, targetSize, memoryCacheKey, options, listener, null, uriLock);
                LoaderEngine taskEngine = imageLoader.engine;
                Handler handler = PictureLoader.handlerFor(options);
                LoadDisplayTask loadTask = new LoadDisplayTask(taskEngine, loadingInfo, handler);
                // Asynchronous loads go through the engine's task distributor wrapped in a
                // DispatchTask, not straight to an executor.
                if (options.synchronous) {
                    loadTask.run();
                } else {
                    LoaderEngine runEngine = imageLoader.engine;
                    runEngine.taskDistributor.execute(new DispatchTask(runEngine, loadTask));
                }
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the drawable resource id written into the view id when the cell was
                // bound.
                int stickerId = imageView.getId();
                Photosuit_portrait activity = (Photosuit_portrait) editor;
                EditableStickerView sticker = new EditableStickerView(activity);
                sticker.setImageResource(stickerId);
                // The handler gets both the activity and the sticker it is attached to.
                sticker.setOperationListener(new StickerOperationHandler(activity, sticker));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                // The sticker is added to the on-screen layer and to the activity's list of
                // sticker views.
                activity.stickerLayer.addView(sticker, params);
                activity.stickerViews.add(sticker);
                // Only one sticker stays in edit mode: the previous selection is switched off
                // before the new sticker is selected and raised above the others.
                EditableStickerView current = activity.selectedSticker;
                if (current != null) {
                    current.setInEdit(false);
                }
                activity.selectedSticker = sticker;
                sticker.setInEdit(true);
                activity.selectedSticker.bringToFront();
                // Closes the sticker picker dialog if it is still open, so one tap both adds a
                // sticker and closes the picker.
                if (activity.stickerDialog.isShowing()) {
                    activity.stickerDialog.dismiss();
                }
            }
        });

        // A new row is inflated on every call and the incoming convertView is replaced rather than
        // reused.
        return convertView;
    }
}
