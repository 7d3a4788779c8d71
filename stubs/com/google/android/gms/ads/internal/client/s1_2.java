// Stand-in for Google Mobile Ads' built native-ad loader (obfuscated name s1_2).
package com.google.android.gms.ads.internal.client;

public class s1_2 {
    public s1_2(t1_2 loader) {
    }
}
