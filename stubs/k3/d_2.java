// Stand-in for Google Mobile Ads' client holder (obfuscated name d_2): f.b is the client factory.
package k3;

public class d_2 {
    public static final d_2 f = new d_2();
    public final c_2 b = new c_2();
}
