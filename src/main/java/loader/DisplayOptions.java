package loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import target.ImageViewTarget;

/** How a grid cell shows its image: the loading, fail and empty-uri images, and the display step. */
public class DisplayOptions {
    /** Changes a bitmap taken from the memory cache before it is shown. */
    public interface PostProcessor {
        Bitmap process(Bitmap bitmap);
    }

    /** Puts a loaded bitmap in its target. */
    public interface Displayer {
        void display(Bitmap bitmap, ImageViewTarget target);
    }

    public final int loadingImageRes;
    /**
     * 0 means no fail image: on a failed load the view keeps what it shows.
     */
    public final int failImageRes;
    public final int emptyUriImageRes;
    /**
     * The fields from loadingImage to postProcessor are not copied from the builder; they are set
     * on the built object.
     */
    public Drawable loadingImage;
    public Drawable emptyUriImage;
    public boolean resetBeforeLoading;
    /** Load on the calling thread. */
    public boolean synchronous;
    /**
     * ProcessDisplayTask calls this without a null check, so it must be set before that task is
     * scheduled.
     */
    public PostProcessor postProcessor;
    /**
     * The default shows the bitmap as it is.
     */
    public Displayer displayer = new Displayer() {
        @Override
        public void display(Bitmap bitmap, ImageViewTarget target) {
            target.setImageBitmap(bitmap);
        }
    };

    DisplayOptions(Builder builder) {
        this.loadingImageRes = builder.loadingImageRes;
        this.failImageRes = builder.failImageRes;
        this.emptyUriImageRes = builder.emptyUriImageRes;
    }

    public static class Builder {
        public int loadingImageRes;
        public int failImageRes;
        public int emptyUriImageRes;

        /**
         * Builder fields left unset stay 0, meaning no image for that case.
         */
        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
