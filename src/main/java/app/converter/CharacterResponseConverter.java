/*
 * Turns a response body into a Character only when the body is exactly one char long, and
 * otherwise fails with an IOException that reports the actual length.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class CharacterResponseConverter implements Converter<ResponseBody, Character> {
    public static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

    @Override
    public Character convert(ResponseBody responseBody) throws IOException {
        String value = responseBody.string();
        // An empty body has length 0 and a body such as "ab" has length 2, so both take the throw
        // below.
        if (value.length() == 1) {
            return Character.valueOf(value.charAt(0));
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + value.length());
    }
}
