/*
 * Sends any value as a text/plain UTF-8 request body holding its String.valueOf form; the factory
 * shares one untyped instance across all primitive and String parameters.
 */
package app.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public final class ToStringRequestConverter<T> implements Converter<T, RequestBody> {
    public static final ToStringRequestConverter<Object> INSTANCE = new ToStringRequestConverter<>();
    public static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        // A null value becomes the four-character text "null", and 3.5 becomes "3.5".
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
