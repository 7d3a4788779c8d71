// Stand-in for Google Mobile Ads' native-ad loader builder factory (obfuscated name e_2).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.va;

import k3.c_2;

public class e_2 {
    public e_2(c_2 client, Context context, String adUnitId, va adapterCreator) {
    }

    public v_2 d(Context context, boolean flag) {
        return new v_2();
    }
}
