/*
 * Leaves brushing for the zoom mode: the brush cursor is turned off, alpha pixels are cleared, and
 * both the show-original button and the recycler container are hidden. Unlike the erase and
 * restore handlers, it leaves the brush size and seek bar as they are.
 */
package cutout.ui;

import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class ClearModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public ClearModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Zero disables the brush cursor; activity.mode takes the zoomMode value.
        activity.brushView.setMODE(0);
        activity.mode = activity.zoomMode;
        activity.brushSizeLabel.setText("Brush size");
        activity.clearAlphaPixels();
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        activity.recyclerContainer.setVisibility(View.GONE);
    }
}
