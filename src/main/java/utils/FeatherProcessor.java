package utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.Bramerel.Suit.Photo.Editor.Main_fethers;

/**
 * The feather screen's worker: puts a copy of the cut-out whose edges are softened by the seek
 * bar's strength into result[0], then dismisses the dialog, whose listener shows it. The dialog
 * is dismissed on failure too, with result[0] left null.
 */
public class FeatherProcessor implements Runnable {
    private final Main_fethers activity;
    private final Bitmap[] result;
    private final Bitmap source;
    private final int strength;
    private final ProgressDialog dialog;

    public FeatherProcessor(Main_fethers activity, Bitmap[] result, Bitmap source, int strength, ProgressDialog dialog) {
        this.activity = activity;
        this.result = result;
        this.source = source;
        this.strength = strength;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The blurred silhouette, shrunk by the strength, keeps the cut-out only where it is
            // opaque, so the edges fade out.
            Bitmap mask = activity.createOutlineBitmaps(source, strength)[0];
            // A mutable copy, since a Canvas draws only into mutable bitmaps; source stays
            // unchanged.
            Bitmap feathered = source.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            // DST_IN scales the copy by the mask's alpha: where the mask is 50% opaque, the
            // cut-out turns half as opaque.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Drawn at 0,0, so the mask lines up with the cut-out.
            new Canvas(feathered).drawBitmap(mask, 0.0f, 0.0f, paint);
            result[0] = feathered;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // In finally so the dialog, and with it the listener, is reached even on failure.
            dialog.dismiss();
        }
    }
}
