/*
 * Tests the feather screen Main_fethers, which takes its cut-out from the static
 * Main_earse_act_easres.finalBitmap. Seek bar values soften the alpha at the box's edges, and 0
 * shows the original bitmap object again. Done writes a PNG cropped to the opaque box into DCIM
 * and opens Photosuit_portrait with the feathered bitmap. A failed write keeps the screen open and
 * shows a toast.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import utils.AppUtils;

/**
 * The feather screen as the eraser's Save opens it. The cut-out is 100x80, transparent but for an
 * opaque red box at x 20..69, y 10..59 (50x50).
 */
@RunWith(RobolectricTestRunner.class)
public class Main_fethersTest {
    /**
     * An opaque colour, so the box's alpha is 255 before feathering.
     */
    static final int RED = Color.rgb(200, 0, 0);
    Bitmap cut;
    Main_fethers a;

    @Before
    public void open() {
        // Clears the static AppUtils state that could change what the editor shows.
        AppUtils.restoreSuit = false;
        AppUtils.savedBitmap = null;
        cut = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        for (int x = 20; x < 70; x++) {
            for (int y = 10; y < 60; y++) {
                cut.setPixel(x, y, RED);
            }
        }
        // The screen reads its input from this static field, so it must be set before the activity
        // is built.
        Main_earse_act_easres.finalBitmap = cut;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_fethers.class);
        a = Robolectric.buildActivity(Main_fethers.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void seek(int progress) {
        SeekBar bar = a.findViewById(R.id.skabarrones);
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // directly. It then waits for the latest dialog to close before reading the result.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imsseod)).getDrawable()).getBitmap();
    }

    @Test
    public void theSeekBarSoftensTheEdgesAndZeroShowsTheOriginal() {
        // Before any feathering, the view shows the very bitmap that was handed in.
        assertSame(cut, shown());
        seek(4);
        Bitmap soft = shown();
        // At 4 the box centre stays fully opaque, and the box's left edge (x 20) and top edge (y
        // 10) drop below half alpha. A pixel 10 px outside the box stays transparent.
        assertEquals(255, Color.alpha(soft.getPixel(45, 35)));
        assertTrue(Color.alpha(soft.getPixel(20, 35)) < 128);
        assertTrue(Color.alpha(soft.getPixel(45, 10)) < 128);
        assertEquals(0, Color.alpha(soft.getPixel(10, 35)));
        seek(0);
        assertSame(cut, shown());
    }

    /** Also faults A3 (the PNG and the editor got the unfeathered cut-out) and A4 (crop one short). */
    @Test
    public void doneSavesTheCroppedFeatheredPngAndOpensTheEditorWithIt() {
        seek(4);
        a.findViewById(R.id.buttondoneer).performClick();
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        // As the screen writes it; Robolectric gives the public DCIM folder another root.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        // The file name starts with the app's string resource.
        assertTrue(saved[0].getName().startsWith(a.getString(R.string.autocutdims)));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG is cropped to the box's 50x50 bounds, and its columns 0 and 49 keep the softened
        // edges.
        assertEquals(50, png.getWidth());
        assertEquals(50, png.getHeight());
        assertEquals(255, Color.alpha(png.getPixel(25, 25)));
        assertTrue(Color.alpha(png.getPixel(0, 25)) < 128);
        assertTrue(Color.alpha(png.getPixel(49, 25)) < 128);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Photosuit_portrait.class.getName(), next.getComponent().getClassName());
        Photosuit_portrait editor = Robolectric.buildActivity(Photosuit_portrait.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap overlay = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgviewsoends)).getDrawable()).getBitmap();
        // The editor shows the same bitmap object as the feather screen, uncropped, so its pixel
        // (20,35) is still soft.
        assertSame(shown(), overlay);
        assertTrue(Color.alpha(overlay.getPixel(20, 35)) < 128);
    }

    @Test
    public void aFailedWriteStaysOnTheScreenWithAToast() throws Exception {
        // a file where the DCIM folder should be, so the PNG can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM").createNewFile());
        // With no way to write the PNG, Done must not move on; the toast appears asynchronously,
        // so the test waits for it.
        a.findViewById(R.id.buttondoneer).performClick();
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }
}
