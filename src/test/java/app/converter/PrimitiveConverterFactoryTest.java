/*
 * Tests PrimitiveConverterFactory through a Retrofit client pointed at a MockWebServer. Queued
 * responses are consumed by calls in the order they were queued. Plain-text bodies are read as
 * Integer, Boolean and Character, and a primitive @Body is sent as plain text. For other types the
 * factory returns no converter.
 */
package app.converter;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class PrimitiveConverterFactoryTest {
    interface Api {
        @GET("n") Call<Integer> number();
        @GET("b") Call<Boolean> flag();
        @GET("c") Call<Character> character();
        @POST("p") Call<String> send(@Body int value);
    }

    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule public final MockWebServer server = new MockWebServer();

    /**
     * The client has only this factory, so every body type in Api must be converted by it.
     */
    private Api api() {
        return new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(new PrimitiveConverterFactory()).build().create(Api.class);
    }

    @Test
    public void readsPlainTextBodiesAsTypes() throws Exception {
        server.enqueue(new MockResponse().setBody("42"));
        // The uppercase "TRUE" must still give Boolean.TRUE.
        server.enqueue(new MockResponse().setBody("TRUE"));
        server.enqueue(new MockResponse().setBody("ab"));
        Api api = api();
        assertEquals(Integer.valueOf(42), api.number().execute().body());
        assertEquals(Boolean.TRUE, api.flag().execute().body());
        // The two-character body "ab" cannot become a Character, so the call must throw an
        // IOException whose message ends with the length, 2.
        try {
            api.character().execute();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().endsWith("but was 2"));
        }
    }

    @Test
    public void sendsPrimitiveAsPlainText() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        assertEquals("ok", api().send(7).execute().body());
        // takeRequest returns the recorded POST, whose body and Content-Type header show how the
        // int was written.
        RecordedRequest request = server.takeRequest();
        assertEquals("7", request.getBody().readUtf8());
        assertEquals("text/plain; charset=UTF-8", request.getHeader("Content-Type"));
    }

    @Test
    public void declinesOtherTypes() {
        PrimitiveConverterFactory factory = new PrimitiveConverterFactory();
        Annotation[] none = new Annotation[0];
        // A null converter tells Retrofit to try its next factory, and the null Retrofit argument
        // is enough for declining.
        assertNull(factory.responseBodyConverter(List.class, none, null));
        assertNull(factory.requestBodyConverter(Object.class, none, none, null));
    }
}
