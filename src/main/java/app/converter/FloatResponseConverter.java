/*
 * Parses a whole response body as a Float with Float.valueOf, which trims surrounding whitespace
 * and accepts "NaN" and "Infinity".
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class FloatResponseConverter implements Converter<ResponseBody, Float> {
    public static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

    @Override
    public Float convert(ResponseBody responseBody) throws IOException {
        // A value beyond float range, such as "1e40", gives Infinity rather than an error.
        return Float.valueOf(responseBody.string());
    }
}
