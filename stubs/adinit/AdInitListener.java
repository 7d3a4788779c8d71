// Stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package adinit;

public interface AdInitListener {
    void onInitComplete(AdInitStatus status);
}
