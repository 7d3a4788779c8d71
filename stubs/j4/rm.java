// Stand-in for Google Mobile Ads' native ad loaded listener wrapper (obfuscated name rm).
package j4;

import r3.b_2;

public class rm {
    public rm(b_2.c_2 listener) {
    }
}
