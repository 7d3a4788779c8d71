/*
 * Starts the app the way a launcher would. Manifest providers are forced to be created first, then
 * the single launcher activity is found through the package manager and built by name. The test
 * checks that the Application subclass set up the download folder, and that the home screen laid
 * out its three buttons with text. Finally it draws the window to a PNG under target.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.AppUtils;

/**
 * Starts the app as a device does: the Application, the manifest's providers, then the activity
 * the manifest names as launcher. Leaves its window as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherStartsTheAppAndTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Android creates the manifest's providers at process start; Robolectric only on first use.
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Getting a client forces Robolectric to create the provider, and closing it straight
            // away releases the client without ending the provider's lifetime.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = pm.queryIntentActivities(launch, 0);
        // Exactly one activity may answer the launcher intent; if there are none or several, the
        // activity started next would be ambiguous.
        assertEquals(1, launchers.size());
        String name = launchers.get(0).activityInfo.name;
        // The class is loaded from the name in the manifest, not named in code, so a change to the
        // launcher entry is what this test checks.
        Activity home = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launch.setClassName(app, name)).setup().get();

        assertTrue(app instanceof GlobalAppData);
        // The Application's startup puts the download folder inside the app's private files
        // directory.
        assertTrue(AppUtils.downloadDir.startsWith(app.getFilesDir().getPath()));
        assertEquals(Main_mainactivity.class, home.getClass());
        for (int id : new int[]{R.id.homestart, R.id.homeautocut, R.id.homecreations}) {
            Button button = home.findViewById(id);
            // isShown requires the button and all of its ancestors to be visible, and a positive
            // width shows that layout actually took place.
            assertTrue(button.isShown() && button.getText().length() > 0 && button.getWidth() > 0);
        }

        View window = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The relative path resolves against the test run's working directory, and the folder is
        // created in case it does not exist yet.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
