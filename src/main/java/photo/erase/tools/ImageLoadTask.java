package photo.erase.tools;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;

import java.io.InputStream;

/**
 * Imports the eraser screen's photo on a worker thread: decodes activity.imageUri upright, keeps it
 * as the full-size overlayBitmap, and builds tempBitmap, the photo inside a transparent 42dp margin
 * scaled to fit the canvas. On any failure it sets imported, which makes LoadDismissListener toast
 * and finish. It always ends by dismissing the dialog, which runs LoadDismissListener.
 */
public class ImageLoadTask implements Runnable {
    public final Main_earse_act_easres activity;
    public final ProgressDialog progressDialog;

    public ImageLoadTask(Main_earse_act_easres activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            Uri uri = activity.imageUri;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass fills outWidth and outHeight without pixels; each decode opens the
            // uri again, as a stream is read once.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            // 5000 x 3000 goes to 2 (2500), then 4 (1250 ≤ 2048), so inSampleSize is 4.
            options.inSampleSize = 1;
            // Halves the size until the longer side is at most 2048 px.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap photo = decode(uri, options);
            // Read from a further stream; only 90, 180 and 270 are applied, and every other
            // orientation gives 0.
            int rotation = rotation(uri);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // For 90 or 270 the result has width and height swapped.
                photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
            }
            // The margin goes on every side: 42dp at density 3 is 126 px, so each dimension grows
            // by 252.
            int padding = BitmapUtils.dpToPx(activity, 42);
            Bitmap padded = Bitmap.createBitmap(photo.getWidth() + padding + padding, photo.getHeight() + padding + padding, Bitmap.Config.ARGB_8888);
            new Canvas(padded).drawBitmap(photo, padding, padding, null);
            // overlayBitmap and the output size are the upright photo without the margin; only
            // tempBitmap has it.
            Main_earse_act_easres.overlayBitmap = photo;
            Main_earse_act_easres.outputWidth = photo.getWidth();
            Main_earse_act_easres.outputHeight = photo.getHeight();
            activity.tempBitmap = BitmapUtils.scaleToFit(padded, activity.screenWidth, activity.panelHeight);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            activity.imported = true;
        }
        // Reached on failure too, since the catch does not rethrow.
        progressDialog.dismiss();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The EXIF rotation in degrees; 0 when there is none or it can't be read. */
    private int rotation(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
