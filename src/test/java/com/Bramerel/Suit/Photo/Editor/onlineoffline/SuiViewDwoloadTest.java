/*
 * Runs the online suit picker against a MockWebServer that serves files from the stubs/server
 * folder by request path, with AppUtils.baseUrl pointed at it before each test. One test downloads
 * a suit and checks the saved PNG. Another makes every /suits/ request fail and checks that the
 * picker stays open and keeps the earlier selection. The last cuts the network and checks that no
 * request goes out. The dispatcher reads suitsMissing on each request, so a test that sets it
 * before opening the picker changes what the server returns.
 */
package com.Bramerel.Suit.Photo.Editor.onlineoffline;

import com.Bramerel.Suit.Photo.Editor.Waits;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.Bramerel.Suit.Photo.Editor.R;

import java.io.File;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

/** The online suit picker, served the stand-in server folder (stubs/server) from loopback. */
@RunWith(RobolectricTestRunner.class)
public class SuiViewDwoloadTest {
    /**
     * As a JUnit rule, the server is started before each test and shut down after it.
     */
    @Rule public final MockWebServer server = new MockWebServer();
    private boolean suitsMissing;

    @Before
    public void serveStandIn() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path is appended to the folder, e.g. a request for /a/b.png reads
                // stubs/server/a/b.png relative to the working directory.
                File file = new File("stubs/server" + request.getPath());
                try {
                    // && binds tighter than ||: the server returns 404 when the file is absent, or
                    // for any /suits/ path while suitsMissing is set, even if the file exists.
                    if (suitsMissing && request.getPath().startsWith("/suits/") || !file.isFile()) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (Exception e) {
                    // readAllBytes throws a checked IOException, which dispatch cannot declare, so
                    // it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        // AppUtils fields are static, so the app's requests go to this server's loopback address,
        // and the selected path starts at null unless a test sets it.
        AppUtils.baseUrl = server.url("/").toString();
        AppUtils.selectedSuitPath = null;
    }

    @After
    public void restoreBaseUrl() {
        // The static value outlives this test, so the base URL that other tests see is put back.
        AppUtils.baseUrl = "http://localhost:8000/";
    }

    private Sui_view_dwoload openCatalogue() {
        Sui_view_dwoload picker = Robolectric.buildActivity(Sui_view_dwoload.class).setup().get();
        // The served catalogue is expected to fill two grid cells; the wait ends once both are
        // laid out.
        Waits.until(() -> picker.suitGrid.getChildCount() == 2);
        return picker;
    }

    private static void tapSuit(Sui_view_dwoload picker, int position) {
        // The tap target is the image view inside the cell, not the cell itself.
        picker.suitGrid.getChildAt(position).findViewById(R.id.imgviewstikurl).performClick();
    }

    @Test
    public void tapDownloadsTheSuitAndFinishes() throws Exception {
        Sui_view_dwoload picker = openCatalogue();
        View badge = picker.suitGrid.getChildAt(1).findViewById(R.id.onlineimgview);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tapSuit(picker, 1);
        Waits.until(picker::isFinishing);

        // Position 1, the second cell, is saved as suit_2.png in downloadDir.
        assertEquals(AppUtils.downloadDir + "/suit_2.png", AppUtils.selectedSuitPath);
        Bitmap suit = BitmapFactory.decodeFile(AppUtils.selectedSuitPath);
        assertEquals(240, suit.getWidth());
        // A fixed pixel of the decoded file is checked, not only its width, so the saved file must
        // hold the served image.
        assertEquals(0xFF464646, suit.getPixel(120, 290));
    }

    @Test
    public void failedDownloadToastsAndStays() throws Exception {
        suitsMissing = true;
        // A prior selection that a failed download must leave in place.
        AppUtils.selectedSuitPath = "/earlier/suit.png";
        Sui_view_dwoload picker = openCatalogue();

        tapSuit(picker, 0);
        // The wait ends when the adapter's progress dialog closes after the failed download.
        Waits.until(() -> !picker.adapter.progressDialog.isShowing());

        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
        assertEquals("/earlier/suit.png", AppUtils.selectedSuitPath);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void offlineShowsAnEmptyGrid() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports a disconnected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Sui_view_dwoload picker = Robolectric.buildActivity(Sui_view_dwoload.class).setup().get();
        // There is no condition to wait on, so the test sleeps to give any background work time to
        // run, then drains the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((GridView) picker.findViewById(R.id.suitgridview)).getCount());
        // Zero requests: the network check comes before any fetch.
        assertEquals(0, server.getRequestCount());
    }
}
