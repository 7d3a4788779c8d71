package data;

import java.util.ArrayList;

/** The promo list: app icon urls (under the base URL) and their package names, by the same index. */
public class AdsDataHolder {
    /**
     * Keep both lists the same length: an icon's package is at its index.
     */
    public static ArrayList<String> icons = new ArrayList<>();
    public static ArrayList<String> packages = new ArrayList<>();
}
