// Stand-in for Google Mobile Ads' ad request parcel factory (obfuscated name q0_2).
package k3;

public class q0_2 {
    public static final q0_2 a = new q0_2();
}
