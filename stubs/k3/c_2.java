// Stand-in for Google Mobile Ads' ad client factory (obfuscated name c_2): type only.
package k3;

public class c_2 {
}
