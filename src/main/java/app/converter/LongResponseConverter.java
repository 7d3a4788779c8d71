/*
 * Parses a whole response body as a decimal Long; surrounding whitespace or text that is not a
 * number throws NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class LongResponseConverter implements Converter<ResponseBody, Long> {
    public static final LongResponseConverter INSTANCE = new LongResponseConverter();

    @Override
    public Long convert(ResponseBody responseBody) throws IOException {
        // For example, "9223372036854775808" is past Long.MAX_VALUE and throws.
        return Long.valueOf(responseBody.string());
    }
}
