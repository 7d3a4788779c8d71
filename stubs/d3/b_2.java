// Stand-in for Google Mobile Ads' AdLoader (obfuscated name b_2): the load (b) does nothing.
package d3;

import android.content.Context;

import com.google.android.gms.ads.internal.client.s1_2;

import k3.p_2;
import k3.q0_2;

public class b_2 {
    public b_2(Context context, s1_2 loader, q0_2 parcel) {
    }

    public void b(p_2 request) {
    }
}
