/*
 * Returns the editor to its starting state. The brush cursor goes off and the mode becomes 0, the
 * recycler container is shown, the show-original button is hidden and alpha pixels are cleared.
 */
package cutout.ui;

import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class ResetModeClickListener implements View.OnClickListener {

    public final CutCutActivity activity;

    public ResetModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.brushView.setMODE(0);
        // The mode is set to a literal 0, not to one of the activity's named mode fields.
        activity.mode = 0;
        activity.brushSizeLabel.setText("Brush size");
        activity.recyclerContainer.setVisibility(View.VISIBLE);
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        activity.clearAlphaPixels();
    }
}
