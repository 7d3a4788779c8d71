/*
 * Parses a whole response body as a decimal Short from -32768 to 32767; anything else throws
 * NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ShortResponseConverter implements Converter<ResponseBody, Short> {
    public static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

    @Override
    public Short convert(ResponseBody responseBody) throws IOException {
        // For example, "100" gives 100, while "40000" or "1.5" throws.
        return Short.valueOf(responseBody.string());
    }
}
