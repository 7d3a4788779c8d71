package app.support;

import android.os.Bundle;

public class BundleArrays {
    public static final Object lock = new Object();

    /**
     * Returns null for a null array and an array of the same length otherwise; any non-empty input
     * throws before returning.
     */
    public static Bundle[] toBundles(BundleItem[] arguments) {
        if (arguments == null) {
            return null;
        } else {
            Bundle[] bundles = new Bundle[arguments.length];
            if (arguments.length > 0) {
                BundleItem argument = arguments[0];
                Bundle bundle = new Bundle();
                throw null;
            }

            return bundles;
        }
    }
}
