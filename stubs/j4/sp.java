// Stand-in for Google Mobile Ads' internal logger (obfuscated name sp): logs nothing.
package j4;

public class sp {
    public static void h(String message, Throwable error) {
    }

    public static void e(String message, Throwable error) {
    }
}
