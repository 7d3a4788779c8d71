/*
 * Drives the eraser activity under Robolectric with a three-colour PNG written to the cache
 * folder, then checks the rendered canvas pixel by pixel. Each test first calls open(), which
 * builds the activity, keeps it in a and waits for loading to settle. The gesture helpers then
 * send touch events either straight to eraseView or through the window, and each waits for
 * eraseView.processing to clear so that later pixel reads see the finished step. The coordinates
 * given to px and erased are canvas pixels, margin included. Several tests read static fields of
 * the activity for the output size, overlay, background and saved result.
 */
package com.Bramerel.Suit.Photo.Editor.erasemain;

import com.Bramerel.Suit.Photo.Editor.Touch;
import com.Bramerel.Suit.Photo.Editor.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The eraser screen as the app runs it. The photo is 236x156: red, then orange (green +40), then
 * blue, each a third wide. With its 42 px margin it is 320x240, which fits the 320 px wide screen
 * 1:1, so the canvas' pixel (x, y) is the photo's (x - 42, y - 42): red x 42..121, orange
 * 122..201, blue 202..277, all for y 42..197. Touches give the brush point; the finger is `off`
 * px below it.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * Not Color.RED: the photo's red is 200, so asserts compare with this exact value, which
     * survives the save because PNG is lossless.
     */
    static final int RED = Color.rgb(200, 0, 0);
    Main_earse_act_easres a;
    /**
     * Brush-to-finger distance that the helpers add to each y. JUnit builds a new instance per
     * test, so a test that sets it to 0 to pass finger rows as they are changes no other test.
     */
    int off = 75;

    /**
     * The isFinishing branch lets a URI that fails to load, which finishes the activity, end the
     * wait; since && binds tighter than ||, the other branch needs both the view and a closed
     * latest dialog.
     */
    void open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_earse_act_easres.class).setData(uri);
        a = Robolectric.buildActivity(Main_earse_act_easres.class, intent).setup().get();
        // Import, then the automatic removal, each on its own thread.
        Waits.until(() -> a.isFinishing() || a.eraseView != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Red covers the whole 236x156 photo, then orange covers x 80..159 and blue x 160..235,
     * because drawRect's right edge is exclusive; the PNG is then loaded through a file URI.
     */
    void open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(236, 156, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(RED);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 40, 0));
        canvas.drawRect(80, 0, 160, 156, paint);
        paint.setColor(Color.rgb(0, 0, 200));
        canvas.drawRect(160, 0, 236, 156, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(Uri.fromFile(file));
    }

    /**
     * performClick runs the click listener directly, with no touch events and no looper time;
     * tap() is the by-finger form.
     */
    void click(int id) {
        a.findViewById(id).performClick();
    }

    /** A touch gesture through the brush points x0, y0, x1, y1, ...; ends when a colour step has run. */
    void drag(float... xy) {
        // The first pair is DOWN, the last is UP and any between are MOVE, so drag(60, 105, 85,
        // 105, 110, 105) sends DOWN at 60, MOVE at 85 and UP at 110; a single pair sends only
        // DOWN.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each y gets off added, so with off 75 the finger for brush row 105 touches row 180;
            // the coordinates are local to eraseView because the event goes to it directly.
            a.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1] + off, 0));
        }
        Waits.until(() -> !a.eraseView.processing);
    }

    /** The same gesture by finger through the window, at the screen positions the canvas has when it starts. */
    void dragByHand(float... xy) {
        // The canvas' window position is read once, before the gesture, so all later points aim at
        // where the canvas was when the stroke began.
        int[] at = new int[2];
        a.eraseView.getLocationInWindow(at);
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(action, at[0] + xy[i], at[1] + xy[i + 1] + off);
        }
        Waits.until(() -> !a.eraseView.processing);
    }

    /** One touch through the window, then a frame, so the layout follows it as on a device. */
    void touch(int action, float x, float y) {
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Running 20 ms of the main looper after each event lets layout passes and posted work run
        // between touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A finger tap on the middle of a view, then time for the bottom bar's slide to end. */
    void tap(int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates; e.g. a 100x40 view at (0, 200) is hit at
        // (50, 220).
        touch(MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    int px(int x, int y) {
        // Reads the bitmap that eraseView hands out, so the asserts see the photo together with
        // its 42 px margin.
        return a.eraseView.getFinalBitmap().getPixel(x, y);
    }

    /**
     * The margin is transparent from the start, so this is true there without any stroke.
     */
    boolean erased(int x, int y) {
        return Color.alpha(px(x, y)) == 0;
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void seek(int id, int progress) {
        SeekBar bar = a.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, which Android sends only after a
        // user's drag, so the call is made here to run what the activity does when a drag ends.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void opensThePhotoWithItsMargin() throws Exception {
        open();
        // 320x240 is the 236x156 photo with 42 px on each side; canvas (60, 60) is photo (18, 18)
        // in the red third, and (30, 30) lies in the margin.
        assertEquals(320, a.eraseView.getWidth());
        assertEquals(240, a.eraseView.getHeight());
        assertEquals(236, Main_earse_act_easres.outputWidth);
        assertEquals(156, Main_earse_act_easres.overlayBitmap.getHeight());
        assertEquals(RED, px(60, 60));
        assertTrue(erased(30, 30));
    }

    @Test
    public void aBadUriToastsAndFinishes() {
        // also with the tutorial flag stored, which the import failure once crashed on
        for (boolean tutorial : new boolean[]{false, true}) {
            // commit() rather than apply(), so the flag is written before the activity is built
            // and reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putBoolean("dialogornot13", tutorial).commit();
            // A file URI to a path that does not exist, so the import fails.
            open(Uri.fromFile(new File("/no/such/photo.png")));
            assertEquals(a.getString(R.string.string_erimpotr), ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aDragErasesUnderTheBrushAboveTheFinger() throws Exception {
        open();
        click(R.id.buttoneraser);
        // Brush on row 105 with the finger on 180; the brush row must clear, while the finger row
        // and row 130, 25 px below the brush, must not.
        drag(60, 105, 85, 105, 110, 105);
        assertTrue(erased(85, 105));
        assertFalse(erased(85, 105 + off));
        assertFalse(erased(85, 130));
    }

    @Test
    public void aTapErasesTheColourAndTheThresholdBarRedoesIt() throws Exception {
        open();
        click(R.id.autobuttonviews);
        // A tap: DOWN and UP at the same point, on the red third (photo x 18).
        drag(60, 105, 60, 105);
        assertTrue(erased(60, 105));
        // (110, 190) is photo (68, 148), still red and far from the tap, so the whole red area
        // goes, while (150, 100) lies in the orange third.
        assertTrue(erased(110, 190));
        assertFalse(erased(150, 100));
        // Threshold 10 + 40 takes in the orange (green +40), not the blue.
        seek(R.id.skarbthousnd, 40);
        Waits.until(() -> !a.eraseView.processing);
        assertTrue(erased(150, 100));
        assertFalse(erased(250, 100));
        // The count is expected to stay at 1: the threshold change reworks the tap's step rather
        // than adding a new one.
        assertEquals("1", text(R.id.udnotextviews));
    }

    @Test
    public void aLassoCutsInsideOrOutside() throws Exception {
        open();
        click(R.id.buttoimgviews);
        // A rectangle over x 60..120 and y 60..100, sent as DOWN, two MOVEs and UP.
        drag(60, 60, 120, 60, 120, 100, 60, 100);
        assertEquals(View.GONE, a.overlayPanel.getVisibility());
        click(R.id.cutrerelativew);
        // (90, 80) lies inside the first lasso and (90, 120) lies below it.
        assertTrue(erased(90, 80));
        assertFalse(erased(90, 120));
        drag(150, 60, 250, 60, 250, 120, 150, 120);
        click(R.id.realoutsides);
        assertFalse(erased(200, 90));
        // Cutting outside the second lasso (150..250 by 60..120) keeps (200, 90) and clears (200,
        // 150), and also clears (90, 120), which the first cut had left.
        assertTrue(erased(200, 150));
        assertTrue(erased(90, 120));
        assertEquals("2", text(R.id.udnotextviews));
    }

    /** By finger through the window: the canvas stays put under a stroke, and the lasso panel leaves it its size. */
    @Test
    public void aFingerStrokeAndALassoLandWhereTheyAreDrawn() throws Exception {
        open();
        tap(R.id.buttoneraser);
        dragByHand(60, 105, 85, 105, 110, 105);
        assertTrue(erased(85, 120));
        assertFalse(erased(85, 80));
        tap(R.id.buttonupdsimbuttons);
        tap(R.id.buttoimgviews);
        dragByHand(150, 60, 250, 60, 250, 120, 150, 120);
        tap(R.id.realoutsides);
        assertFalse(erased(200, 90));
        assertTrue(erased(200, 150));
        // Two steps: the stroke and the outside cut.
        assertEquals("2", text(R.id.udnotextviews));
    }

    @Test
    public void restorePaintsTheOriginalBack() throws Exception {
        open();
        click(R.id.buttoneraser);
        drag(60, 105, 110, 105);
        click(R.id.buttonrestore);
        // zoomIcon is expected to show once restore mode is on.
        assertEquals(View.VISIBLE, a.zoomIcon.getVisibility());
        drag(60, 105, 110, 105);
        // (85, 105) is photo (43, 63), back to the original red after the restore stroke over the
        // same path.
        assertEquals(RED, px(85, 105));
    }

    @Test
    public void zoomPansAndScalesTheCanvasAndTheBrushKeepsItsScreenSize() throws Exception {
        open();
        click(R.id.zombutoviews);
        View panel = a.canvasPanel;
        // A one-finger drag of (30, 50) on the panel in zoom mode should move it by that much.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 150, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 130, 150, 0));
        assertEquals(30, panel.getTranslationX(), 0.01);
        assertEquals(50, panel.getTranslationY(), 0.01);
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second pointer goes down at x 140 while the first is at 100, a 40 px span; the MOVE
        // spreads them to 80 and 160, an 80 px span, so the scale is 80 / 40 = 2.
        panel.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 140, 100));
        panel.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
        assertEquals(2, panel.getScaleX(), 0.01);
        // Leaving zoom halves radius (20) and offset (75) in canvas pixels.
        click(R.id.buttoneraser);
        off = 0;
        // With off 0 the finger is on row 180, so the brush lands at 180 - 75 / 2 = 142.5 with
        // radius 10; row 142 clears, while rows 126 and 105, more than 10 px up, do not.
        drag(60, 180, 110, 180);
        assertTrue(erased(85, 142));
        assertFalse(erased(85, 126));
        assertFalse(erased(85, 105));
    }

    @Test
    public void radiusOffsetAndShapeBarsSetTheBrush() throws Exception {
        open();
        click(R.id.buttoneraser);
        ((SeekBar) a.findViewById(R.id.ekradibars)).setProgress(8);
        ((SeekBar) a.findViewById(R.id.skabrviews)).setProgress(150);
        off = 0;
        // The radius and offset bars were set with plain setProgress, without the
        // onStopTrackingTouch call that seek() makes, before imgbuttons is clicked.
        click(R.id.imgbuttons);
        drag(60, 120, 100, 120);
        // (80, 120) lies on the stroke path, (51, 111) is 9 px left of and above its start, and
        // (80, 132) is 12 px below it.
        assertTrue(erased(80, 120));
        assertTrue(erased(51, 111));
        assertFalse(erased(80, 132));
    }

    @Test
    public void undoAndRedoReplayWithTheirCounts() throws Exception {
        open();
        click(R.id.buttoneraser);
        // Two strokes, on row 60 and row 150, each one undo step.
        drag(60, 60, 110, 60);
        drag(60, 150, 110, 150);
        assertEquals("2", text(R.id.udnotextviews));
        // After one undo the undo count is 1 and the redo count is 1, and only the second stroke
        // (row 150) is put back.
        click(R.id.undobuttos);
        assertFalse(a.undoProgress.isShowing());
        assertEquals("1", text(R.id.udnotextviews));
        assertEquals("1", text(R.id.txtviewbtons));
        assertTrue(erased(85, 60));
        assertFalse(erased(85, 150));
        // Redo replays the second stroke; with nothing left to redo, the redo count reads 0 and
        // the button is disabled.
        click(R.id.imgburadbuttons);
        assertFalse(a.redoProgress.isShowing());
        assertEquals("2", text(R.id.udnotextviews));
        assertEquals("0", text(R.id.txtviewbtons));
        assertFalse(a.redoButton.isEnabled());
        assertTrue(erased(85, 150));
        // Two more undos empty the history: count 0, undo disabled, two redo steps.
        click(R.id.undobuttos);
        click(R.id.undobuttos);
        assertEquals("0", text(R.id.udnotextviews));
        assertFalse(a.undoButton.isEnabled());
        assertEquals("2", text(R.id.txtviewbtons));
    }

    /** Also the backgroundIndex fault: background 4 is shown first, so the first tap must go on to 5. */
    @Test
    public void theBackgroundButtonCyclesFromTheOneShown() throws Exception {
        open();
        // Seven entries for six clicks: background 4 at open, then 5 and 6, then a wrap to 1, 2
        // and 3, and back to 4.
        int[] shown = {R.drawable.eares_baground4, R.drawable.eares_baground5, R.drawable.eares_baground6,
                R.drawable.eares_baground1, R.drawable.eares_baground2, R.drawable.eares_baground3, R.drawable.eares_baground4};
        for (int i = 0; i < shown.length; i++) {
            if (i > 0) click(R.id.backdilgs);
            // The resource's top-left colour is compared with the preview's top-left pixel and
            // with backgroundBitmap at (75, 75).
            int colour = BitmapFactory.decodeResource(a.getResources(), shown[i]).getPixel(0, 0);
            assertEquals(colour, ((BitmapDrawable) a.previewImage.getDrawable()).getBitmap().getPixel(0, 0));
            assertEquals(colour, Main_earse_act_easres.backgroundBitmap.getPixel(75, 75));
        }
    }

    @Test
    public void saveKeepsTheErasedPhotoAtFullSizeAndOpensTheFeatherScreen() throws Exception {
        open();
        click(R.id.buttoneraser);
        drag(60, 105, 110, 105);
        click(R.id.savedonbutton);
        // finalBitmap is a static field that the activity sets on save; it is read after the click
        // returns.
        Bitmap result = Main_earse_act_easres.finalBitmap;
        assertEquals(236, result.getWidth());
        assertEquals(156, result.getHeight());
        // Subtracting 42 maps canvas to photo: the stroke at canvas (85, 105) is photo (43, 63)
        // and clear, and canvas (85, 180), where the finger was, is photo (43, 138) and still red.
        assertEquals(0, Color.alpha(result.getPixel(85 - 42, 105 - 42)));
        assertEquals(RED, result.getPixel(85 - 42, 180 - 42));
        assertEquals("com.Bramerel.Suit.Photo.Editor.Main_fethers",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
