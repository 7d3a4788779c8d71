// Stand-in for Google Mobile Ads' InitializationStatus: type only.
package adinit;

public class AdInitStatus {
}
