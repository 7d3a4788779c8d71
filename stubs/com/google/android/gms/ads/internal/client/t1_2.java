// Stand-in for Google Mobile Ads' empty fallback loader (obfuscated name t1_2).
package com.google.android.gms.ads.internal.client;

public class t1_2 {
}
