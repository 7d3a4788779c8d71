// Stand-in for Google Mobile Ads' native-ad loader builder (obfuscated name v_2): keeps nothing.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import j4.rh;
import j4.rm;
import k3.j0_2;

public class v_2 {
    public void i2(rm listener) throws RemoteException {
    }

    public void k2(rh options) throws RemoteException {
    }

    public void Q0(j0_2 adListener) throws RemoteException {
    }

    public s1_2 b() throws RemoteException {
        return new s1_2(new t1_2());
    }
}
