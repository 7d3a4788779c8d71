// Stand-in for Google Mobile Ads' AdListener wrapper (obfuscated name j0_2).
package k3;

import d3.a_2;

public class j0_2 {
    public j0_2(a_2 adListener) {
    }
}
