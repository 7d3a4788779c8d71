// Stand-in for Google Play services' Preconditions: f (checkNotNull) does nothing.
package com.google.android.gms.common.internal;

public class Preconditions {
    public static void f(Object reference, Object message) {
    }
}
