/*
 * Chooses converters for Retrofit so that String and the eight primitive types, boxed or not,
 * travel as plain text. Request values of any of these types share one converter that writes their
 * String.valueOf form. Response bodies get a parser for the exact requested type. For any other
 * type both methods return null, and Retrofit then asks the next registered factory.
 */
package app.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PrimitiveConverterFactory extends Converter.Factory {
    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Both the primitive TYPE and the boxed class are listed because a service method may
        // declare either one, for example int or Integer.
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE || type == Short.class) {
            return ToStringRequestConverter.INSTANCE;
        }
        return null;
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Types are compared by identity, so a parameterized or wildcard type never matches and
        // falls through to null.
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanResponseConverter.INSTANCE;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return ByteResponseConverter.INSTANCE;
        }
        if (type == Character.class || type == Character.TYPE) {
            return CharacterResponseConverter.INSTANCE;
        }
        if (type == Double.class || type == Double.TYPE) {
            return DoubleResponseConverter.INSTANCE;
        }
        if (type == Float.class || type == Float.TYPE) {
            return FloatResponseConverter.INSTANCE;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return IntegerResponseConverter.INSTANCE;
        }
        if (type == Long.class || type == Long.TYPE) {
            return LongResponseConverter.INSTANCE;
        }
        if (type == Short.class || type == Short.TYPE) {
            return ShortResponseConverter.INSTANCE;
        }
        // Returning null here lets Retrofit ask the next registered factory instead of failing.
        return null;
    }
}
