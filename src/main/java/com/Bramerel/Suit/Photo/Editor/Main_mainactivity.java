/*
 * Routes the home buttons through chains of activity results, keyed by the request codes. A
 * PICK_START pick opens the crop screen under CROP, and its result string is cut into a bitmap,
 * saved to the cache and handed to the eraser. A PICK_AUTO_CUT pick is copied into the cache for
 * the cut-out screen under CUT, and its result is read from GlobalAppData and passed to the suit
 * editor through AppUtils statics. A result other than OK ends a chain silently, and an exception
 * in any step ends with a toast.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;
import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;
import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import base.BaseActivity;
import photo.erase.tools.BitmapUtils;
import utils.AppUtils;

/**
 * The home screen, the app's launcher. Start: gallery photo, crop, then the eraser on the cropped
 * part. Auto cut: gallery photo, the cut-out screen, then the suit editor with the cut-out. My
 * creations: the saved images. Back: the exit screen.
 */
public class Main_mainactivity extends BaseActivity {
    /**
     * The codes are distinct so onActivityResult can tell the four replies apart.
     */
    static final int PICK_START = 1, PICK_AUTO_CUT = 2, CROP = 3, CUT = 4;

    /** AppUtils.baseUrl is kept plain, so it is handed back unchanged. */
    public static String decrypt(String s) {
        return s;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_view_home);
        findViewById(R.id.homestart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto(PICK_START);
            }
        });
        findViewById(R.id.homeautocut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto(PICK_AUTO_CUT);
            }
        });
        findViewById(R.id.homecreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main_mainactivity.this, Main_creations.class));
            }
        });
    }

    private void pickPhoto(int requestCode) {
        // ACTION_PICK on external images returns the chosen photo as a content uri in the result
        // data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Main_backads.class));
        // finish drops the home screen, so leaving the exit screen does not come back here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel at any step, whether pick, crop or cut, ends the chain without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == PICK_START) {
                // The picked uri goes to the crop screen as a string under imagePath.
                startActivityForResult(new Intent(this, Main_crophoto.class)
                        .putExtra("imagePath", data.getData().toString()), CROP);
            } else if (requestCode == CROP) {
                // "uri:left:top:width:height", fractions of the image; the uri holds ':' itself.
                String path = data.getStringExtra("imagePath");
                float[] crop = new float[4];
                // Parses four numbers from the back, so any colons inside the uri stay in path:
                // "u:0.1:0.2:0.5:0.5" gives crop {0.1, 0.2, 0.5, 0.5} and leaves path "u".
                for (int i = 3; i >= 0; i--) {
                    int colon = path.lastIndexOf(':');
                    crop[i] = Float.parseFloat(path.substring(colon + 1));
                    path = path.substring(0, colon);
                }
                Bitmap photo = BitmapUtils.loadBitmap(Uri.parse(path), this);
                int w = photo.getWidth(), h = photo.getHeight();
                // For a 1000x800 photo with crop {0.1, 0.2, 0.5, 0.5}: left 100 and top 160, width
                // min(900, 500) = 500, height min(640, 400) = 400. The min keeps the rectangle
                // inside the bitmap when the fractions or rounding overshoot.
                int left = (int) (crop[0] * w), top = (int) (crop[1] * h);
                Bitmap cropped = Bitmap.createBitmap(photo, left, top,
                        Math.min(w - left, Math.round(crop[2] * w)), Math.min(h - top, Math.round(crop[3] * h)));
                // A fixed cache name, so each crop overwrites the previous one.
                File file = new File(getCacheDir(), "cropped.png");
                // try-with-resources closes and flushes the file before the eraser is started on
                // it.
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                startActivity(new Intent(this, Main_earse_act_easres.class).setData(Uri.fromFile(file)));
            } else if (requestCode == PICK_AUTO_CUT) {
                // The content uri is copied to a real file because CutCutActivity is given a file
                // path.
                File file = new File(getCacheDir(), "picked");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                startActivityForResult(new Intent(this, CutCutActivity.class).putExtra("path", file.getPath()), CUT);
            } else if (requestCode == CUT) {
                // The cut-out comes back through the static GlobalAppData.cutResult rather than
                // the result intent.
                AppUtils.savedBitmap = GlobalAppData.cutResult;
                AppUtils.restoreSuit = true;
                startActivity(new Intent(this, Photosuit_portrait.class));
            }
        } catch (Exception e) {
            // Any failure in a step, such as missing data, a bad number in the crop string or an
            // I/O error, lands here.
            e.printStackTrace();
            Toast.makeText(this, R.string.home_open_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
