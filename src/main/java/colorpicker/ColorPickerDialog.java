/*
 * Keeps the colour as hsv plus a separate alpha byte. The constructor reads the initial colour
 * into them, wires one touch handler to all three images and draws once. Each touch turns its
 * position into a fraction of the touched view and writes it into hue, saturation/value or alpha.
 * It then calls update, which redraws all three bitmaps and the new swatch. getColor joins alpha
 * with the RGB from hsv, and only the OK button reads it.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Bramerel.Suit.Photo.Editor.R;

/**
 * HSV colour picker in a dialog: a saturation/value square (saturation left to right, value top to
 * bottom), a hue bar (0 at the top, 360 at the bottom) and, when alpha is supported, an alpha bar
 * (transparent at the left). OK hands the ARGB colour to the listener; cancel calls onCancel.
 */
public class ColorPickerDialog {

    public interface ColorPickedListener {
        void onColorPicked(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    /**
     * SIZE is the square's side and the bars' length in bitmap pixels, and BAR is the bars'
     * thickness. The views scale these bitmaps, so onTouch works in fractions of the view, not in
     * these pixels.
     */
    private static final int SIZE = 200, BAR = 30;
    /**
     * The last stop repeats the first, so hue 0 at the top and hue 360 at the bottom show the same
     * colour.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    public final AlertDialog dialog;
    private final float[] hsv = new float[3];
    private int alpha;
    private final ImageView satVal, hue, alphaBar;
    private final View newColor;
    private final Bitmap satValBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    private final Bitmap hueBitmap = Bitmap.createBitmap(BAR, SIZE, Bitmap.Config.ARGB_8888);
    private final Bitmap alphaBitmap = Bitmap.createBitmap(SIZE, BAR, Bitmap.Config.ARGB_8888);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, final ColorPickedListener listener) {
        Color.colorToHSV(color, hsv);
        // Without alpha support the alpha is forced to opaque, so getColor then always has full
        // alpha.
        alpha = supportsAlpha ? Color.alpha(color) : 0xFF;
        View view = LayoutInflater.from(context).inflate(R.layout.colorpicker_dialog, null);
        satVal = view.findViewById(R.id.colorpicker_sat_val);
        hue = view.findViewById(R.id.colorpicker_hue);
        alphaBar = view.findViewById(R.id.colorpicker_alpha);
        newColor = view.findViewById(R.id.colorpicker_new);
        // The old swatch stays at the colour passed in, while newColor follows every edit.
        view.findViewById(R.id.colorpicker_old).setBackgroundColor(color);
        alphaBar.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        satVal.setImageBitmap(satValBitmap);
        hue.setImageBitmap(hueBitmap);
        alphaBar.setImageBitmap(alphaBitmap);
        // One listener serves all three images; onTouch tells them apart by identity.
        View.OnTouchListener touch = this::onTouch;
        satVal.setOnTouchListener(touch);
        hue.setOnTouchListener(touch);
        alphaBar.setOnTouchListener(touch);
        // Draws the bitmaps once before the dialog is shown, so they are not blank on first
        // display.
        update();

        // Cancel is reported both by the negative button and by setOnCancelListener (back key or a
        // touch outside), so onCancel covers every way out except OK.
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onColorPicked(this, getColor()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    private int getColor() {
        // The mask drops the alpha from HSVToColor and puts the field's alpha in its place: alpha
        // 0x80 with pure red gives 0x80FF0000.
        return (alpha << 24) | (Color.HSVToColor(hsv) & 0xFFFFFF);
    }

    private boolean onTouch(View v, MotionEvent event) {
        // Clamping keeps a finger dragged past the view at the nearest end: x = -10 gives 0.
        float x = Math.max(0f, Math.min(1f, event.getX() / v.getWidth()));
        float y = Math.max(0f, Math.min(1f, event.getY() / v.getHeight()));
        if (v == hue) {
            // Half way down the bar, y = 0.5, gives hue 180.
            hsv[0] = 360f * y;
        } else if (v == alphaBar) {
            // Rounds to the 0..255 range: x = 0.5 gives 128.
            alpha = Math.round(255 * x);
        } else {
            hsv[1] = x;
            // Value is inverted so the top of the square is brightest (value 1).
            hsv[2] = 1f - y;
        }
        update();
        return true;
    }

    /** Redraws the square for the current hue, the bars and their cursors, and the new swatch. */
    private void update() {
        // The hue at full saturation and value, used as the end colour of both gradients that
        // follow.
        int pure = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Canvas canvas = new Canvas(satValBitmap);
        // This first fill is opaque and covers the whole square, so the previous frame needs no
        // erase.
        fill(canvas, new LinearGradient(0, 0, SIZE, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
        // The transparent-to-black overlay darkens the white-to-hue fill with depth, giving
        // saturation across and value down.
        fill(canvas, new LinearGradient(0, 0, 0, SIZE, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        // The same mapping as onTouch, inverted, so the cursor sits where the finger set it.
        cursor(canvas, hsv[1] * SIZE, (1f - hsv[2]) * SIZE, 6);

        canvas = new Canvas(hueBitmap);
        fill(canvas, new LinearGradient(0, 0, 0, SIZE, HUES, null, Shader.TileMode.CLAMP));
        cursor(canvas, BAR / 2f, hsv[0] / 360f * SIZE, BAR / 2f - 2);

        // The alpha gradient is partly transparent and would blend over the last frame, so the
        // bitmap is cleared first; the other two fills are opaque.
        alphaBitmap.eraseColor(Color.TRANSPARENT);
        canvas = new Canvas(alphaBitmap);
        // Runs from the pure hue with zero alpha to the same hue opaque.
        fill(canvas, new LinearGradient(0, 0, SIZE, 0, pure & 0xFFFFFF, pure, Shader.TileMode.CLAMP));
        cursor(canvas, alpha / 255f * SIZE, BAR / 2f, BAR / 2f - 2);

        newColor.setBackgroundColor(getColor());
        satVal.invalidate();
        hue.invalidate();
        alphaBar.invalidate();
    }

    private void fill(Canvas canvas, Shader shader) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
        canvas.drawPaint(paint);
        // Resets the shader so the cursor strokes draw in a solid colour.
        paint.setShader(null);
    }

    /**
     * A wide white ring under a thin black one stays visible on both light and dark colours.
     */
    private void cursor(Canvas canvas, float x, float y, float radius) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, radius, paint);
    }
}
