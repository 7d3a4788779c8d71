/*
 * Parses a whole response body as a decimal Integer; whitespace, a fraction or an out-of-range
 * value throws NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class IntegerResponseConverter implements Converter<ResponseBody, Integer> {
    public static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

    @Override
    public Integer convert(ResponseBody responseBody) throws IOException {
        // For example, "42" gives 42, and "2147483648" throws because it is one more than
        // Integer.MAX_VALUE.
        return Integer.valueOf(responseBody.string());
    }
}
