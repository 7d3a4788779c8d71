package cutout.ui;

import android.widget.SeekBar;

import com.Bramerel.Suit.Photo.Editor.retouch.BrushImageView;
import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutCutActivity activity;

    public BrushSizeSeekListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales dp progress by density; the +1 keeps the offset above zero at progress 0 (progress
        // 10 at density 2 gives 21).
        float size = activity.offsetY = (int) (progress * activity.density) + 1;

        // Shift the brush offset by the change in size
        BrushImageView brush = activity.brushView;
        // The offset moves by the size change so the cursor keeps its distance from the finger.
        float delta = size - brush.offset;
        brush.centerY += delta;
        brush.offset = size;
        brush.invalidate();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
