package loaderutil;

import android.util.Log;

/** The image loader's debug log. */
public class Logs {
    public static void debug(String format, Object... args) {
        // Always formatted, so a literal '%' in the format must be written '%%'.
        Log.d("PictureLoader", String.format(format, args));
    }
}
