// Stand-in for Google Mobile Ads' NativeAd (obfuscated name b_2) and its loaded listener c_2.
package r3;

import k3.x_2;

public abstract class b_2 {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract x_2 f();

    public abstract String g();

    public abstract Double h();

    public abstract String i();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
