/*
 * Parses a whole response body as a Byte; text that is not a decimal number from -128 to 127
 * throws NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ByteResponseConverter implements Converter<ResponseBody, Byte> {
    public static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

    @Override
    public Byte convert(ResponseBody responseBody) throws IOException {
        // For example, "12" gives 12, while "200" or " 5" throws.
        return Byte.valueOf(responseBody.string());
    }
}
