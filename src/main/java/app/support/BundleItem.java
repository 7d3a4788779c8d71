package app.support;

/**
 * One item that BundleArrays turns into a Bundle.
 */
public class BundleItem {
}
