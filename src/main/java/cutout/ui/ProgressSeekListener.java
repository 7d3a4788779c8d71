/*
 * Passes seek-bar progress straight to setBrushSize in every mode except idleMode, where the
 * progress value is not used.
 */
package cutout.ui;

import android.widget.SeekBar;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutCutActivity activity;

    public ProgressSeekListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.mode == activity.idleMode) {
            int floor = activity.thresholdLimit;
            int max = activity.maxProgress;
            // The ratio is computed but not applied in this mode
            int ratio = (max - floor) / max;
        } else {
            activity.setBrushSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
