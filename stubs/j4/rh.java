// Stand-in for Google Mobile Ads' native ad options parcel (obfuscated name rh).
package j4;

import k3.h0_2;

public class rh {
    public rh(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, h0_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
