/*
 * Checks what AppOpenManager logs under its tag when a BaseActivity starts. With ads disabled,
 * only "onStart" is logged. After the first activity has gone to the background and ads are turned
 * on, a second start logs "Can not show ad." before "onStart", and the ad unit id must be
 * non-empty.
 */
package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private static List<String> messages() {
        List<String> out = new ArrayList<>();
        // Collects the message texts in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) out.add(item.msg);
        return out;
    }

    @Test
    public void foregroundAsksForAnAdUnlessAdsAreDisabled() {
        // Android creates the manifest's providers at process start; Robolectric only on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.Bramerel.Suit.Photo.Editor.androidx-startup");
        // adsDisabled is static shared state, so it is set before the activity is built and read
        // during setup.
        GlobalAppData.adsDisabled = true;
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(List.of("onStart"), messages());

        // Pausing and stopping the only activity sends the app to the background. Idling one
        // second runs the work this posts on the main looper, and clearing the log leaves only the
        // second start's messages to compare.
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowLog.clear();
        GlobalAppData.adsDisabled = false;
        Robolectric.buildActivity(BaseActivity.class).setup();
        // The stand-in delivers no ad, so the manager asks for one and shows none.
        assertEquals(List.of("Can not show ad.", "onStart"), messages());
        assertTrue(AppOpenManager.adUnitId.length() > 0);
    }
}
