/*
 * Redo moves the most recently undone mask snapshot from redoStack back onto undoStack and paints
 * it onto the cleared mask canvas. It then refreshes the pixels for the current mode and updates
 * the undo and redo controls. The refresh and the UI update run even when there was nothing to
 * redo.
 */
package cutout.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class RedoClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public RedoClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("redo: ", "clicked");
        if (activity.redoStack.size() > 0) {
            // The canvas is cleared first because drawing with a null paint blends over what is
            // already there, so transparent areas of the snapshot would keep the old mask.
            activity.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap temp = activity.redoStack.pop();
            activity.undoStack.push(temp);
            activity.maskCanvas.drawBitmap(temp, 0, 0, null);
        }
        // Restore mode calls restoreMaskPixels; every other mode calls clearAlphaPixels.
        if (activity.mode == activity.restoreMode) {
            activity.restoreMaskPixels();
        } else {
            activity.clearAlphaPixels();
        }
        activity.updateUndoRedoUi();
    }
}
