// Stand-in for Google Mobile Ads' LoadAdError: code a, message b, domain c.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public final int a;
    public final String b;
    public final String c;

    public LoadAdError(int code, String message, String domain) {
        a = code;
        b = message;
        c = domain;
    }
}
