// Stand-in for Google Mobile Ads' built ad request (obfuscated name p_2).
package k3;

public class p_2 {
    public p_2(o_2 builder) {
    }
}
