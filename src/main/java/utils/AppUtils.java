package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;

import java.net.URL;

/** Values the screens hand to each other, and small checks they share. */
public class AppUtils {

    /** The content server's base URL (suit catalogue, promo list); ends in "/". */
    public static String baseUrl = "http://localhost:8000/";
    public static String appName = "Suit Photo Editor";
    public static String label = "Suit Photo Editor";
    /** File name of the uCrop result in the cache folder. */
    public static String cropFileName = "cropped_background.jpg";
    /** Folder of the downloaded suits; set by GlobalAppData. */
    public static String downloadDir;
    /** The suit chosen in the online picker. */
    public static String selectedSuitPath;
    /** The text image made in the text editor, and whether one waits for the suit editor. */
    public static Bitmap resultBitmap;
    public static boolean textAdded;
    /** The cut-out handed to the suit editor's overlay, and whether it waits there. */
    public static Bitmap savedBitmap;
    public static boolean restoreSuit;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, as in airplane mode, counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canShowAds(Context context) {
        // Ads need a connection and adsDisabled left false.
        return isOnline(context) && !GlobalAppData.adsDisabled;
    }

    public static String getFileName(String url) {
        // "a/b/suit.png" gives "suit.png"; without a '/' the whole string, as lastIndexOf gives
        // -1.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getUrlFileName(URL url) {
        // Works on the whole URL text, so a query such as "x.png?v=2" stays in the name.
        return getFileName(url.toString());
    }
}
