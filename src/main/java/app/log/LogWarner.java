/*
 * Logs the message followed by the value at warning level under the given tag.
 */
package app.log;

import android.util.Log;

public final class LogWarner {
    public static void warn(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
