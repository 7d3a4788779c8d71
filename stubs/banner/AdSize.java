// Stand-in for Google Mobile Ads' AdSize: getAdaptiveSize gives a size that carries nothing.
package banner;

import android.content.Context;

public class AdSize {
    public static AdSize getAdaptiveSize(Context context, int width) {
        return new AdSize();
    }
}
