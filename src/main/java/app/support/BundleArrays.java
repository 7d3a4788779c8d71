package app.support;

import android.os.Bundle;

public class BundleArrays {
    public static final Object lock = new Object();

    /**
     * Returns null for a null array and an array of the same length otherwise.
     */
    public static Bundle[] toBundles(BundleItem[] arguments) {
        if (arguments == null) {
            return null;
        } else {
            Bundle[] bundles = new Bundle[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                bundles[i] = new Bundle();
            }

            return bundles;
        }
    }
}
