/*
 * Converts a whole response body to a Boolean with Boolean.valueOf, so only "true" in any letter
 * case gives true and any other text gives false.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class BooleanResponseConverter implements Converter<ResponseBody, Boolean> {
    public static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override
    public Boolean convert(ResponseBody responseBody) throws IOException {
        // string() reads the entire body; a body of "1" or " true" gives false, not an error.
        return Boolean.valueOf(responseBody.string());
    }
}
