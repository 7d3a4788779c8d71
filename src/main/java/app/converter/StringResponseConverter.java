/*
 * Returns the whole response body as a String with no parsing, decoded by OkHttp from the body's
 * charset.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class StringResponseConverter implements Converter<ResponseBody, String> {
    public static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override
    public String convert(ResponseBody responseBody) throws IOException {
        // string() reads the body to its end, so it can be consumed only once.
        return responseBody.string();
    }
}
