package com.Bramerel.Suit.Photo.Editor;

import base.BaseActivity;

/** The home screen. */
public class Main_mainactivity extends BaseActivity {

    /** AppUtils.baseUrl is kept plain, so it is handed back unchanged. */
    public static String decrypt(String s) {
        return s;
    }
}
