// Stand-in for Google Mobile Ads' video options parcel (obfuscated name h0_2).
package k3;

import d3.i_2;

public class h0_2 {
    public h0_2(i_2 videoOptions) {
    }
}
