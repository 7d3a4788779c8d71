package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import loaderutil.Logs;

/** An ImageView the loader shows images in; it holds the view weakly and touches it only on the main thread. */
public class ImageViewTarget {
    public Reference<? extends View> viewRef;
    /** Take the view's laid-out size as the target size where it has one. */
    public boolean checkActualSize = true;

    public ImageViewTarget(ImageView imageView) {
        // Held weakly, so a target never keeps a discarded view alive.
        this.viewRef = new WeakReference<>(imageView);
    }

    /** Identifies the view (not its android id, which the grid sets to the sticker id). */
    public int getId() {
        View view = viewRef.get();
        // Once the view is collected, this falls back to the target's own identity, which matches
        // no stored key, so display skips it.
        return view == null ? super.hashCode() : view.hashCode();
    }

    public View getView() {
        return viewRef.get();
    }

    public void setImageDrawable(Drawable drawable) {
        ImageView view = mainThreadView();
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        ImageView view = mainThreadView();
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    private ImageView mainThreadView() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logs.debug("Can't set an image in the view off the main thread");
            return null;
        }
        // The constructor only takes an ImageView, so the cast holds unless viewRef is replaced.
        return (ImageView) viewRef.get();
    }

    /** The ImageView's private int field (mMaxWidth, mMaxHeight) when it is a real limit, else 0. */
    public static int getImageViewFieldValue(Object object, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = (Integer) field.get(object);
            // Only 1 up to MAX_VALUE - 1 counts; MAX_VALUE is taken as no limit.
            if (value > 0 && value < Integer.MAX_VALUE) {
                return value;
            }
        } catch (Exception e) {
            // A missing or unreadable field gives 0, as if there were no limit.
            Logs.debug("Can't read %s: %s", fieldName, e);
        }
        return 0;
    }
}
