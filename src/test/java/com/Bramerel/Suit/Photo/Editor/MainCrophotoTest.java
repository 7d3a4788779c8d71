/*
 * Drives the crop screen Main_crophoto with a solid 200x100 image, which it shows scaled to
 * 320x160. Helpers open the screen on a path or Uri, drag the crop view with touches mapped from
 * bitmap pixels to view coordinates, and press Done to parse the result. The result's "imagePath"
 * is the input string followed by four colon-separated fractions: left, top, width and height of
 * the window relative to the shown bitmap. The tests cover the default window, an unreadable file,
 * free resizing and moving, and the sixteen ratio buttons.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainCrophotoTest {

    /**
     * The colour is opaque, so the centre pixel inside the window can be compared exactly with it.
     */
    private static final int COLOUR = 0xFF3366CC;

    /** A 200x100 solid image file; the screen shows it as 320x160 on the default 320 px wide screen. */
    private static File image(boolean readable) throws Exception {
        // Every call writes the same file name, so the unreadable version overwrites the readable
        // one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop test.png");
        Bitmap solid = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        solid.eraseColor(COLOUR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (readable) solid.compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write("not an image".getBytes());
        }
        return file;
    }

    private static Main_crophoto open(String imagePath) {
        Main_crophoto a = Robolectric.buildActivity(Main_crophoto.class,
                new Intent().putExtra("imagePath", imagePath)).setup().get();
        // Idling lets the screen decode the image and lay out the crop view before touches are
        // mapped.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Drags the crop view between two points given in the shown bitmap's pixels. */
    private static void drag(Main_crophoto a, float x0, float y0, float x1, float y1) {
        View v = a.cropView;
        // The bitmap sits scaled to fit and centred in the view. s is the smaller of the two
        // view-to-bitmap ratios, and dx and dy are the leftover margins halved. For example, with
        // the 320x160 bitmap in a 320 px wide view, s is 1 and dx is 0.
        float s = Math.min(v.getWidth() / (float) a.bm.getWidth(), v.getHeight() / (float) a.bm.getHeight());
        float dx = (v.getWidth() - a.bm.getWidth() * s) / 2, dy = (v.getHeight() - a.bm.getHeight() * s) / 2;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // f runs 0, 0.5, 1, 1 over down, move, move and up: a halfway move, then the end
            // point, then the release there. The event time i keeps the events in order.
            float f = Math.min(i, 2) / 2f;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i],
                    dx + (x0 + (x1 - x0) * f) * s, dy + (y0 + (y1 - y0) * f) * s, 0));
        }
    }

    /** Presses Done; returns the fractions that follow the Uri in the result's "imagePath". */
    private static float[] done(Main_crophoto a, String uri) {
        a.doneButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String result = shadowOf(a).getResultIntent().getStringExtra("imagePath");
        assertTrue(result, result.startsWith(uri + ":"));
        // The Uri prefix is cut off by its length, so colons inside the Uri, such as the one after
        // "file", don't upset the split.
        String[] parts = result.substring(uri.length() + 1).split(":");
        float[] out = new float[4];
        for (int i = 0; i < 4; i++) out[i] = Float.parseFloat(parts[i]);
        return out;
    }

    @Test
    public void opensTheImageAndReturnsTheWindowUnreadableFinishes() throws Exception {
        String path = image(true).getPath();
        Main_crophoto a = open(path);
        assertFalse(a.isFinishing());
        // The 200 px wide file is shown at the screen's 320 px width, a scale of 1.6, so its
        // height becomes 160.
        assertEquals(320, a.bm.getWidth());
        Bitmap shot = Bitmap.createBitmap(a.cropView.getWidth(), a.cropView.getHeight(), Bitmap.Config.ARGB_8888);
        a.cropView.draw(new Canvas(shot));
        int cx = shot.getWidth() / 2, cy = shot.getHeight() / 2;
        assertEquals(COLOUR, shot.getPixel(cx, cy));
        assertNotEquals(COLOUR, shot.getPixel(cx, cy - 75)); // the image outside the window is dimmed
        // The default window lies 10% in from each side and spans 80% of each dimension.
        assertArrayEquals(new float[]{0.1f, 0.1f, 0.8f, 0.8f}, done(a, path), 1e-4f);

        // An unreadable file makes the screen finish during setup.
        assertTrue(open(image(false).getPath()).isFinishing());
    }

    @Test
    public void freeCropResizesByCornerAndEdgeAndMoves() throws Exception {
        String uri = Uri.fromFile(image(true)).toString();
        Main_crophoto a = open(uri);
        // The window starts at (32,16)-(288,144) of the 320x160 bitmap.
        drag(a, 288, 144, 248, 124);
        // After the corner drag the window is (32,16)-(248,124). Dragging the left edge 40 right
        // makes it (72,16)-(248,124). The drag from inside then moves the whole window by
        // (-20,+10), to (52,26)-(228,134).
        drag(a, 32, 70, 72, 70);
        drag(a, 150, 70, 130, 80);
        // That is 176 wide and 108 high, divided by 320 and 160.
        assertArrayEquals(new float[]{52 / 320f, 26 / 160f, 176 / 320f, 108 / 160f}, done(a, uri), 1e-3f);
    }

    @Test
    public void ratioButtonsFixTheWindowAndResizeKeepsIt() throws Exception {
        String path = image(true).getPath();
        Main_crophoto a = open(path);
        // Buttons and ratios pair up by index. Each click reshapes the window to that width:height
        // ratio, and the loop ends on 16:9.
        View[] buttons = {a.squareCropButton, a.ratio1x2Button, a.ratio2x1Button, a.ratio2x3Button,
                a.ratio3x2Button, a.ratio3x4Button, a.ratio3x5Button, a.ratio4x3Button, a.ratio4x5Button,
                a.ratio4x7Button, a.ratio5x3Button, a.ratio5x4Button, a.ratio5x6Button, a.ratio5x7Button,
                a.ratio9x16Button, a.ratio16x9Button};
        int[][] ratios = {{1, 1}, {1, 2}, {2, 1}, {2, 3}, {3, 2}, {3, 4}, {3, 5}, {4, 3}, {4, 5}, {4, 7},
                {5, 3}, {5, 4}, {5, 6}, {5, 7}, {9, 16}, {16, 9}};
        RectF r = null;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            r = a.cropView.getActualCropRect();
            assertEquals(ratios[i][0] / (float) ratios[i][1], r.width() / r.height(), 1e-3f);
        }
        // With 16:9 locked, pulling the corner 60 left and 10 up leaves the window 150 high and
        // about 266.7 wide, still keeping the ratio.
        drag(a, r.right, r.bottom, r.right - 60, r.bottom - 10);
        r = a.cropView.getActualCropRect();
        assertEquals(16 / 9f, r.width() / r.height(), 1e-3f);
        assertEquals(150, r.height(), 1e-3f);
        // Dragging the right edge alone also keeps the locked ratio.
        drag(a, r.right, r.centerY(), r.right - 40, r.centerY());
        r = a.cropView.getActualCropRect();
        assertEquals(16 / 9f, r.width() / r.height(), 1e-3f);

        // Free crop unlocks the ratio, so pulling the bottom edge down 5 changes only the height.
        a.freeCropButton.performClick();
        drag(a, r.centerX(), r.bottom, r.centerX(), r.bottom + 5);
        RectF free = a.cropView.getActualCropRect();
        assertEquals(r.height() + 5, free.height(), 1e-3f);
        assertEquals(r.width(), free.width(), 1e-3f);
        // The fractions Done returns equal getActualCropRect divided by 320 and 160, so that
        // rectangle is in shown-bitmap pixels.
        assertArrayEquals(new float[]{free.left / 320, free.top / 160, free.width() / 320, free.height() / 160},
                done(a, path), 1e-4f);
    }
}
