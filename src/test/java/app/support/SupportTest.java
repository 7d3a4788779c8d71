/*
 * Tests three support helpers against the Robolectric application context. BundleArrays.toBundles
 * maps null to null and an item array to one non-null bundle per item. NotificationChecker follows
 * the notification manager's enabled flag. IntentList's iterator walks its public intents list and
 * can remove from it.
 */
package app.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Robolectric's application context serves as the context for all three helpers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toBundlesGivesOneBundlePerItem() {
        assertNull(BundleArrays.toBundles(null));
        Bundle[] bundles = BundleArrays.toBundles(new BundleItem[] {new BundleItem(), new BundleItem()});
        assertEquals(2, bundles.length);
        assertNotNull(bundles[0]);
        assertNotNull(bundles[1]);
    }

    @Test
    public void notificationCheckerFollowsTheSystemSetting() {
        NotificationChecker checker = new NotificationChecker(context);
        assertTrue(checker.isNotificationEnabled());
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // The same checker object gives the new answer, so it reads the setting at each call
        // rather than once at construction.
        assertFalse(checker.isNotificationEnabled());
    }

    @Test
    public void intentListIteratesAndRemovesAddedIntents() {
        IntentList list = new IntentList(context);
        Intent intent = new Intent("a");
        list.intents.add(intent);
        Iterator<Intent> it = list.iterator();
        assertSame(intent, it.next());
        it.remove();
        // Removing through the iterator empties the backing list, so the iterator works on the
        // intents list itself.
        assertTrue(list.intents.isEmpty());
    }
}
