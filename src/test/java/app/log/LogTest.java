/*
 * Checks two message helpers under Robolectric. LogWarner.warn must log at warning level under the
 * given tag, with the value appended to the message, and the test reads this back through
 * ShadowLog. TextConcat.buildMessage must join five alternating text and number parts in order.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @Test
    public void warnAppendsValueToMessage() {
        LogWarner.warn("count=", 3, "T");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("T").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("count=3", item.msg);
    }

    @Test
    public void buildMessageJoinsFiveParts() {
        assertEquals("w=3px h=4px", TextConcat.buildMessage("w=", 3, "px h=", 4, "px").toString());
    }
}
