/*
 * Runs the home screen's flows under Robolectric, one screen after another. Each test taps a home
 * button, hands results back through the shadow activity the way the system delivers them, and
 * builds the next screen from the intent the previous screen started. Gallery picks are PNG files
 * written to disk, and promo data comes from files under stubs/server, served by a MockWebServer.
 * Static fields in GlobalAppData and AppUtils carry state between screens, so they are cleared
 * before the home screen is built and reset after each test.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;
import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;
import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

/** The home screen's jobs, each through the screens it starts, run as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it. Only the promo
     * test points AppUtils.baseUrl at it.
     */
    @Rule public final MockWebServer server = new MockWebServer();
    private Main_mainactivity home;

    @Before
    public void openHome() {
        // These static results would otherwise carry over from an earlier test into this home
        // screen and the screens it starts.
        GlobalAppData.cutResult = null;
        GlobalAppData.cropToContent = false;
        home = Robolectric.buildActivity(Main_mainactivity.class).setup().get();
    }

    @After
    public void reset() {
        // Puts back the static defaults that tests change, including the base URL that the promo
        // test points at the mock server.
        AppUtils.baseUrl = "http://localhost:8000/";
        AppUtils.restoreSuit = false;
        AppUtils.savedBitmap = null;
    }

    private static File png(File file, Bitmap b) throws Exception {
        // Parent folders are created first because the target folder, such as the public Pictures
        // subfolder, may not exist yet. PNG is lossless, so the quality of 100 has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap solid(int w, int h, int colour) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    private static Bitmap shown(View v) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) v).getDrawable();
        // Gives null while an image view has no drawable yet, which lets the wait conditions hold
        // off until loading sets one. The cast fails if the drawable is not a BitmapDrawable.
        return d == null ? null : d.getBitmap();
    }

    /** Taps a home button; hands the gallery pick of file back; returns what the home screen starts next. */
    private IntentForResult pick(int button, File file) {
        // The button must start a for-result ACTION_PICK on the external images collection. The
        // file Uri handed back stands in for the chosen image.
        home.findViewById(button).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void startCropsThePickAndOpensTheEraserOnTheCroppedPart() throws Exception {
        // 200x100, blue inside a 20x10 red margin: the crop window starts 10% in from each side.
        Bitmap photo = solid(200, 100, Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The blue rectangle spans x 20..180 and y 10..90, which is exactly the default window
        // inset 10% from each side (20 of 200, 10 of 100), so the crop should be 160x80 and
        // entirely blue.
        new Canvas(photo).drawRect(20, 10, 180, 90, blue);
        IntentForResult crop = pick(R.id.homestart, png(new File(home.getCacheDir(), "my photo.png"), photo));

        Main_crophoto cropper = Robolectric.buildActivity(Main_crophoto.class, crop.intent).setup().get();
        cropper.doneButton.performClick();
        // The cropper's result code and intent are passed back to the home screen as the system
        // would deliver them.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent eraser = shadowOf(home).getNextStartedActivity();
        assertEquals(Main_earse_act_easres.class.getName(), eraser.getComponent().getClassName());
        // The eraser receives the cropped image as a file Uri, which is decoded here from its
        // path.
        Bitmap cropped = BitmapFactory.decodeFile(eraser.getData().getPath());
        assertEquals(160, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        // Two opposite corners and the centre are all blue, so no red margin survived the crop.
        for (int[] p : new int[][]{{0, 0}, {159, 79}, {80, 40}}) {
            assertEquals(Color.BLUE, cropped.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void autoCutHandsTheCutOutToTheSuitEditor() throws Exception {
        int colour = 0xFF2288CC;
        IntentForResult cutStart = pick(R.id.homeautocut, png(new File(home.getCacheDir(), "pick.png"), solid(80, 60, colour)));
        assertEquals(CutCutActivity.class.getName(), cutStart.intent.getComponent().getClassName());

        CutCutActivity cut = Robolectric.buildActivity(CutCutActivity.class, cutStart.intent).setup().get();
        // The cut screen loads its bitmap asynchronously, so the test waits for it before pressing
        // save, then waits again until the save finishes the screen.
        Waits.until(() -> cut.workingBitmap != null);
        cut.saveButton.performClick();
        Waits.until(cut::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        shadowOf(home).receiveResult(cutStart.intent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Photosuit_portrait.class.getName(), editor.getComponent().getClassName());
        Photosuit_portrait suit = Robolectric.buildActivity(Photosuit_portrait.class, editor).setup().get();
        // Idling runs the editor's posted work, which sets the overlay image.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap overlay = shown(suit.suitOverlayView);
        // The overlay keeps the picked image's 80 px width and shows the picked colour at its
        // centre (40,30).
        assertEquals(80, overlay.getWidth());
        assertEquals(colour, overlay.getPixel(40, 30));
    }

    @Test
    public void myCreationsListsTheSavedImagesAndATapSharesOne() throws Exception {
        // Both PNGs go into the Pictures subfolder that the creations screen lists, so its grid
        // should show exactly two cells.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo suit photo editor");
        png(new File(dir, "a.png"), solid(40, 40, Color.GREEN));
        png(new File(dir, "b.png"), solid(40, 40, Color.GREEN));
        home.findViewById(R.id.homecreations).performClick();

        Main_creations creations = Robolectric.buildActivity(Main_creations.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = creations.gridView;
        // The grid fills asynchronously, so the test waits for both cells and their bitmaps.
        Waits.until(() -> grid.getChildCount() == 2 && shown(grid.getChildAt(0)) != null && shown(grid.getChildAt(1)) != null);
        assertEquals(Color.GREEN, shown(grid.getChildAt(1)).getPixel(5, 5));

        grid.getChildAt(1).performClick();
        Intent share = shadowOf(creations).getNextStartedActivity();
        assertEquals(Main_shareing.class.getName(), share.getComponent().getClassName());
        // The share screen gets the file of the tapped cell, which is the adapter's second path
        // and lies in the same folder.
        assertEquals(creations.adapter.photoPaths.get(1), share.getData().getPath());
        assertTrue(new File(share.getData().getPath()).getParentFile().equals(dir));
    }

    @Test
    public void backShowsThePromoGridWhoseTapsOpenPlayAndWhoseArrowGoesHome() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Each request path maps to a file under stubs/server, relative to the working
                    // folder. A missing file throws, and the dispatcher answers it with a 404.
                    File file = new File("stubs/server" + request.getPath());
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Sends the app's requests to the mock server; reset restores the default afterwards.
        AppUtils.baseUrl = server.url("/").toString();
        // Back on the home screen finishes it and starts the exit screen with the promo grid.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        Main_backads exit = Robolectric.buildActivity(Main_backads.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The exit screen loads its promo data asynchronously, so the test waits for three cells
        // and for the third cell's icon.
        Waits.until(() -> exit.adGridView != null && exit.adGridView.getChildCount() == 3
                && shown(exit.adGridView.getChildAt(2)) != null);
        int centre = shown(exit.adGridView.getChildAt(2)).getPixel(24, 24);
        // The third icon's centre pixel must be this exact colour, so the image comes from the
        // stubbed server data.
        assertEquals(Color.rgb(40, 80, 220), centre);

        exit.adGridView.getChildAt(1).performClick();
        Intent play = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.promo.two"), play.getData());

        // With activity checking on, starting an intent that no activity resolves throws, so the
        // first cell's tap ends in this toast instead of a started screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exit.adGridView.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        exit.closeView.performClick();
        assertTrue(exit.isFinishing());
        // Close finishes the exit screen. The right arrow starts the home screen again with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        exit.rightArrowView.performClick();
        Intent back = shadowOf(exit).getNextStartedActivity();
        assertEquals(Main_mainactivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
