/*
 * Applies a color picked in ColorPickerDialog as the shadow color of the activity's preview text,
 * keeping the activity's current shadow blur and offsets. Cancelling changes nothing.
 */
package app.gallery;

import android.graphics.Color;

import colorpicker.ColorPickerDialog;

import com.Bramerel.Suit.Photo.Editor.arryitem.Main_acts_fontclass;

public class ShadowColorListener implements ColorPickerDialog.ColorPickedListener{

    public final Main_acts_fontclass activity;

    public ShadowColorListener(Main_acts_fontclass activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {

    }

    @Override
    public void onColorPicked(ColorPickerDialog dialog, int color) {

        // Formatting as eight hex digits and parsing back returns the same ARGB int, for example
        // 0xff112233 becomes "#ff112233".
        activity.shadowColor = Color.parseColor(String.format("#%08x", color));
        activity.previewText.setShadowLayer(activity.shadowBlur, activity.shadowX, activity.shadowY, activity.shadowColor);
    }
}
