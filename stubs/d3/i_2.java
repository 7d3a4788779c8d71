// Stand-in for Google Mobile Ads' VideoOptions and its builder a_2 (obfuscated names).
package d3;

public class i_2 {
    public i_2(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
