/*
 * Decodes the image at the activity's imagePath, downsamples it by a power of two toward the
 * screen's shorter side, rotates it by its EXIF orientation and stores the result in
 * originalBitmap. The file reads and decoding run on whichever thread calls run; the UI work is
 * handed to runOnUiThread. If decoding produced no bitmap, the activity shows a toast and finishes
 * with RESULT_CANCELED. Otherwise an exact image segmentation is started on the bitmap, and its
 * outcome goes to SegmentationSuccessListener or SegmentationCallback, both holding that same
 * bitmap.
 */
package cutout.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.File;

public class BitmapLoader implements Runnable {
    public final CutCutActivity activity;

    public BitmapLoader(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String imagePath = activity.imagePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        // A failed bounds decode leaves outHeight at -1, so this repeats the same bounds-only
        // decode with a fresh Options object and takes its height.
        if (srcHeight == -1) {
            BitmapFactory.Options optsGetSize = new BitmapFactory.Options();
            optsGetSize.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, optsGetSize);
            srcHeight = optsGetSize.outHeight;
        }

        // Calculate inSampleSize here
        int inSampleSize = 1;
        // This third bounds-only decode fills options1, which is then reused for the real decode
        // so that the computed inSampleSize carries over.
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options1);
        // Both sides stay at least the screen's shorter side, so on a 1080x1920 screen a 4000x3000
        // photo decodes at 2000x1500 whichever way it is turned, and a smaller one at full size.
        int requiredHeight = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        int requiredWidth = requiredHeight;

        // The loop tests the halved sides, so an image only moderately larger than the target is
        // not shrunk: 1500x1200 on a 1080-wide screen has halves 750 and 600, both below 1080, and
        // inSampleSize stays 1.
        if (options1.outHeight > requiredHeight || options1.outWidth > requiredWidth) {
            final int halfHeight = options1.outHeight / 2;
            final int halfWidth = options1.outWidth / 2;
            // Largest power of two that keeps both halves at least the required size
            while (halfHeight / inSampleSize >= requiredHeight && halfWidth / inSampleSize >= requiredWidth) {
                inSampleSize *= 2;
            }
        }
        options1.inSampleSize = inSampleSize;
        // Decode bitmap with inSampleSize set
        options1.inJustDecodeBounds = false;
        options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options1.inDither = true;
        // Rotation stays 0 when the EXIF data cannot be read or gives any value other than the
        // three plain rotations, flipped orientations included; the exception is only printed, so
        // loading goes on unrotated.
        int rotation = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exifReader = new ExifInterface(imageFile.getAbsolutePath());
            ExifInterface exif = exifReader;
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap tmp;
        // Rotation is only ever 0, 90, 180 or 270. The rotated path decodes first and then makes a
        // filtered, rotated copy, so 90 and 270 swap width and height; a null decode stays null.
        if (rotation <= 0) {
            tmp = BitmapFactory.decodeFile(imagePath, options1);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options1);
            tmp = bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // The field is written here, before the UI runnable reads it, and stays null when decoding
        // failed.
        activity.originalBitmap = tmp;
        if (tmp != null) {
            Log.d("resizedBitmap", "resizedBitmap : w" + activity.originalBitmap.getWidth() + " h " + activity.originalBitmap.getHeight());
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap, from an unreadable or non-image file, ends the screen without
                // starting segmentation.
                if (activity.originalBitmap == null) {
                    Toast.makeText(activity, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                } else {

                    Bitmap bitmap = activity.originalBitmap;
                    // The analyzer is kept on the activity so that both result listeners can stop
                    // it; exact mode is on and the other setting values are passed as given.
                    activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance()
                            .getImageSegmentationAnalyzer(
                                    new MLImageSegmentationSetting.Factory()
                                            .setExact(true)
                                            .setAnalyzerType(0)
                                            .setScene(2)
                                            .create());
                    // Both listeners receive the decoded bitmap, so either result path can copy it
                    // into inputBitmap.
                    activity.segmentationAnalyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap)).addOnSuccessListener(
                            new SegmentationSuccessListener(activity, bitmap)).addOnFailureListener(
                            new SegmentationCallback(activity, bitmap));
                }
            }

        });
    }
}
