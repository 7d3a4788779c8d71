package com.Bramerel.Suit.Photo.Editor.photogallery;

import android.app.Application;
import android.graphics.Bitmap;

import com.Bramerel.Suit.Photo.Editor.AppOpenManager;
import com.Bramerel.Suit.Photo.Editor.R;

import java.io.File;

import loader.LoaderConfig;
import loader.PictureLoader;

import utils.AppUtils;

/** The app: flags the screens share, the app-open ad manager and the sticker image loader. */
public class GlobalAppData extends Application {

    public static boolean adsDisabled;
    public static boolean interstitialShown;
    /** Crop the automatic cut-out to its opaque bounds. */
    public static boolean cropToContent;
    /** The automatic cut-out screen's result. */
    public static Bitmap cutResult;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the manager is built, so the id is in place for it.
        AppOpenManager.adUnitId = getString(R.string.app_open_ad_unit_id);
        new AppOpenManager(this);
        // Only the path under app-private files is set here; the folder is not created.
        AppUtils.downloadDir = new File(getFilesDir(), "suits").getPath();
        // Initialised once, at app start, before any screen can ask for a picture.
        PictureLoader.getInstance().init(new LoaderConfig(this));
    }
}
