package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes saved cut-outs for the suit editor's overlay. */
public class BitmapLoader {

    /** The file at path, downsampled by powers of two until its longer side fits maxSize, with its transparency. */
    public static Bitmap loadBitmap(String path, int maxSize, boolean flag) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Only powers of two are tried. Example: a longer side of 3000 with maxSize 1024 tries 1
        // and 2, then stops at 4, since 3000 / 4 = 750.
        while (longer / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
