/*
 * Switches the editor to erase brushing. It hides the recycler container, sets both the activity
 * mode and the brush view to eraseMode, and reapplies the stored brush size to the view and the
 * seek bar. It then calls clearAlphaPixels and hides the show-original button.
 */
package cutout.ui;

import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class BrushModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public BrushModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recyclerContainer.setVisibility(View.GONE);
        activity.mode = activity.eraseMode;
        int setMode = activity.mode;
        activity.brushView.setMODE(setMode);
        activity.brushSizeLabel.setText("Brush size");
        activity.setBrushSize(activity.brushSize);
        activity.brushSeekBar.setProgress(activity.brushSize);
        activity.clearAlphaPixels();
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
    }
}
