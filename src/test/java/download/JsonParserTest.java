/*
 * Tests JsonParser.fetchJson against a local MockWebServer. A good body is parsed into a
 * JSONObject, and its text is kept without newlines in the static rawResponse. A 404 gives null
 * and logs an error under the tag JsonParser.java.
 */
package download;

import static org.junit.Assert.*;

import android.util.Log;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    @Rule public final MockWebServer server = new MockWebServer();

    @Test
    public void fetchesAndParsesJsonObject() throws Exception {
        server.enqueue(new MockResponse().setBody("{\n\"a\":1\n}"));
        JSONObject json = new JsonParser().fetchJson(server.url("/x").toString());
        assertEquals(1, json.getInt("a"));
        assertEquals("{\"a\":1}", JsonParser.rawResponse);
    }

    @Test
    public void failedFetchReturnsNullNotTheEarlierResult() {
        server.enqueue(new MockResponse().setBody("{\"a\":1}"));
        server.enqueue(new MockResponse().setResponseCode(404));
        assertNotNull(new JsonParser().fetchJson(server.url("/good").toString()));
        // Each fetch uses a new parser. A null here shows that the earlier successful result, kept
        // by another instance, is not handed back.
        assertNull(new JsonParser().fetchJson(server.url("/missing").toString()));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("JsonParser.java").get(0).type);
    }
}
