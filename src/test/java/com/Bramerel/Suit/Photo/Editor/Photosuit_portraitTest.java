/*
 * Exercises the suit editor screen through its real views. Each test opens it with open(), which
 * runs the lifecycle and drains the main looper. Taps and touches go through helpers that also
 * drain the looper, so posted work has finished before the assertions run. Other screens are
 * involved where the editor hands off to them: the picker, the cropper, the suit download list,
 * the text editor and the share screen. Their results are fed back with receiveResult. Where the
 * editor does work on worker threads, Waits.until polls for the outcome. The static AppUtils
 * fields carry state between screens, so a Before method resets them for every test.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.Bramerel.Suit.Photo.Editor.arryitem.Main_acts_fontclass;
import com.Bramerel.Suit.Photo.Editor.onlineoffline.Sui_view_dwoload;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.gallery.EditableStickerView;
import app.gallery.StickerIds;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.AppUtils;

/** The suit editor's jobs, run as the feather screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class Photosuit_portraitTest {

    @Before
    public void clearHandOffs() {
        // These static fields keep whatever an earlier test left in them, so each test starts with
        // them reset to values where no text, suit restore or suit path is pending.
        AppUtils.textAdded = false;
        AppUtils.restoreSuit = false;
        AppUtils.selectedSuitPath = null;
    }

    private static ActivityController<Photosuit_portrait> open() {
        ActivityController<Photosuit_portrait> c = Robolectric.buildActivity(Photosuit_portrait.class,
                new Intent(RuntimeEnvironment.getApplication(), Photosuit_portrait.class)).setup();
        // setup() only creates, starts and resumes the activity; messages it has posted to the
        // main looper still wait, so they are run before the test looks at any view.
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // This is a one-pointer event in the view's own coordinates, dispatched straight to the
        // view, so it does not pass through the window's hit testing.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    /** A touch through the activity's window, an x, y pair a finger at window positions. */
    private static void finger(Activity a, int action, float... xy) {
        // Sending the event to the decor view lets the window route it, so window positions are
        // used and a view's translation, scale or rotation decide what gets hit.
        a.getWindow().getDecorView().dispatchTouchEvent(Touch.event(action, xy));
        idle();
    }

    /** The window position of an unscaled, unturned view's centre. */
    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Adding half the size to the top-left window position gives the centre; for example, a
        // view at (100, 200) that is 60x40 gives (130, 220).
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static Bitmap resource(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
    }

    private static File png(File file, int w, int h, int colour) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File pictures(String folder) {
        // Both the cut-out list and the saved creations are kept in named folders under the public
        // Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
    }

    /** The view as drawn: its pixels. */
    private static int[] drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Rendering the view into a bitmap of its own size captures what it draws, including
        // handles that do not belong to its drawable.
        v.draw(new Canvas(b));
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /** Whether the sticker draws its red delete handle, i.e. is in edit mode. */
    private static boolean inEdit(View sticker) {
        // Only an exact opaque-red pixel counts, so any other colour the sticker draws does not
        // trigger it.
        for (int p : drawn(sticker)) if (p == Color.RED) return true;
        return false;
    }

    @Test
    public void backgroundStripTogglesAndAThumbnailSetsTheBackground() {
        Photosuit_portrait a = open().get();
        View strip = a.findViewById(R.id.linerviewones);
        // The background strip starts hidden, and the same button both shows and hides it.
        assertEquals(View.GONE, strip.getVisibility());
        click(a.findViewById(R.id.imgviewbackgroun));
        assertEquals(View.VISIBLE, strip.getVisibility());
        click(a.bkLaySmal5);
        // Only the top-left pixel is compared with the decoded resource, which is enough to tell
        // the fifth background apart from the default one.
        assertEquals(resource(R.drawable.port_background5).getPixel(0, 0), shown(a.photoView).getPixel(0, 0));
        click(a.findViewById(R.id.imgviewbackgroun));
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void backKeyFirstHidesTheStripThenLeaves() {
        Photosuit_portrait a = open().get();
        click(a.findViewById(R.id.imgviewbackgroun));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same key event is sent twice: the first press only closes the open strip, and only
        // the second one finishes the activity.
        a.dispatchKeyEvent(back);
        assertEquals(View.GONE, a.menuLayout.getVisibility());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backgroundColourFromThePicker() {
        Photosuit_portrait a = open().get();
        click(a.colorButton);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = d.findViewById(R.id.colorpicker_hue);
        // Touching the hue bar one third of the way down, then releasing, picks the hue that the
        // following assertion expects to be pure opaque green.
        touch(hue, MotionEvent.ACTION_DOWN, hue.getWidth() / 2f, hue.getHeight() / 3f);
        touch(hue, MotionEvent.ACTION_UP, hue.getWidth() / 2f, hue.getHeight() / 3f);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Choosing a colour removes the background bitmap and paints the colour as the view's
        // background instead.
        assertNull(shown(a.photoView));
        assertEquals(0xFF00FF00, ((ColorDrawable) a.photoView.getBackground()).getColor());
    }

    @Test
    public void galleryPhotoIsCroppedThenStretchedToTheBackgroundSize() throws Exception {
        Photosuit_portrait a = open().get();
        click(a.galleryButton);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = png(new File(a.getCacheDir(), "photo.png"), 300, 300, 0xFF2050C0);
        // The picker result is a file Uri, and the editor responds by starting the cropper instead
        // of using the photo directly.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(a).getNextStartedActivity();
        // Running the real crop activity gives the crop result; the test expects the cropped
        // output to be 180 px wide, whatever the size of the 300x300 source.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        Intent result = shadowOf(cropper).getResultIntent();
        assertEquals(180, BitmapFactory.decodeFile(UCrop.getOutput(result).getPath()).getWidth());
        // The cropper's own result code and intent are passed back unchanged, exactly as the
        // system would deliver them.
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), result);

        // The crop output is stretched to the exact size of the first built-in background, which
        // is used as the reference size.
        Bitmap bg = shown(a.photoView), ref = resource(R.drawable.port_background1);
        assertEquals(ref.getWidth(), bg.getWidth());
        assertEquals(ref.getHeight(), bg.getHeight());
        int c = bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2);
        // The photo's colour has blue 0xC0 and red 0x20; loose bounds allow for the colour drift
        // caused by scaling and compression.
        assertTrue(Color.blue(c) > 170 && Color.red(c) < 60);
    }

    @Test
    public void onlineSuitIsDownloadedAndShownAtTheSuitViewsSizeOfflineToasts() throws Exception {
        MockWebServer server = new MockWebServer();
        // The dispatcher serves each request path from files under stubs/server. Any file that
        // cannot be read becomes a 404, so only paths that have stubs succeed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server" + r.getPath()))));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // The app builds its request URLs from this static base, so pointing it at the mock server
        // redirects all downloads there; the finally block restores it.
        AppUtils.baseUrl = server.url("/").toString();
        try {
            Photosuit_portrait a = open().get();
            click(a.findViewById(R.id.suitonlinebutton));
            Intent pick = shadowOf(a).getNextStartedActivity();
            Sui_view_dwoload picker = Robolectric.buildActivity(Sui_view_dwoload.class, pick).setup().get();
            // The suit list is loaded on worker threads, so the test waits until both stubbed
            // entries are in the grid.
            Waits.until(() -> picker.suitGrid.getChildCount() == 2);

            ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // With no active network the tap must only show a toast; the original network info is
            // put back before the second tap.
            shadowOf(cm).setActiveNetworkInfo(null);
            picker.suitGrid.getChildAt(0).findViewById(R.id.imgviewstikurl).performClick();
            assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
            shadowOf(cm).setActiveNetworkInfo(network);

            picker.suitGrid.getChildAt(1).findViewById(R.id.imgviewstikurl).performClick();
            // Picking a suit downloads it and then finishes the list screen with a result, which
            // is why the test waits for it to finish.
            Waits.until(picker::isFinishing);
            shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Bitmap suit = shown(a.suitImageView);
            // The downloaded suit is scaled to the suit view's exact size, so its sample point is
            // given as a fraction of the height rather than in source pixels.
            assertEquals(a.suitImageView.getWidth(), suit.getWidth());
            assertEquals(a.suitImageView.getHeight(), suit.getHeight());
            // suit_2's dark body at (120, 290) of its 240x300
            assertEquals(0xFF464646, suit.getPixel(suit.getWidth() / 2, suit.getHeight() * 290 / 300));
            // Once the suit has been applied, the static hand-off path is cleared again.
            assertNull(AppUtils.selectedSuitPath);
        } finally {
            AppUtils.baseUrl = "http://localhost:8000/";
            server.shutdown();
        }
    }

    @Test
    public void savedCutOutIsPlacedMovableOrDeleted() throws Exception {
        // A 1000x500 PNG placed in the cut-out folder becomes the first cell of the cut-out grid.
        File cut = png(new File(pictures("photo suit photo"), "cut.png"), 1000, 500, 0xFF30A030);
        Photosuit_portrait a = open().get();
        click(a.findViewById(R.id.easre_imgviews));
        assertEquals("Cut Images", a.titleText.getText().toString());
        click(a.borderGrid.getChildAt(0).findViewById(R.id.imgboderview));
        // The dialog's positive button places the cut-out, while its negative button, used further
        // down, deletes the file.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(a.cutDialog.isShowing());
        // The test expects the placed bitmap to be 500 px wide, half the file's width.
        assertEquals(500, shown(a.suitOverlayView).getWidth());
        assertEquals(0xFF30A030, shown(a.suitOverlayView).getPixel(10, 10));

        ImageView overlay = a.suitOverlayView;
        float[] c = centre(overlay);
        finger(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        finger(a, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 40);
        finger(a, MotionEvent.ACTION_UP, c[0] + 30, c[1] + 40);
        // A one-finger drag of (30, 40) moves the overlay by exactly that translation.
        assertEquals(30, overlay.getTranslationX(), 0.01);
        assertEquals(40, overlay.getTranslationY(), 0.01);
        // one gesture: 40 px apart level, 80 px apart upright, then 100 px apart
        c = centre(overlay);
        // The pointer-down action holds the pointer index in its index bits; shifting 1 there
        // marks the second finger, which has index 1, as the one going down.
        int second = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        finger(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        finger(a, second, c[0], c[1], c[0] + 40, c[1]);
        finger(a, MotionEvent.ACTION_MOVE, c[0], c[1], c[0], c[1] + 80);
        // Going from 40 px apart at 0 degrees to 80 px apart at 90 degrees doubles the distance,
        // so scale is 80/40 = 2 and rotation is 90.
        assertEquals(2, overlay.getScaleX(), 0.01);
        assertEquals(90, overlay.getRotation(), 0.01);
        finger(a, MotionEvent.ACTION_MOVE, c[0], c[1], c[0], c[1] + 100);
        // At 100 px apart the scale is 100/40 = 2.5, measured against the distance when the second
        // finger went down, and both axes keep the same scale.
        assertEquals(2.5, overlay.getScaleX(), 0.01);
        assertEquals(2.5, overlay.getScaleY(), 0.01);

        click(a.findViewById(R.id.easre_imgviews));
        click(a.borderGrid.getChildAt(0).findViewById(R.id.imgboderview));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The delete path removes the file from storage as well as from the list, and reports it
        // with a toast.
        assertFalse(cut.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerGridShowsStickersAndATapAddsASelectedRemovableSticker() throws Exception {
        Photosuit_portrait a = open().get();
        click(a.findViewById(R.id.stiker_butons));
        assertEquals("Beard", a.titleText.getText().toString());
        GridView grid = a.stickerGrid;
        // The grid cells decode their images off the main thread; each cell's view id is its
        // drawable resource, so the test waits until every cell shows that resource.
        Waits.until(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView cell = (ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
                if (!shown(cell).sameAs(resource(cell.getId()))) return false;
            }
            return grid.getChildCount() > 0;
        });

        click(a.stickerDialog.findViewById(R.id.emoji_sticker));
        assertEquals("Emoji", a.titleText.getText().toString());
        // The emoji tab fills the same grid with the preview ids instead of the thumbnails.
        assertEquals(StickerIds.stickerPreviewIds.length, grid.getAdapter().getCount());
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        assertFalse(a.stickerDialog.isShowing());
        // A tapped sticker becomes the selected one, is the first child of the sticker layer, and
        // starts in edit mode.
        EditableStickerView sticker = a.selectedSticker;
        assertSame(sticker, a.stickerLayer.getChildAt(0));
        assertTrue(inEdit(sticker));

        // A tap on the background clears edit mode, and a tap on the sticker turns it back on.
        click(a.photoView);
        assertFalse(inEdit(sticker));
        float w = sticker.getWidth(), h = sticker.getHeight();
        touch(sticker, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        touch(sticker, MotionEvent.ACTION_UP, w / 2, h / 2);
        assertTrue(inEdit(sticker));
        // the delete handle sits on the fitted bitmap's top left corner
        Bitmap b = resource(StickerIds.stickerPreviewIds[0]);
        float r = 12 * a.getResources().getDisplayMetrics().density;
        // The bitmap is fitted inside the view less a handle radius r on each side; with r 12, a
        // 200x200 view and a 100x50 bitmap, s = min(176/100, 176/50) = 1.76.
        float s = Math.min((w - 2 * r) / b.getWidth(), (h - 2 * r) / b.getHeight());
        // The fitted bitmap is centred, so its top-left corner is at ((w - s*bw)/2, (h - s*bh)/2);
        // in the example that is (12, 56). Touching there deletes the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, (w - s * b.getWidth()) / 2, (h - s * b.getHeight()) / 2);
        assertEquals(0, a.stickerLayer.getChildCount());
        // Deleting removes the sticker from the view tree and also from the editor's list of
        // sticker views.
        assertTrue(a.stickerViews.isEmpty());
    }

    @Test
    public void aMovedStickerStaysWhereItWasPutWhenTheFrameIsLaidOutAgain() {
        Photosuit_portrait a = open().get();
        click(a.findViewById(R.id.stiker_butons));
        click(((ViewGroup) a.stickerGrid.getChildAt(0)).getChildAt(0));
        EditableStickerView sticker = a.selectedSticker;
        float[] c = centre(sticker);
        finger(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        finger(a, MotionEvent.ACTION_MOVE, c[0] - 60, c[1] - 50);
        finger(a, MotionEvent.ACTION_UP, c[0] - 60, c[1] - 50);
        // The drag moves the sticker by (-60, -50); its drawn pixels after the move are kept for
        // comparison.
        int[] moved = drawn(sticker);
        int height = a.photoFrame.getHeight();
        click(a.findViewById(R.id.imgviewbackgroun));
        // Showing the strip shrinks the photo frame, which forces a new layout; hiding it restores
        // the original height.
        assertTrue(a.photoFrame.getHeight() < height);
        click(a.findViewById(R.id.imgviewbackgroun));
        assertEquals(height, a.photoFrame.getHeight());
        // Identical pixels after the relayout show that the sticker's position was kept, not reset
        // by the new layout.
        assertArrayEquals(moved, drawn(sticker));
    }

    @Test
    public void textFromTheTextEditorBecomesASelectedSticker() throws Exception {
        ActivityController<Photosuit_portrait> c = open();
        Photosuit_portrait a = c.get();
        click(a.findViewById(R.id.textitxtviews));
        Intent start = shadowOf(a).getNextStartedActivity();
        Main_acts_fontclass text = Robolectric.buildActivity(Main_acts_fontclass.class, start).setup().get();
        // The done button captures the text on a worker thread and hands it on through static
        // AppUtils fields before finishing.
        text.textDoneButton.performClick();
        Waits.until(text::isFinishing);
        // The editor takes up the handed-off text when it resumes, so a pause and resume stands in
        // for returning from the text screen.
        c.pause().resume();
        idle();

        EditableStickerView sticker = a.selectedSticker;
        assertSame(sticker, a.stickerLayer.getChildAt(0));
        assertTrue(inEdit(sticker));
        // Clearing edit mode removes the handle, so the white pixels counted next belong only to
        // the text.
        a.editListener.clearEdit();
        int white = 0;
        for (int p : drawn(sticker)) if (p == Color.WHITE) white++;
        assertTrue(white > 50);
        // Taking up the text resets the static flag, so the same text is not added again on the
        // next resume.
        assertFalse(AppUtils.textAdded);
    }

    @Test
    public void saveWritesTheWholeFrameAsJpegAndOpensTheShareScreen() throws Exception {
        Photosuit_portrait a = open().get();
        click(a.findViewById(R.id.save_igmview));
        // Saving runs off the main thread, so the test waits for the share screen to be started.
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Main_shareing.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getData().getPath());
        assertEquals(pictures("photo suit photo editor"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG is the whole photo frame at its laid-out size.
        assertEquals(a.photoFrame.getWidth(), jpeg.getWidth());
        assertEquals(a.photoFrame.getHeight(), jpeg.getHeight());

        Main_shareing screen = Robolectric.buildActivity(Main_shareing.class, share).setup().get();
        screen.findViewById(R.id.sharebutton).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share screen opened with the saved Uri sends that same file as its stream.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedSaveToastsAndSharesNothing() throws Exception {
        File folder = pictures("photo suit photo editor");
        folder.getParentFile().mkdirs();
        // A plain file with the folder's name blocks the folder from being created, so writing the
        // photo must fail.
        assertTrue(folder.createNewFile());
        Photosuit_portrait a = open().get();
        click(a.findViewById(R.id.save_igmview));
        Waits.until(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed save no share screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void stripStickerDialogsFillTheirGridsAndGoBack() {
        Photosuit_portrait a = open().get();
        // The first strip button opens the dialog titled Stickers and filled with the thumbnail
        // ids; the back button closes it.
        click(a.stickerButtonOne);
        assertEquals("Stickers", a.titleText.getText().toString());
        assertEquals(StickerIds.stickerThumbIds.length, a.stickerGrid.getAdapter().getCount());
        click(a.stickerDialog.findViewById(R.id.bcakbuttons));
        assertFalse(a.stickerDialog.isShowing());

        click(a.stickerButtonTwo);
        // In the second strip dialog, the two views switch the grid between the preview set and
        // the thumbnail set.
        click(a.stickerImageView);
        assertEquals(StickerIds.stickerPreviewIds.length, a.stickerGrid.getAdapter().getCount());
        click(a.stickerView);
        assertEquals(StickerIds.stickerThumbIds.length, a.stickerGrid.getAdapter().getCount());
        click(a.stickerDialog.findViewById(R.id.bcakbuttons));
        assertFalse(a.stickerDialog.isShowing());
    }
}
