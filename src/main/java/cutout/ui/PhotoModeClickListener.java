/*
 * Switches the editor to restore brushing. It hides the recycler container and reapplies the
 * stored brush size to the view and the seek bar. It then calls restoreMaskPixels and shows the
 * show-original button.
 */
package cutout.ui;

import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class PhotoModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public PhotoModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recyclerContainer.setVisibility(View.GONE);
        activity.brushSizeLabel.setText("Brush size");
        // The brush view gets the eraseMode value while activity.mode records restoreMode; undo
        // and redo branch on activity.mode, not on the view's mode.
        activity.brushView.setMODE(activity.eraseMode);
        activity.mode = activity.restoreMode;
        activity.setBrushSize(activity.brushSize);
        activity.brushSeekBar.setProgress(activity.brushSize);
        activity.restoreMaskPixels();
        activity.showOriginalButton.setVisibility(View.VISIBLE);
    }
}
