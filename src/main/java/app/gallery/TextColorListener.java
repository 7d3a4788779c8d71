/*
 * Applies a color picked in ColorPickerDialog to the activity's preview text and records it in the
 * activity. Cancelling leaves both unchanged.
 */
package app.gallery;

import android.graphics.Color;

import colorpicker.ColorPickerDialog;

import com.Bramerel.Suit.Photo.Editor.arryitem.Main_acts_fontclass;

public class TextColorListener implements ColorPickerDialog.ColorPickedListener{

    public final Main_acts_fontclass activity;


    public TextColorListener(Main_acts_fontclass activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }

    @Override
    public void onColorPicked(ColorPickerDialog dialog, int color) {

        // The raw int is stored; the preview gets the same value after a round trip through an
        // "#aarrggbb" string.
        activity.textColor = color;
        activity.previewText.setTextColor(Color.parseColor(String.format("#%08x", color)));
    }
}
