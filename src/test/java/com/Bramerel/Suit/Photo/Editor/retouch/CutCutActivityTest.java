/*
 * Drives the cut-out activity under Robolectric with small bitmaps written to the app's files
 * folder, then checks workingBitmap, the result handed back and the saved file. Each test opens
 * the screen through open(), which waits until loading ends with either a working bitmap or a
 * finish. Gestures go through drag(), which maps bitmap columns and rows to view coordinates using
 * the image view's zoom and translation. strokeRow() gives the row where a stroke actually lands
 * once the finger offset is taken off. GlobalAppData's crop flag and result are reset before each
 * test, because the apply tests read the result from there.
 */
package com.Bramerel.Suit.Photo.Editor.retouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.Bramerel.Suit.Photo.Editor.Touch.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Bramerel.Suit.Photo.Editor.R;
import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cutout.ui.SegmentationCallback;

@RunWith(RobolectricTestRunner.class)
public class CutCutActivityTest {

    @Before
    public void reset() {
        // These are statics that outlive a test, so crop-to-content starts off and no earlier
        // result can satisfy a check.
        GlobalAppData.cropToContent = false;
        GlobalAppData.cutResult = null;
    }

    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static File png(Bitmap b) throws Exception {
        // Every call writes the same in.png, so a second png() call replaces the first file.
        File f = file("in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static Bitmap red(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    static Intent intent(File f) {
        return new Intent(RuntimeEnvironment.getApplication(), CutCutActivity.class).putExtra("path", f.getPath());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms plus a main-looper drain, about 10 s; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Sleeping gives other threads time; idling the main looper then runs anything they
            // posted to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static CutCutActivity open(File f) throws InterruptedException {
        CutCutActivity a = Robolectric.buildActivity(CutCutActivity.class, intent(f)).setup().get();
        // Either outcome ends the wait: a decoded bitmap, or a finish on a file that cannot be
        // read.
        waitFor(() -> a.workingBitmap != null || a.isFinishing());
        return a;
    }

    /** A one-finger drag along bitmap row fingerRow, from column x0 to x1, at the finger's position. */
    static void drag(CutCutActivity a, float fingerRow, float x0, float x1) {
        // View position = translation + bitmap position × zoom; e.g. at zoom 3 and translation
        // (10, 20), bitmap (20, 75) is touched at (70, 245).
        float z = a.imageView.getCurrentZoom();
        PointF t = a.imageView.getTransForm();
        float y = t.y + fingerRow * z;
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, t.x + x0 * z, y));
        // Four MOVE steps split the span evenly; for columns 20 to 80 they fall at 35, 50, 65 and
        // 80.
        for (int i = 1; i <= 4; i++) {
            a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, t.x + (x0 + (x1 - x0) * i / 4) * z, y));
        }
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, t.x + x1 * z, y));
    }

    /** Bitmap row where a stroke lands for a finger on fingerRow: offsetY screen pixels higher. */
    static int strokeRow(CutCutActivity a, float fingerRow) {
        // offsetY is in screen pixels, so it is divided by the zoom to get bitmap rows; e.g. an
        // offset of 60 at zoom 2 puts the stroke for finger row 90 on row 60.
        return Math.round(fingerRow - a.offsetY / a.imageView.getCurrentZoom());
    }

    static int alpha(CutCutActivity a, int x, int y) {
        return Color.alpha(a.workingBitmap.getPixel(x, y));
    }

    @Test
    public void opensRotatedWholeImageWithEraseTool() throws Exception {
        // A 60x40 image with the left half red (x 0..29) and the right half blue.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < 30; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, Color.RED);
        File f = file("in.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        // ROTATE_90 asks for a quarter turn clockwise, so the 60x40 file should open as 40x60 with
        // red on top and blue below.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        CutCutActivity a = open(f);
        assertEquals(40, a.workingBitmap.getWidth());
        assertEquals(60, a.workingBitmap.getHeight());
        int top = a.workingBitmap.getPixel(20, 5), bottom = a.workingBitmap.getPixel(20, 55);
        // JPEG is lossy, so the colours are checked against bounds rather than exact values.
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 50);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 50);
        // Full alpha at a corner: the opened image is whole, with nothing cut yet.
        assertEquals(255, alpha(a, 0, 0));
        assertEquals(a.eraseMode, a.mode);
        assertFalse(a.processingDialog.isShowing());

        // a photo over twice the screen's 320 px on each side opens at half its size
        CutCutActivity big = open(png(red(1400, 1000)));
        // 1400x1000 halved is 700x500.
        assertEquals(700, big.workingBitmap.getWidth());
        assertEquals(500, big.workingBitmap.getHeight());
    }

    @Test
    public void undecodableFileToastsAndCancels() throws Exception {
        File f = file("bad.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Bytes that no image decoder accepts.
            out.write("not an image".getBytes());
        }
        CutCutActivity a = open(f);
        assertTrue(a.isFinishing());
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void eraseClearsAboveTheFingerAndOffsetSliderMovesIt() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        drag(a, 75, 20, 80);
        // The row under the brush clears; strokeRow below 60 means the default offset lifts the
        // stroke at least 16 rows above the finger at row 75, whose own row stays opaque.
        assertEquals(0, alpha(a, 50, strokeRow(a, 75)));
        assertTrue(strokeRow(a, 75) < 60);
        assertEquals(255, alpha(a, 50, 75));

        // With the offset slider at 0 the stroke lands on the finger's row.
        a.offsetSeekBar.setProgress(0);
        drag(a, 90, 20, 80);
        assertEquals(0, alpha(a, 50, 90));
    }

    @Test
    public void restorePaintsOriginalBackAndShowOriginalHidesPreview() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        // Erases columns 10..90 on the stroke row before restore mode is turned on.
        drag(a, 90, 10, 90);
        int row = strokeRow(a, 90);
        a.findViewById(R.id.lin_Restore).performClick();
        // In restore mode, erased pixels are expected to show the original red at alpha 150.
        assertEquals(Color.argb(150, 255, 0, 0), a.workingBitmap.getPixel(20, row));

        drag(a, 90, 60, 90);
        // A restore stroke over 60..90 brings (75, row) back to opaque red.
        assertEquals(Color.RED, a.workingBitmap.getPixel(75, row));

        View original = a.findViewById(R.id.show_original_btn);
        assertEquals(View.VISIBLE, original.getVisibility());
        // While show-original is held, the alpha-150 preview is hidden: the erased (20, row) reads
        // alpha 0 and the restored (75, row) reads 255; on release it reads 150 again.
        original.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        assertEquals(0, alpha(a, 20, row));
        assertEquals(255, alpha(a, 75, row));
        original.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        assertEquals(150, alpha(a, 20, row));
    }

    @Test
    public void zoomPinchesAndDragsDrawNothing() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        // A stroke followed by an undo leaves one redo step, so the history check at the end shows
        // whether the zoom drag cleared it.
        drag(a, 60, 10, 90);
        a.undoButton.performClick();
        a.findViewById(R.id.lin_Zoom).performClick();
        float z = a.imageView.getCurrentZoom();
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 140, 100));
        // The second pointer goes down at x 180 while the first is at 140, a 40 px span; the MOVE
        // to 120 and 200 makes it 80, so the zoom is expected to double.
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 100, 180, 100));
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 100, 200, 100));
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 100, 200, 100));
        a.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 120, 100));
        assertEquals(2 * z, a.imageView.getCurrentZoom(), 0.01);

        // A copy to compare against, because workingBitmap itself would change under any stroke.
        Bitmap before = a.workingBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // drag() reads the new zoom and translation, so this still aims at bitmap row 40, columns
        // 30..40.
        drag(a, 40, 30, 40);
        assertTrue(before.sameAs(a.workingBitmap));
        // the drag leaves the undo and redo history as it was
        assertEquals(0, a.undoStack.size());
        assertEquals("1", a.redoCountText.getText().toString());
    }

    @Test
    public void swatchRecoloursTheBackdrop() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        a.findViewById(R.id.lin_Background).performClick();
        // Gives the colour picker time to lay out so that its children exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = a.findViewById(R.id.recycler_view_color_picker);
        // The sixth swatch, which the asserts below expect to be green.
        rv.getChildAt(5).performClick();

        View area = (View) a.imageView.getParent();
        Bitmap shot = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the image's parent as it appears on screen: the backdrop shows at the corner and
        // the red photo in the middle.
        area.draw(new Canvas(shot));
        assertEquals(Color.GREEN, shot.getPixel(1, 1));
        assertEquals(Color.RED, shot.getPixel(area.getWidth() / 2, area.getHeight() / 2));
    }

    @Test
    public void brushSliderSetsStrokeWidth() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        a.offsetSeekBar.setProgress(0);
        a.brushSeekBar.setProgress(0);
        // With offset 0, stroke rows equal finger rows; at brush 0, row 41, which is 16 below the
        // stroke at 25, stays opaque.
        drag(a, 25, 20, 80);
        assertEquals(255, alpha(a, 50, 41));
        a.brushSeekBar.setProgress(100);
        drag(a, 65, 20, 80);
        // At brush 100, row 81, which is 16 below the stroke at 65, clears, so the widest brush
        // reaches at least that far.
        assertEquals(0, alpha(a, 50, 81));
    }

    @Test
    public void undoRedoStepThroughStrokesWithCounts() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        drag(a, 60, 10, 90);
        drag(a, 95, 10, 90);
        int first = strokeRow(a, 60), second = strokeRow(a, 95);
        // One undo step per stroke.
        assertEquals("2", a.undoCountText.getText().toString());

        a.undoButton.performClick();
        // Undo puts back only the second stroke; the first stays cleared.
        assertEquals(255, alpha(a, 50, second));
        assertEquals(0, alpha(a, 50, first));
        assertEquals("1", a.undoCountText.getText().toString());
        assertEquals("1", a.redoCountText.getText().toString());

        a.redoButton.performClick();
        assertEquals(0, alpha(a, 50, second));
        assertEquals("2", a.undoCountText.getText().toString());
        // A redo count of zero shows as blank text here, not as 0.
        assertEquals("", a.redoCountText.getText().toString());
    }

    @Test
    public void applyHandsTheCutBack() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        drag(a, 90, 10, 90);
        // cropToContent is false, so the result keeps the full 100 px width.
        a.saveButton.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(100, GlobalAppData.cutResult.getWidth());
        // The stroke row is still clear in the bitmap handed back.
        assertEquals(0, Color.alpha(GlobalAppData.cutResult.getPixel(50, strokeRow(a, 90))));
    }

    /** Fault A6: the crop to content kept max - min pixels, one short of the content. */
    @Test
    public void applyCropsToTheWholeContent() throws Exception {
        GlobalAppData.cropToContent = true;
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Content spans x 10..29 and y 5..34 on a transparent 40x40 bitmap, so a crop to it is 29
        // - 10 + 1 = 20 wide and 34 - 5 + 1 = 30 high.
        for (int x = 10; x < 30; x++) for (int y = 5; y < 35; y++) b.setPixel(x, y, Color.RED);
        CutCutActivity a = open(png(b));
        a.saveButton.performClick();
        waitFor(a::isFinishing);
        assertEquals(20, GlobalAppData.cutResult.getWidth());
        assertEquals(30, GlobalAppData.cutResult.getHeight());
    }

    @Test
    public void saveWritesPngToPicturesFolder() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        drag(a, 90, 10, 90);
        a.findViewById(R.id.lin_save).performClick();
        waitFor(a::isFinishing);
        File saved = new File(a.savedPath);
        // The expected folder is a subfolder of the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo suit photo");
        assertEquals(dir, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(0, Color.alpha(png.getPixel(50, strokeRow(a, 90))));
        // Row 99, the last row, is below the stroke and keeps its red.
        assertEquals(Color.RED, png.getPixel(50, 99));
    }

    @Test
    public void exitDialogYesCancelsOtherButtonOnlyCloses() throws Exception {
        CutCutActivity a = open(png(red(100, 100)));
        a.findViewById(R.id.back_button).performClick();
        assertTrue(a.exitDialog.isShowing());
        // btn_right closes the dialog and leaves the screen open.
        a.exitDialog.findViewById(R.id.btn_right).performClick();
        assertFalse(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.back_button).performClick();
        // btn_left finishes the screen with RESULT_CANCELED.
        a.exitDialog.findViewById(R.id.btn_left).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    /** Fault A1: a failed segmentation left inputBitmap unset, and init() crashed the screen. */
    @Test
    public void failedSegmentationStartsWithTheWholeImage() throws Exception {
        // create() only, without start or resume, so the test can step in once the original bitmap
        // is loaded.
        CutCutActivity a = Robolectric.buildActivity(CutCutActivity.class, intent(png(red(30, 20)))).create().get();
        // Waits up to about 10 s in plain sleeps, without idling the main looper.
        for (int i = 0; i < 1000 && a.originalBitmap == null; i++) Thread.sleep(10);
        // Calls the segmentation callback's failure path directly, with the loaded bitmap.
        new SegmentationCallback(a, a.originalBitmap).onFailure(new Exception("no model"));
        // (29, 19) is the bottom-right pixel of the 30x20 image, so both bitmaps are expected to
        // hold the whole red picture.
        assertEquals(Color.RED, a.workingBitmap.getPixel(29, 19));
        assertEquals(Color.RED, a.inputBitmap.getPixel(0, 0));
    }
}
