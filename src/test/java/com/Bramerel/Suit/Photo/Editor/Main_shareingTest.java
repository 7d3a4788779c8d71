/*
 * Checks the share screen. The test writes a red JPEG into the cache directory and starts the
 * screen with that file's path as its data. It then confirms that the decoded picture is
 * displayed. A tap on the share button must start a chooser that wraps an image send whose stream
 * is the same file.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Main_shareingTest {

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The folder name and file name match the path the suit editor's save test expects the
        // share screen to receive.
        File saved = new File(context.getCacheDir(), "photo suit photo editor/1.jpg");
        // FileOutputStream cannot create missing folders, so the parent has to exist before the
        // picture is written.
        saved.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        // The data is a bare absolute path with no scheme, in the same form a caller could build
        // from a File, so the screen must accept a plain path.
        Intent start = new Intent().setClass(context, Main_shareing.class).setData(Uri.parse(saved.getAbsolutePath()));
        Main_shareing share = Robolectric.buildActivity(Main_shareing.class, start).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shareimgview)).getDrawable()).getBitmap();
        // The width confirms the 30x20 bitmap was decoded unchanged in size rather than replaced
        // by some placeholder drawable.
        assertEquals(30, shown.getWidth());
        // JPEG is lossy even at quality 100, so the centre pixel (15, 10) is only checked for a
        // red channel above 240, not for an exact match.
        assertTrue(Color.red(shown.getPixel(15, 10)) > 240);

        share.findViewById(R.id.sharebutton).performClick();
        // The share click starts no activity directly; Robolectric records the started chooser,
        // and the real send intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must be a file Uri for the saved JPEG, not the scheme-less path the screen
        // was started with.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
