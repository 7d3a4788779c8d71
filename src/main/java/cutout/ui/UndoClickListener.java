/*
 * Steps the mask back one snapshot. The top of undoStack is the current mask: undo moves it to
 * redoStack and redraws the new top, or redraws originalBitmap once the stack is empty. With a
 * stack of [A, B], the first undo draws A and the second draws originalBitmap. The pixel refresh
 * for the current mode and the undo/redo UI update run even when there is nothing to undo.
 */
package cutout.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class UndoClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public UndoClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.undoStack.size() > 0) {
            // The clear is needed because drawBitmap blends over the existing mask, so transparent
            // areas of the snapshot would otherwise keep the old pixels.
            activity.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap temp = activity.undoStack.pop();
            activity.redoStack.push(temp);
            if (activity.undoStack.empty()) {
                // With no snapshots left, the mask goes back to the loaded or segmented image in
                // originalBitmap.
                activity.maskCanvas.drawBitmap(activity.originalBitmap, 0, 0, null);
            } else {
                Bitmap head = activity.undoStack.peek();
                activity.maskCanvas.drawBitmap(head, 0, 0, null);
            }
        }
        if (activity.mode == activity.restoreMode) {
            activity.restoreMaskPixels();
        } else {
            activity.clearAlphaPixels();
        }
        activity.updateUndoRedoUi();
    }
}
