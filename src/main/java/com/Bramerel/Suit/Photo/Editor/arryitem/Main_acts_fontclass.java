/*
 * Builds a text-on-photo editor screen. The user types into an input box that is mirrored into a
 * large preview text, picks its font from a horizontal strip, and sets its colour, shadow blur,
 * shadow offsets and alignment with pickers, sliders and a dialog. Images picked or taken with the
 * camera come back through onActivityResult, are scaled and framed in white by addBorder, and are
 * added as stickers over the text frame, where one static reference tracks the sticker in edit
 * mode. One result path instead blurs a picked image into the photo view. Saving captures the
 * frame into a bitmap, hands it off through a static field in AppUtils inside an AsyncTask, and
 * then shares or finishes; onCreate must run first, since it creates the views and the sticker
 * list that later callbacks use.
 */
package com.Bramerel.Suit.Photo.Editor.arryitem;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.Bramerel.Suit.Photo.Editor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;

import colorpicker.ColorPickerDialog;
import app.gallery.EditableStickerView;
import app.gallery.ShadowColorListener;
import app.gallery.TextColorListener;
import utils.AppUtils;

/**
 * Fields are public and filled in by onCreate, so view references and stickerViews stay null until
 * it has run.
 */
public class Main_acts_fontclass extends Activity {
    public TextView previewText, shadowLabel, shadowXLabel, shadowYLabel, sizeLabel;
    public ImageView colorButton, shadowButton, gravityButton, textDoneButton, backgroundView;
    public ImageView photoView;
    /**
     * Static, so every instance shares the last measured display size; onCreate writes both, and
     * the gallery result branches read screenWidth to cap a decoded image's width.
     */
    public static int screenWidth, screenHeight;
    public RelativeLayout rootLayout;
    public FrameLayout cutoutFrame;
    public LinearLayout inputLayout, topLayout, overlayLayout;
    public Button galleryButton, cameraButton, cancelButton, doneButton;
    /**
     * The shadow fields are the current shadow state: each shadow seek listener updates one of
     * them and reapplies all four, so moving one slider keeps the other values. textColor and
     * shadowColor are handed to the colour pickers as their starting colours.
     */
    public int textColor = 0xFFAC3342, shadowColor = Color.BLACK, shadowX = 5, shadowY = 5, shadowBlur = 3;
    public ArrayList<View> stickerViews;
    /**
     * Static, so at most one sticker is in edit mode at a time across instances; addSticker and
     * the done button switch it off before another sticker takes over or the frame is captured.
     */
    public static EditableStickerView selectedSticker;
    public ProgressDialog progressDialog;
    /**
     * Empty means there is nothing to share: SaveShareTask opens the share chooser only when this
     * is non-empty and its share flag is set.
     */
    public String sharePath = "";

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, painting its background
     * drawable, or opaque white when it has none, before the view itself. The view must already be
     * laid out, as createBitmap rejects a zero width or height.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(0xFFFFFFFF);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Supplies the 11 font previews for the horizontal strip; each row is an inflated layout whose
     * text view shows the font for its position. getItem and getItemId carry no data, so click
     * handling works from the position alone.
     */
    public BaseAdapter fontAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 11;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_view_textthee, null);

            TextView myTextView = (TextView) convertView.findViewById(R.id.gallerytextvies);

            Typeface typeface;
            // The file extension depends on the position: positions 2, 5, 6, 7, 9 and 10 load
            // .ttf, and 0, 1, 3, 4 and 8 load .otf. The path is relative to the asset root, so the
            // font files sit in an assets folder inside it. The strip's click listener repeats
            // this mapping, so the two must change together.
            if (position == 2 || position == 5 || position == 6 || position == 7 || position == 9 || position == 10) {
                typeface = Typeface.createFromAsset(getAssets(), "assets/luv" + position + ".ttf");
            } else {
                if (position == 0 || position == 1 || position == 3 || position == 4 || position == 8) {
                    typeface = Typeface.createFromAsset(getAssets(), "assets/luv" + position + ".otf");
                } else {
                    typeface = Typeface.createFromAsset(getAssets(), "assets/luv" + position + ".TTF");
                }
            }

            myTextView.setTypeface(typeface);
            // The text view's id becomes its position in the strip.
            myTextView.setId(position);

            return convertView;
        }
    };

    /**
     * Wraps the bitmap in a new sticker view, adds it over the text frame and records it in
     * stickerViews, which onCreate creates last, so this must not run before onCreate finishes.
     * The new sticker becomes the selected one in edit mode, and the previously selected sticker
     * leaves edit mode.
     */
    public final void addSticker(Bitmap bitmap) {
        EditableStickerView v = new EditableStickerView(this);
        v.setImageBitmap(bitmap);
        v.setOperationListener(new EditableStickerView.OperationListener() {
        });
        // The sticker fills the text frame, so it is drawn above the text and captured on save.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cutoutFrame.addView(v, params);
        stickerViews.add(v);

        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

        selectedSticker = v;
        selectedSticker.setInEdit(true);
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. When the resolver returns no cursor, the Uri's own path is used instead. The cursor is
     * closed before the path is returned.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            return filePath;
        }
    }

    /**
     * Scales the bitmap so its shorter side is 500 pixels, keeping its aspect ratio up to integer
     * rounding, then places it on an opaque white canvas with borderSize pixels of margin on every
     * side. The result uses the scaled bitmap's config.
     */
    public Bitmap addBorder(Bitmap bitmap, int borderSize) {
        int width = 500;
        // The first pass fixes the width at 500: 1000x500 becomes 500x250, and 600x900 becomes
        // 500x750.
        int height = (width * bitmap.getHeight()) / bitmap.getWidth();
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        // A portrait image keeps width 500, recomputed from the already scaled size. A landscape
        // image is rescaled so its height is 500 instead, turning 500x250 into 1000x500. A square
        // image stays 500x500.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, (width * bitmap.getHeight()) / bitmap.getWidth(), false);
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (width * bitmap.getWidth()) / bitmap.getHeight(), width, false);
        }
        // With a border of 20, a 1000x500 scaled image gives a 1040x540 result, with the image
        // drawn at offset 20,20 over white.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth() + 2 * borderSize,
                bitmap.getHeight() + 2 * borderSize, bitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(0xFFFFFFFF);
        canvas.drawBitmap(bitmap, borderSize, borderSize, null);
        return resultBitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only requests a garbage collection, and the runtime may ignore the request.
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2000) {
            if (requestCode == 2000) finish();
        }

        if (resultCode == 4000) {
            if (requestCode == 2000) {
                setResult(4000);
                finish();
            }
        }

        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            if (requestCode == 1) {
                // A null path does nothing. An undecodable file returns at once; otherwise an
                // image wider than the screen is scaled down to screenWidth, keeping its aspect
                // ratio.
                String imagePath = getPathFromUri(data.getData());
                if (imagePath != null) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) return;
                    // For a 2160x1440 image on a 1080-wide screen, the ratio is 1.5, so the image
                    // becomes 1080x720.
                    float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                    if (bitmap.getWidth() > screenWidth) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (screenWidth / ratio), false);
                    }
                }
            } else if (requestCode == 2) {
                // This is the same fixed file that CameraClickListener hands to the camera, so no
                // data is read from the result intent here.
                String imagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg").getAbsolutePath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the stored width and height without allocating
                // pixels, so the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);

                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                // RGB_565 stores two bytes per pixel and drops alpha, half the memory of
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                // The sample size first aims for a height near 700. If the sampled width still
                // exceeds 1000, it is replaced by a value based on the width alone. A 3000x4000
                // image gets round(4000/700) = 6, leaving a width of 500, so 6 stands. A 4000x1000
                // image gets 1 from its height and then 4 from its width.
                int inSampleSize = 1;
                if (imageHeight > 700) {
                    inSampleSize = Math.round((float) imageHeight / 700);
                }
                if (imageWidth / inSampleSize > 1000) {
                    inSampleSize = Math.round((float) imageWidth / 1000);
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;

                Bitmap resultBitmap = BitmapFactory.decodeFile(imagePath, options);
                // After addBorder, the sampled photo's shorter side is 500 pixels, inside a
                // 20-pixel white margin, before it becomes a sticker.
                resultBitmap = addBorder(resultBitmap, 20);

                addSticker(resultBitmap);
            } else if (requestCode == 3) {
                String imagePath = getPathFromUri(data.getData());
                if (imagePath != null) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) return;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // The picked image is forced to 900x900 whatever its aspect ratio, so the blur
                    // always works on 810000 pixels; the scale by 1.0 on the next line keeps that
                    // size.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 900, 900, false);
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(scaledBitmap, Math.round(scaledBitmap.getWidth() * 1.0f),
                            Math.round(scaledBitmap.getHeight() * 1.0f), false);
                    // setPixels needs a mutable bitmap, so the blur runs on a mutable copy.
                    Bitmap blurredBitmap = resizedBitmap.copy(resizedBitmap.getConfig(), true);

                    // stack blur with a radius of 40
                    int w = blurredBitmap.getWidth();
                    int h = blurredBitmap.getHeight();
                    // pix holds the packed colours in row-major order. r, g and b receive the
                    // per-channel averages from the horizontal pass, which the vertical pass then
                    // reads back.
                    int wh = w * h;
                    int[] pix = new int[wh];
                    blurredBitmap.getPixels(pix, 0, w, 0, 0, w, h);
                    int wm = w - 1;
                    int hm = h - 1;
                    int[] r = new int[wh];
                    int[] g = new int[wh];
                    int[] b = new int[wh];
                    // vmin caches the clamped index of the pixel that enters the window: per
                    // column in the horizontal pass and per row in the vertical pass. It is filled
                    // on the first row or column and reused after that.
                    int[] vmin = new int[Math.max(w, h)];
                    // Each window weights its 81 pixels by 41 - |offset|, from 1 at the ends up to
                    // 41 at the centre, and these weights sum to 41 + 2 x 820 = 1681. dv turns a
                    // weighted sum into an average by dividing by 1681. The largest possible sum,
                    // 255 x 1681 = 428655, stays below the table size of 256 x 1681 = 430336.
                    int[] dv = new int[430336];
                    for (int i = 0; i < 430336; i++) {
                        dv[i] = i / 1681;
                    }
                    // stack is a ring buffer holding the RGB values of the window's 2 x 40 + 1 =
                    // 81 pixels, indexed through stackpointer.
                    int[][] stack = (int[][]) Array.newInstance(int.class, 81, 3);
                    int yi = 0;
                    int yw = 0;
                    // Horizontal pass: yi walks every pixel row by row, and yw is the index of the
                    // current row's first pixel.
                    for (int y = 0; y < h; y++) {
                        int rsum = 0, gsum = 0, bsum = 0;
                        int routsum = 0, goutsum = 0, boutsum = 0;
                        int rinsum = 0, ginsum = 0, binsum = 0;
                        // Fills the window for the row's first pixel. Offsets left of the row read
                        // pixel 0, and offsets past the end read the last column, so the edges are
                        // repeated. The out sums collect the left half and the centre, and the in
                        // sums the right half. When the window moves right, each out pixel's
                        // weight drops by one and each in pixel's weight rises by one.
                        for (int i = -40; i <= 40; i++) {
                            int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                            int[] sir = stack[i + 40];
                            sir[0] = (p & 0xff0000) >> 16;
                            sir[1] = (p & 0xff00) >> 8;
                            sir[2] = p & 0xff;
                            int rbs = 41 - Math.abs(i);
                            rsum += sir[0] * rbs;
                            gsum += sir[1] * rbs;
                            bsum += sir[2] * rbs;
                            if (i > 0) {
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                            } else {
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                            }
                        }
                        int stackpointer = 40;
                        // Writes the average for x, then shifts the window one pixel right.
                        // Subtracting the out sums lowers the left half's weights. The oldest slot
                        // is dropped and overwritten with the pixel entering at x + 41, which
                        // joins the in sums. Adding the in sums then raises the right half's
                        // weights.
                        for (int x = 0; x < w; x++) {
                            r[yi] = dv[rsum];
                            g[yi] = dv[gsum];
                            b[yi] = dv[bsum];
                            rsum -= routsum;
                            gsum -= goutsum;
                            bsum -= boutsum;
                            // (stackpointer - 40 + 81) % 81 is the slot 40 behind the centre,
                            // which is the leftmost pixel; with stackpointer at 40 that is slot 0,
                            // which holds offset -40.
                            int[] sir = stack[(stackpointer - 40 + 81) % 81];
                            routsum -= sir[0];
                            goutsum -= sir[1];
                            boutsum -= sir[2];
                            if (y == 0) {
                                // The entering pixel is 41 columns ahead, clamped to the last
                                // column; in a 900-pixel row, x = 870 already reads column 899.
                                vmin[x] = Math.min(x + 40 + 1, wm);
                            }
                            int p = pix[yw + vmin[x]];
                            sir[0] = (p & 0xff0000) >> 16;
                            sir[1] = (p & 0xff00) >> 8;
                            sir[2] = p & 0xff;
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                            rsum += rinsum;
                            gsum += ginsum;
                            bsum += binsum;
                            // After the pointer advances, its slot is the new centre pixel, which
                            // moves from the in sums to the out sums.
                            stackpointer = (stackpointer + 1) % 81;
                            sir = stack[stackpointer % 81];
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                            rinsum -= sir[0];
                            ginsum -= sir[1];
                            binsum -= sir[2];
                            yi++;
                        }
                        yw += w;
                    }
                    // Vertical pass: runs over the horizontal results one column at a time and
                    // writes the final colours back into pix.
                    for (int x = 0; x < w; x++) {
                        // yp starts 40 rows above the top, and max(0, yp) makes those rows read
                        // row 0.
                        int yp = -40 * w;
                        int rsum = 0, gsum = 0, bsum = 0;
                        int routsum = 0, goutsum = 0, boutsum = 0;
                        int rinsum = 0, ginsum = 0, binsum = 0;
                        for (int i = -40; i <= 40; i++) {
                            yi = Math.max(0, yp) + x;
                            int[] sir = stack[i + 40];
                            sir[0] = r[yi];
                            sir[1] = g[yi];
                            sir[2] = b[yi];
                            int rbs = 41 - Math.abs(i);
                            rsum += r[yi] * rbs;
                            gsum += g[yi] * rbs;
                            bsum += b[yi] * rbs;
                            if (i > 0) {
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                            } else {
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                            }
                            // yp stops advancing once i reaches hm, so offsets below the last row
                            // read row hm; this only matters when the image has fewer than 41
                            // rows.
                            if (i < hm) {
                                yp += w;
                            }
                        }
                        int stackpointer = 40;
                        yi = x;
                        for (int y = 0; y < h; y++) {
                            // Keeps each pixel's original alpha and replaces its RGB with the
                            // averaged channels.
                            pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                            rsum -= routsum;
                            gsum -= goutsum;
                            bsum -= boutsum;
                            int[] sir = stack[(stackpointer - 40 + 81) % 81];
                            routsum -= sir[0];
                            goutsum -= sir[1];
                            boutsum -= sir[2];
                            if (x == 0) {
                                // Here vmin holds the array offset of the entering row: y + 41,
                                // clamped to hm, times the width.
                                vmin[y] = Math.min(y + 41, hm) * w;
                            }
                            int p = x + vmin[y];
                            sir[0] = r[p];
                            sir[1] = g[p];
                            sir[2] = b[p];
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                            rsum += rinsum;
                            gsum += ginsum;
                            bsum += binsum;
                            stackpointer = (stackpointer + 1) % 81;
                            sir = stack[stackpointer];
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                            rinsum -= sir[0];
                            ginsum -= sir[1];
                            binsum -= sir[2];
                            yi += w;
                        }
                    }
                    blurredBitmap.setPixels(pix, 0, w, 0, 0, w, h);

                    // The blurred result becomes the photo view's image.
                    photoView.setImageBitmap(blurredBitmap);
                }
            } else if (requestCode == 4) {
                String imagePath = getPathFromUri(data.getData());
                if (imagePath != null) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) return;
                    // Applies the same screen-width cap as request 1, then borders the image and
                    // adds it as a sticker. addBorder rescales again, so the shorter side ends at
                    // 500 pixels whatever the cap produced.
                    float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                    if (bitmap.getWidth() > screenWidth) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (screenWidth / ratio), false);
                    }
                    addSticker(addBorder(bitmap, 20));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_txtsecond);
        rootLayout = (RelativeLayout) findViewById(R.id.itemseocnds);
        rootLayout.setBackgroundColor(Color.parseColor("#08090a"));
        getIntent().getIntExtra("number_frame", 0);

        photoView = new ImageView(this);
        Bitmap bitmap = null;

        try {
            // The photo view starts with the bundled background_1 image.
            InputStream istr = getAssets().open("Background/background_1.png");
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            // a missing asset leaves the image empty
        }

        photoView.setImageBitmap(bitmap);

        Display display = getWindowManager().getDefaultDisplay();
        // Display.getWidth and getHeight give the display size in pixels, and most positions set
        // later in onCreate are fractions of these two values.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        topLayout = new LinearLayout(this);
        // (16 * screenWidth) / 16 equals screenWidth, so this layout and the one below are square.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(screenWidth, (16 * screenWidth) / 16);
        topLayout.setX(0);
        topLayout.setY(screenHeight / 5);
        topLayout.setLayoutParams(params);
        topLayout.setBackgroundColor(Color.TRANSPARENT);

        overlayLayout = new LinearLayout(this);
        ActionBar.LayoutParams params2 = new ActionBar.LayoutParams(screenWidth, (16 * screenWidth) / 16);
        overlayLayout.setX(0);
        overlayLayout.setY(0);
        overlayLayout.setLayoutParams(params2);
        overlayLayout.setBackgroundColor(Color.parseColor("#98cfaf"));

        cutoutFrame = (FrameLayout) this.findViewById(R.id.frmatextviewcutouts);
        cutoutFrame.setY(0);
        cutoutFrame.setX(0);
        cutoutFrame.getLayoutParams().width = screenWidth;
        // The text frame spans the full width at a 4:3 ratio, so a width of 1080 gives a height of
        // 810. Its layout params are edited in place before the first layout pass, so the new size
        // takes effect.
        cutoutFrame.getLayoutParams().height = (screenWidth * 3) / 4;
        cutoutFrame.setBackgroundColor(Color.TRANSPARENT);

        photoView.setOnClickListener(new Main_acts_fontclass.DeselectClickListener());

        backgroundView = new ImageView(this);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        ActionBar.LayoutParams params3 = new ActionBar.LayoutParams(screenWidth, screenWidth);

        // The square background image is shifted up by half the height difference, so it is
        // centred on the frame. With a width of 1080, the frame is 810 high and the image sits at
        // y = -135, spanning -135 to 945 around the frame's centre at 405.
        backgroundView.setY(-(screenWidth - (3 * screenWidth) / 4) / 2);
        backgroundView.setX(0);
        backgroundView.setLayoutParams(params3);

        // The background id comes from the launching intent and defaults to 0; id 3 loads
        // Background/background_3.jpg.
        String filename = "Background/background_" + getIntent().getIntExtra("id_background_behind_text", 0) + ".jpg";
        InputStream backgroundStream = null;
        Bitmap backgroundBitmap = null;
        try {
            backgroundStream = getAssets().open(filename);
            backgroundBitmap = BitmapFactory.decodeStream(backgroundStream);
            backgroundStream.close();
        } catch (IOException e) {
            // a missing asset leaves the image empty
        }

        backgroundView.setImageBitmap(backgroundBitmap);

        sizeLabel = new TextView(this);
        sizeLabel.setText("Size");
        sizeLabel.setTextColor(Color.WHITE);
        sizeLabel.setY((int) (screenHeight * 0.74));
        sizeLabel.setX((int) (screenWidth * 0.54));
        rootLayout.addView(sizeLabel);

        shadowLabel = new TextView(this);
        shadowLabel.setText("Shadow");
        shadowLabel.setTextColor(Color.WHITE);
        shadowLabel.setY((int) (screenHeight * 0.74));
        shadowLabel.setX((int) (screenWidth * 0.04));
        rootLayout.addView(shadowLabel);

        shadowYLabel = new TextView(this);
        shadowYLabel.setText("ShadowY");
        shadowYLabel.setTextColor(Color.WHITE);
        shadowYLabel.setY((int) (screenHeight * 0.67));
        shadowYLabel.setX((int) (screenWidth * 0.54));
        rootLayout.addView(shadowYLabel);

        shadowXLabel = new TextView(this);
        shadowXLabel.setText("ShadowX");
        shadowXLabel.setTextColor(Color.WHITE);
        shadowXLabel.setY((int) (screenHeight * 0.67));
        shadowXLabel.setX((int) (screenWidth * 0.04));
        rootLayout.addView(shadowXLabel);

        SeekBar seekBar = new SeekBar(this);
        // Text size slider, from 0 to 200, starting at 70 to match the preview's initial size. The
        // four sliders form a two-by-two grid: x 0 for the left column and half the width for the
        // right, rows at 68% and 75% of the height. Each slider is 48% of the width wide and a
        // twentieth of the height tall.
        seekBar.setMax(200);
        seekBar.setProgress(70);
        rootLayout.addView(seekBar);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(48 * screenWidth / 100, screenHeight / 20));
        seekBar.setY((int) (screenHeight * 0.75));
        seekBar.setX((int) (screenWidth * 0.5));
        seekBar.setLayoutParams(layoutParams);
        seekBar.setOnSeekBarChangeListener(new Main_acts_fontclass.TextSizeSeekListener());

        SeekBar sb3 = new SeekBar(this);
        // Shadow blur slider, from 0 to 20, starting at 3 like shadowBlur.
        sb3.setMax(20);
        sb3.setProgress(3);
        rootLayout.addView(sb3);
        RelativeLayout.LayoutParams layoutParamsSb3 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(48 * screenWidth / 100, screenHeight / 20));
        sb3.setY((int) (screenHeight * 0.75));
        sb3.setLayoutParams(layoutParamsSb3);
        sb3.setOnSeekBarChangeListener(new Main_acts_fontclass.BlurSeekListener());

        SeekBar sb4 = new SeekBar(this);
        // The shadow offset sliders run from 0 to 30, and their listeners subtract 15, so offsets
        // span -15 to 15.
        sb4.setMax(30);
        sb4.setProgress(17);
        rootLayout.addView(sb4);
        RelativeLayout.LayoutParams layoutParamssb4 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(48 * screenWidth / 100, screenHeight / 20));
        sb4.setY((int) (screenHeight * 0.68));
        sb4.setLayoutParams(layoutParamssb4);
        sb4.setOnSeekBarChangeListener(new Main_acts_fontclass.ShadowXSeekListener());

        SeekBar sb5 = new SeekBar(this);
        sb5.setMax(30);
        sb5.setProgress(17);
        rootLayout.addView(sb5);
        RelativeLayout.LayoutParams layoutParamssb5 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(48 * screenWidth / 100, screenHeight / 20));
        sb5.setX((int) (screenWidth * 0.5));
        sb5.setY((int) (screenHeight * 0.68));
        sb5.setLayoutParams(layoutParamssb5);
        sb5.setOnSeekBarChangeListener(new Main_acts_fontclass.ShadowYSeekListener());

        previewText = new TextView(this);
        previewText.setPaintFlags(0);
        previewText.setText("Abc");
        // setTextSize with one argument uses scaled-pixel units, and so do the size slider's later
        // values.
        previewText.setTextSize(70);
        previewText.setTextColor(Color.WHITE);
        previewText.setGravity(Gravity.CENTER);
        previewText.setOnClickListener(new TextClickListener());
        // The preview starts with the font file that the strip loads for position 1.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "assets/luv1.otf");
        previewText.setTypeface(typeface);
        // A shadow radius of 0 removes the shadow layer, so no shadow shows until a shadow slider
        // is moved.
        previewText.setShadowLayer(0.0f, shadowX, shadowY, Color.BLACK);
        previewText.setLayoutParams(new ActionBar.LayoutParams(screenWidth, (screenWidth * 3) / 4));
        previewText.setGravity(Gravity.CENTER);
        cutoutFrame.addView(previewText);

        galleryButton = new Button(this);
        // These buttons keep a 400:237 width-to-height ratio at a twelfth of the screen height,
        // and each is centred in one quarter of the width. For a 1080x1920 screen, the height is
        // 160 and the width 64000 / 237 = 270, giving x offsets of 0, 270, 540 and 810.
        ActionBar.LayoutParams params4 = new ActionBar.LayoutParams((screenHeight / 12) * 400 / 237, screenHeight / 12);
        galleryButton.setX((screenWidth / 4 - (screenHeight / 12) * 400 / 237) / 2);
        galleryButton.setY(0);
        galleryButton.setLayoutParams(params4);
        galleryButton.setBackgroundResource(R.drawable.erroebuttontextdum);
        galleryButton.setOnClickListener(new Main_acts_fontclass.GalleryClickListener());

        cameraButton = new Button(this);
        cameraButton.setX((screenWidth / 4 - (screenHeight / 12) * 400 / 237) / 2 + screenWidth / 4);
        cameraButton.setY(0);
        cameraButton.setLayoutParams(params4);
        cameraButton.setBackgroundResource(R.drawable.erroebuttontextdum);
        cameraButton.setOnClickListener(new Main_acts_fontclass.CameraClickListener());

        cancelButton = new Button(this);
        cancelButton.setX((screenWidth / 4 - (screenHeight / 12) * 400 / 237) / 2 + screenWidth / 2);
        cancelButton.setY(0);
        cancelButton.setLayoutParams(params4);
        cancelButton.setBackgroundResource(R.drawable.erroebuttontextdum);
        cancelButton.setOnClickListener(new Main_acts_fontclass.CancelClickListener());

        doneButton = new Button(this);
        doneButton.setX((screenWidth / 4 - (screenHeight / 12) * 400 / 237) / 2 + screenWidth * 3 / 4);
        doneButton.setY(0);
        doneButton.setLayoutParams(params4);
        doneButton.setBackgroundResource(R.drawable.erroebuttontextdum);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected sticker leaves edit mode before the frame is captured, and the save
                // task is created with its share flag set.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                new Main_acts_fontclass.SaveShareTask(captureView(cutoutFrame), true).execute();
            }
        });

        shadowButton = new ImageView(this);
        // The bottom icons are a thirteenth of the screen height tall, each centred in one quarter
        // of the width: slot 0 colour, 1 shadow, 2 gravity, 3 text done. Their y is the height
        // minus height / 8.5, so a 1920 height gives about 1694.
        ActionBar.LayoutParams params8 = new ActionBar.LayoutParams((screenHeight / 14) * 400 / 218, screenHeight / 13);
        shadowButton.setX((1 * screenWidth / 4 - (screenHeight / 13) * 400 / 218) / 2 + 1 * screenWidth / 4);
        shadowButton.setY((float) (screenHeight - (screenHeight / 8.5)));
        shadowButton.setLayoutParams(params8);
        shadowButton.setImageResource(R.drawable.drw_sahdwo);
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens with the current shadow colour as the starting colour.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(Main_acts_fontclass.this, shadowColor, true, new ShadowColorListener(Main_acts_fontclass.this));
                colorPickerDialog.dialog.show();
            }
        });

        gravityButton = new ImageView(this);
        gravityButton.setX((1 * screenWidth / 4 - (screenHeight / 13) * 400 / 218) / 2 + 2 * screenWidth / 4);
        gravityButton.setY((float) (screenHeight - (screenHeight / 8.5)));
        gravityButton.setLayoutParams(params8);
        gravityButton.setImageResource(R.drawable.drw_gravitys);
        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's three buttons set the preview's text gravity: positive is right,
                // negative is centre, and neutral is left.
                AlertDialog.Builder builder = new AlertDialog.Builder(Main_acts_fontclass.this);
                AlertDialog ad = builder.create();
                ad.setTitle("Gravity Position");
                ad.setButton(AlertDialog.BUTTON_POSITIVE, "RIGHT", new RightGravityListener());
                ad.setButton(AlertDialog.BUTTON_NEGATIVE, "CENTER", new CenterGravityListener());
                ad.setButton(AlertDialog.BUTTON_NEUTRAL, "LEFT", new LeftGravityListener());
                ad.show();
            }

            public class RightGravityListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    previewText.setGravity(Gravity.RIGHT);
                }
            }

            public class CenterGravityListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    previewText.setGravity(Gravity.CENTER);
                }
            }

            public class LeftGravityListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    previewText.setGravity(Gravity.LEFT);
                }
            }
        });

        textDoneButton = new ImageView(this);
        textDoneButton.setX((1 * screenWidth / 4 - (screenHeight / 13) * 400 / 218) / 2 + 3 * screenWidth / 4);
        textDoneButton.setY((float) (screenHeight - (screenHeight / 8.5)));
        textDoneButton.setLayoutParams(params8);
        textDoneButton.setImageResource(R.drawable.drw_textdone);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) textDoneButton.getLayoutParams();
        textDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the frame without the share flag, so the task finishes the activity
                // once the bitmap is stored. textAdded and the boolean preference are set in this
                // handler before the task's onPostExecute can run, since that runs later on the
                // main thread; apply writes the preference asynchronously.
                new Main_acts_fontclass.SaveShareTask(captureView(cutoutFrame), false).execute();
                AppUtils.textAdded = true;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Main_acts_fontclass.this);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("com.tai.cutout.bubble_id." + true, true);
                ed.apply();
            }
        });

        Main_acts_fontviewhoris fontStrip = (Main_acts_fontviewhoris) findViewById(R.id.horiscrolviewsautos);
        fontStrip.setBackgroundColor(Color.parseColor("#08090a"));
        fontStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the tapped font to the preview, using the same position-to-file mapping
                // as fontAdapter.
                Typeface typeface;
                if (position == 2 || position == 5 || position == 6 || position == 7 || position == 9 || position == 10) {
                    typeface = Typeface.createFromAsset(getAssets(), "assets/luv" + position + ".ttf");
                } else {
                    if (position == 0 || position == 1 || position == 3 || position == 4 || position == 8) {
                        typeface = Typeface.createFromAsset(getAssets(), "assets/luv" + position + ".otf");
                    } else {
                        typeface = Typeface.createFromAsset(getAssets(), "assets/luv" + position + ".TTF");
                    }
                }
                previewText.setTypeface(typeface);
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // heightPixels / density is the screen height in dp. So screenHeight / heightDp is the
        // density, and multiplying it by 60 gives 60 dp in pixels.
        float heightDp = (float) dm.heightPixels / dm.density;

        fontStrip.setAdapter(fontAdapter);
        fontStrip.setBackgroundColor(Color.parseColor(getString(R.color.colorresoure_grys)));
        // The strip sits a tenth of the height plus 60 dp above the bottom; with a 1920 height and
        // a density of 3, y = 1920 - 192 - 180 = 1548.
        fontStrip.setY(screenHeight - screenHeight / 10 - (screenHeight / (heightDp)) * 60);

        inputLayout = new LinearLayout(this);
        ActionBar.LayoutParams inputParams = new ActionBar.LayoutParams((int) (screenWidth * 0.95), screenHeight / 5);
        // The input box is 95% of the width, centred, and placed just below the text frame, at 3/4
        // of the width; on a 1080-wide screen, x = 27 and y = 810.
        inputLayout.setX((int) (screenWidth - screenWidth * 0.95) / 2);
        inputLayout.setY((screenWidth * 3) / 4);
        inputLayout.setLayoutParams(inputParams);
        inputLayout.setBackgroundResource(R.drawable.texterroeselctore);

        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.clearComposingText();
        editText.setLayoutParams(inputParams);
        editText.setHint("Enter text here");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.clearComposingText();
                // Each change copies the whole field into the preview, so the preview always
                // matches the field's current text.
                previewText.setText(editText.getText());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputLayout.addView(editText);

        colorButton = new ImageView(this);
        colorButton.setX((1 * screenWidth / 4 - (screenHeight / 13) * 400 / 218) / 2 + 0 * screenWidth / 4);
        colorButton.setY((float) (screenHeight - (screenHeight / 8.5)));
        colorButton.setLayoutParams(params8);
        colorButton.setImageResource(R.drawable.drw_colomins);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog picker = new ColorPickerDialog(Main_acts_fontclass.this, textColor, false, new TextColorListener(Main_acts_fontclass.this));
                picker.dialog.show();
            }
        });

        rootLayout.addView(shadowButton);
        rootLayout.addView(gravityButton);
        rootLayout.addView(colorButton);
        rootLayout.addView(textDoneButton);
        // backgroundView is added before the frame, and the frame is removed and added again as
        // the last child, so it draws above all of rootLayout's other children.
        rootLayout.addView(backgroundView);
        rootLayout.addView(inputLayout);
        rootLayout.removeView(cutoutFrame);
        rootLayout.addView(cutoutFrame);
        // stickerViews is created only here, and addSticker depends on it.
        stickerViews = new ArrayList<>();

        new ToolbarHelper(Main_acts_fontclass.this).listener = new ToolbarHelper.ToolbarListener() {
        };
        photoView.setBackgroundColor(Color.rgb(100, 100, 50));
    }

    /**
     * Tapping the photo view takes the selected sticker out of edit mode; the static reference
     * itself stays set.
     */
    public class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    }

    public class TextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Stores the captured bitmap for other screens, then shares or finishes. The constructor runs
     * on the calling thread and shows the progress dialog, so the task must be created on the main
     * thread. The dialog is kept in the activity's field and dismissed in onPostExecute.
     */
    public class SaveShareTask extends AsyncTask<Void, Integer, Void> {
        public boolean shareFlag;
        public Bitmap bitmap;

        public SaveShareTask(Bitmap bitmap, boolean shareFlag) {
            this.bitmap = bitmap;
            this.shareFlag = shareFlag;
            progressDialog = new ProgressDialog(Main_acts_fontclass.this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only publishes the bitmap through the static AppUtils.resultBitmap; no file is
            // written here.
            AppUtils.resultBitmap = bitmap;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Sharing needs both a non-empty sharePath and the share flag; in every other case the
            // activity finishes, which is how the text-done button closes the screen.
            if (!sharePath.equals("") && shareFlag) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sharePath)));
                startActivity(Intent.createChooser(share, "Share via"));
            } else {
                finish();
            }
        }
    }

    public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The slider value becomes the text size in scaled pixels, within the slider's range
            // of 0 to 200.
            previewText.setTextSize(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The slider value becomes the shadow radius; as in the initial setup, a value of 0
            // removes the shadow.
            shadowBlur = progress;
            previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public class ShadowXSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress from 0 to 30 maps to an offset from -15 to 15, so the starting progress of
            // 17 gives 2.
            shadowX = progress - 15;
            previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public class ShadowYSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Uses the same mapping as the x offset: progress 30 gives 15, and progress 0 gives
            // -15.
            shadowY = progress - 15;
            previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens the image picker through a chooser; the result arrives with request code 4,
            // which adds the picked image as a bordered sticker.
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent chooserIntent = Intent.createChooser(intent, "Select Picture");
            startActivityForResult(chooserIntent, 4);
        }
    }

    public class CameraClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // place where to store camera taken picture
            File photo = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "image.jpg");

            // The camera writes to a fixed external path, handed to it as a content Uri (a file Uri
            // throws when it leaves the app). Request code 2 reads the same file back when the
            // result arrives.
            Uri photoUri = FileProvider.getUriForFile(Main_acts_fontclass.this, getPackageName() + ".fileprovider", photo);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, 2);
        }
    }


    public class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }

    }

}
