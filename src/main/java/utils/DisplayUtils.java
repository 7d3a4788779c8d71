/*
 * Fills a new DisplayMetrics from the given Display through getMetrics and returns it.
 */
package utils;

import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayUtils {

    public static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
