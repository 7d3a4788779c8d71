// Stand-in for Google Mobile Ads' MediaContent (obfuscated name x_2): its VideoController has no video.
package k3;

import com.google.android.gms.ads.VideoController;

public class x_2 {
    public VideoController a() {
        return new VideoController();
    }
}
