package utils;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.Bramerel.Suit.Photo.Editor.Main_fethers;

/** Shows the feathered cut-out, if the worker made one, as the feather screen's current bitmap. */
public class FeatherResultListener implements DialogInterface.OnDismissListener {
    private final Main_fethers activity;
    private final Bitmap[] result;

    public FeatherResultListener(Main_fethers activity, Bitmap[] result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // result is the array FeatherProcessor fills; null means it failed, and the screen keeps
        // its current bitmap.
        if (result[0] != null) {
            Main_fethers.currentBitmap = result[0];
            activity.imageView.setImageBitmap(result[0]);
        }
    }
}
