// Stand-in for Google Mobile Ads' AdListener (obfuscated name a_2): c is the load-failure hook.
package d3;

import com.google.android.gms.ads.LoadAdError;

public class a_2 {
    public void c(LoadAdError error) {
    }
}
