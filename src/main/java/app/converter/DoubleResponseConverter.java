/*
 * Parses a whole response body as a Double with Double.valueOf, which trims surrounding whitespace
 * and also accepts "NaN" and "Infinity".
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class DoubleResponseConverter implements Converter<ResponseBody, Double> {
    public static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

    @Override
    public Double convert(ResponseBody responseBody) throws IOException {
        // Text that is not a number, such as "abc", throws NumberFormatException.
        return Double.valueOf(responseBody.string());
    }
}
