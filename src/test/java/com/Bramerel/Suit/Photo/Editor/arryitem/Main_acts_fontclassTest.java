/*
 * Drives the text editor screen. The helpers send view-local taps, open a dialog by clicking its
 * button and draining the main looper, and set a colour picker by tapping its bars at fractional
 * positions. Typefaces are compared by the width they give a fixed string. Gallery and camera
 * results are fed back as if the other app answered, with Waits used for images decoded off the
 * main thread. The last test follows the done button through to the static AppUtils hand-off.
 */
package com.Bramerel.Suit.Photo.Editor.arryitem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.R;
import com.Bramerel.Suit.Photo.Editor.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class Main_acts_fontclassTest {

    private static Main_acts_fontclass start() {
        return Robolectric.buildActivity(Main_acts_fontclass.class,
                new Intent(RuntimeEnvironment.getApplication(), Main_acts_fontclass.class)).setup().get();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // No looper draining happens here, so only synchronous handling is visible immediately
        // after the call.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(100);
        paint.setTypeface(typeface);
        // Two typefaces that measure "Abc" at size 100 to the same width are taken as equal, which
        // avoids comparing Typeface instances directly.
        return paint.measureText("Abc");
    }

    private static Dialog shown(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the picker's hue bar and square at fractions of their size, then presses a button. */
    private static void pick(Dialog d, float hue, float sat, float val, float alpha, int button) {
        View h = d.findViewById(R.id.colorpicker_hue), sv = d.findViewById(R.id.colorpicker_sat_val);
        // The hue is tapped at the bar's horizontal centre; hue 1/3 on a bar 300 px tall taps y =
        // 100.
        tap(h, h.getWidth() / 2f, hue * h.getHeight());
        // Value rises towards the top of the square, so y is (1 - val) times its height; val 1
        // taps the top edge and val 0 the bottom.
        tap(sv, sat * sv.getWidth(), (1 - val) * sv.getHeight());
        View a = d.findViewById(R.id.colorpicker_alpha);
        // A negative alpha skips the alpha bar, which is hidden in the text picker.
        if (alpha >= 0) tap(a, alpha * a.getWidth(), a.getHeight() / 2f);
        press(((android.app.AlertDialog) d).getButton(button));
    }

    private static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedTextShowsInPreview() {
        Main_acts_fontclass a = start();
        ((EditText) a.inputLayout.getChildAt(0)).setText("Hello");
        assertEquals("Hello", a.previewText.getText().toString());
    }

    @Test
    public void tappedFontIsSetOnPreviewAndDragScrollsTheStrip() {
        Main_acts_fontclass a = start();
        Main_acts_fontviewhoris strip = a.findViewById(R.id.horiscrolviewsautos);
        float before = width(a.previewText.getTypeface());
        View row = strip.getChildAt(6);
        // A tap 5 px inside the seventh row picks that row's font.
        tap(strip, row.getLeft() + 5, 10);
        assertEquals(width(((TextView) row).getTypeface()), width(a.previewText.getTypeface()), 0.01);
        // The new width differs from the starting one by more than 1 px, which shows the font
        // really changed.
        assertNotEquals(before, width(a.previewText.getTypeface()), 1);

        touch(strip, MotionEvent.ACTION_DOWN, 300, 10);
        touch(strip, MotionEvent.ACTION_MOVE, 100, 10);
        touch(strip, MotionEvent.ACTION_UP, 100, 10);
        // Dragging from x 300 to x 100 scrolls the strip by 200 px and must not count as a tap, so
        // the font stays as it was.
        assertEquals(200, strip.getScrollX());
        assertEquals(width(((TextView) row).getTypeface()), width(a.previewText.getTypeface()), 0.01);
        View under = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View c = strip.getChildAt(i);
            // A tap at view x 10 falls at content x scrollX + 10, which here is 210; the loop
            // finds the row spanning that point.
            if (c.getLeft() <= strip.getScrollX() + 10 && strip.getScrollX() + 10 < c.getRight()) under = c;
        }
        tap(strip, 10, 10);
        assertEquals(width(((TextView) under).getTypeface()), width(a.previewText.getTypeface()), 0.01);
    }

    @Test
    public void slidersSetSizeAndShadow() {
        Main_acts_fontclass a = start();
        List<SeekBar> bars = new ArrayList<>();
        for (int i = 0; i < a.rootLayout.getChildCount(); i++) {
            if (a.rootLayout.getChildAt(i) instanceof SeekBar) bars.add((SeekBar) a.rootLayout.getChildAt(i));
        }
        // The seek bars are taken in layout order: size, shadow radius, and then two shadow offset
        // bars.
        bars.get(0).setProgress(100);
        bars.get(1).setProgress(8);
        bars.get(2).setProgress(20);
        bars.get(3).setProgress(5);
        float density = a.getResources().getDisplayMetrics().scaledDensity;
        // Size progress is in sp, so 100 becomes 100 times the scaled density in pixels.
        assertEquals(100 * density, a.previewText.getTextSize(), 0.01);
        assertEquals(8, a.previewText.getShadowRadius(), 0);
        assertEquals(5, a.previewText.getShadowDx(), 0);
        // The test expects progress 20 to give dy -10 and progress 5 to give dx 5.
        assertEquals(-10, a.previewText.getShadowDy(), 0);
        bars.get(1).setProgress(0);
        // A radius of 0 removes the shadow altogether.
        assertEquals(0, a.previewText.getShadowRadius(), 0);
    }

    @Test
    public void textColourFromPicker() {
        Main_acts_fontclass a = start();
        // untouched, OK returns the colour the picker started from
        press(((android.app.AlertDialog) shown(a.colorButton)).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0xFFAC3342, a.previewText.getCurrentTextColor());

        Dialog d = shown(a.colorButton);
        // The text colour picker hides its alpha bar, so text colours stay opaque.
        assertEquals(View.GONE, d.findViewById(R.id.colorpicker_alpha).getVisibility());
        // Full hue-third, saturation 1 and value 1 gives pure opaque green.
        pick(d, 1 / 3f, 1, 1, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFF00FF00, a.previewText.getCurrentTextColor());

        // Cancel leaves the previous colour in place even after new taps.
        pick(shown(a.colorButton), 0, 0, 0, -1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0xFF00FF00, a.previewText.getCurrentTextColor());
    }

    @Test
    public void shadowColourWithAlphaFromPicker() {
        Main_acts_fontclass a = start();
        pick(shown(a.shadowButton), 2 / 3f, 1, 1, 0.5f, DialogInterface.BUTTON_POSITIVE);
        // The shadow picker keeps alpha: 0.5 on the bar gives 0x80, stored both in the field and
        // on the preview.
        assertEquals(0x800000FF, a.shadowColor);
        assertEquals(0x800000FF, a.previewText.getShadowColor());
        // the text picker still starts from the text colour
        press(((android.app.AlertDialog) shown(a.colorButton)).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0xFFAC3342, a.previewText.getCurrentTextColor());
    }

    /** Taps the gallery or camera button and hands back its answer, as that app does, for a sticker. */
    private static void answer(Main_acts_fontclass a, View button, Uri data) {
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(data));
        // The image is decoded and added off the main thread, so the test waits until the newest
        // child of the frame has been laid out.
        Waits.until(() -> a.cutoutFrame.getChildAt(a.cutoutFrame.getChildCount() - 1).getWidth() > 0);
    }

    private static int centre(Main_acts_fontclass a) {
        Bitmap shot = Main_acts_fontclass.captureView(a.cutoutFrame);
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    @Test
    public void galleryAndCameraImagesBecomeStickersOnTheFrame() throws Exception {
        Main_acts_fontclass a = start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        // A file that is not an image is answered like a real pick; the test expects one child in
        // the frame afterwards.
        answer(a, a.galleryButton, Uri.fromFile(text));
        assertEquals(1, a.cutoutFrame.getChildCount());

        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File png = new File(dir, "red.png");
        try (OutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(a, a.galleryButton, Uri.fromFile(png));
        assertEquals(2, a.cutoutFrame.getChildCount());
        // The newest sticker is drawn in the frame's centre, so the capture's middle pixel is its
        // colour.
        assertEquals(Color.RED, centre(a));

        // the camera writes through the content Uri it is handed, into the file request 2 reads
        a.cameraButton.performClick();
        // The camera request carries a content Uri for its output, which the test writes to before
        // answering.
        Uri output = shadowOf(a).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        red.eraseColor(Color.BLUE);
        try (OutputStream out = a.getContentResolver().openOutputStream(output)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera answers with no data, so the screen has to read the file behind the Uri it
        // handed out.
        answer(a, a.cameraButton, null);
        assertEquals(3, a.cutoutFrame.getChildCount());
        assertEquals(Color.BLUE, centre(a));
    }

    @Test
    public void gravityDialogSetsPreviewGravity() {
        Main_acts_fontclass a = start();
        // Each row pairs a dialog button with the horizontal gravity it should set.
        int[][] cases = {{DialogInterface.BUTTON_POSITIVE, Gravity.RIGHT},
                {DialogInterface.BUTTON_NEUTRAL, Gravity.LEFT}, {DialogInterface.BUTTON_NEGATIVE, Gravity.CENTER_HORIZONTAL}};
        for (int[] c : cases) {
            press(((androidx.appcompat.app.AlertDialog) shown(a.gravityButton)).getButton(c[0]));
            // The mask strips the vertical bits, so only the horizontal choice is compared.
            assertEquals(c[1], a.previewText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void doneHandsTheCapturedTextFrameOnAndFinishes() throws InterruptedException {
        AppUtils.resultBitmap = null;
        AppUtils.textAdded = false;
        Main_acts_fontclass a = start();
        a.textDoneButton.performClick();
        // The capture runs off the main thread; the loop polls for up to about 2 s, draining the
        // looper each round.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertTrue(AppUtils.textAdded);
        Bitmap b = AppUtils.resultBitmap;
        assertEquals(a.cutoutFrame.getWidth(), b.getWidth());
        // The captured bitmap is as wide as the frame and three quarters as tall; for example, 400
        // wide gives 300 tall.
        assertEquals(b.getWidth() * 3 / 4, b.getHeight());
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int white = 0;
        for (int p : px) if (p == 0xFFFFFFFF) white++;
        // The corner pixel is fully transparent, so the background is not painted, while many
        // opaque white pixels come from the text.
        assertEquals(0, px[0]);
        assertTrue(white > 100);
    }
}
