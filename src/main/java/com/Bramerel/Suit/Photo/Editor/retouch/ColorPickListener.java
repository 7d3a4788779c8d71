package com.Bramerel.Suit.Photo.Editor.retouch;

/** Shows the picked colour behind the cut-out; a preview only, the cut keeps its transparency. */
public class ColorPickListener implements ColorPickerAdapter.OnColorPickerClickListener {
    public final CutCutActivity activity;

    public ColorPickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPickerClickListener(int color) {
        // Each pick replaces the last colour; the cut's bitmap is not changed.
        activity.transparentBg.setBackgroundColor(color);
    }
}
