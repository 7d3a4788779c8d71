// Stand-in for Google Mobile Ads' mediation adapter creator (obfuscated name va).
package com.google.android.gms.internal.ads;

public class va {
}
