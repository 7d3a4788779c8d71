/*
 * Shows the bitmap left by the erase screen, lets a seek bar run a feather effect on it in a
 * worker thread, and saves the final image as a PNG cropped to its non-transparent area before
 * opening Photosuit_portrait. The static currentBitmap is the shared state: onCreate seeds it from
 * Main_earse_act_easres.finalBitmap, a seek-bar release at 0 resets it, and SaveImageTask saves
 * whatever it holds. Saving runs through SaveImageTask, whose background step calls cropAndSave;
 * cropAndSave reports failure through saveError, and on success a MediaScanNotifier asks the media
 * scanner to index the file. When AppUtils allows ads, onCreate also loads a native ad into a
 * placeholder frame, and two helpers build inset and outline variants of a bitmap.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;
import com.google.android.gms.ads.internal.client.e_2;
import com.google.android.gms.ads.internal.client.s1_2;
import com.google.android.gms.ads.internal.client.t1_2;
import com.google.android.gms.ads.internal.client.v_2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.va;

import d3.a_2;
import d3.i_2;

import j4.pm;
import j4.rh;
import j4.rm;
import j4.sp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import k3.c_2;
import k3.d_2;
import k3.h0_2;
import k3.j0_2;
import k3.o_2;
import k3.p_2;
import k3.q0_2;
import k3.x_2;

import r3.b_2;

import utils.AppUtils;
import utils.FeatherProcessor;
import utils.FeatherResultListener;
import utils.VideoLifecycleCallback;

public class Main_fethers extends Activity implements View.OnClickListener {
    /**
     * Holds the ad currently on screen; a() is called on it when a newer ad replaces it and again
     * in onDestroy.
     */
    public b_2 nativeAd;
    public ImageView imageView;
    public RelativeLayout bitmapContainer;
    public RelativeLayout imageContainer;
    public Bitmap bitmap;
    public SeekBar seekBar;
    /**
     * Written by cropAndSave on the background thread and read in onPostExecute, which runs only
     * after doInBackground has returned.
     */
    public String savedPath;
    public ProgressDialog progressDialog;
    /**
     * Empty means the last save finished without an I/O exception; cropAndSave clears it before
     * writing and stores the exception text when a write fails.
     */
    public String saveError = "";

    @Override
    public void onDestroy() {
        // The catch keeps a failure on the ad from skipping super.onDestroy, which must still run.
        try {
            b_2 ad = this.nativeAd;
            if (ad != null) {
                ad.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * The constructor runs on the caller's thread and shows a non-cancelable dialog, the pixel
     * scan and file write run in doInBackground, and onPostExecute dismisses the dialog and
     * branches on saveError.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public SaveImageTask() {
            // Because the constructor creates and shows a dialog, the task must be constructed on
            // the UI thread, as the done button's click handler does.
            Main_fethers.this.progressDialog = new ProgressDialog(Main_fethers.this);
            Main_fethers.this.progressDialog.setMessage("Please wait...save this creation");
            Main_fethers.this.progressDialog.setCancelable(false);
            Main_fethers.this.progressDialog.setCanceledOnTouchOutside(false);
            Main_fethers.this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // AppUtils gets the uncropped bitmap and the restoreSuit flag before the file is
                // written, so both are set even when the write then fails.
                AppUtils.savedBitmap = Main_fethers.currentBitmap;
                AppUtils.restoreSuit = true;
                Main_fethers.this.savedPath = Main_fethers.cropAndSave(Main_fethers.this, Main_fethers.currentBitmap);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Main_fethers.this.progressDialog.dismiss();
            // Only cropAndSave's catch blocks fill saveError, so an empty value here means the PNG
            // was written to savedPath.
            if (Main_fethers.this.saveError.equals("")) {
                // Let the media scanner index the saved file, then open the next screen.
                Main_fethers.this.new MediaScanNotifier(Main_fethers.this.getApplicationContext(), new File(Main_fethers.this.savedPath));
                Main_fethers.this.startActivity(new Intent(Main_fethers.this, Photosuit_portrait.class));
            } else {
                Toast.makeText(Main_fethers.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Crops the bitmap to its non-transparent bounds and writes it as PNG under DCIM.
    public static String cropAndSave(Main_fethers activity, Bitmap bitmap) throws InterruptedException {
        // Each file name ends in the current time in milliseconds plus .png, so successive saves
        // get distinct names unless two fall in the same millisecond.
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + activity.getString(R.string.autocutdims) + System.currentTimeMillis() + ".png";
        // The boolean from mkdirs is not checked; if the folder cannot be made, the failure shows
        // up as a FileNotFoundException when the stream opens.
        new File(path).getParentFile().mkdirs();
        // Cleared first so an error left by an earlier save does not stop this one from opening
        // the next screen.
        activity.saveError = "";
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            // width and height are reused as the smallest opaque x and y; starting them at the
            // full size guarantees any opaque pixel index is smaller, while maxX and maxY start at
            // 0.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int maxX = 0;
            int maxY = 0;
            // Every pixel is read with getPixel, so a 1000x1000 bitmap costs a million calls,
            // which is why this runs in the background. A pixel counts as content when its whole
            // ARGB value is nonzero.
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    if (bitmap.getPixel(x, y) != 0) {
                        if (height > y) {
                            height = y;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (width > x) {
                            width = x;
                        }
                        if (maxX < x) {
                            maxX = x;
                        }
                    }
                }
            }
            // The size is the maximum minus the minimum plus one. For example, if opaque columns
            // run from 10 to 49, cropWidth is 40 and the crop starts at column 10.
            int cropWidth = maxX - width + 1;
            int cropHeight = maxY - height + 1;
            // With no opaque pixel, cropWidth is 1 minus the width, which is not positive, and the
            // bitmap is written uncropped. A single opaque row or column gives 1 and is cropped.
            if (cropWidth > 0 && cropHeight > 0) {
                // The minimum opaque x and y become the left and top of the crop rectangle, so the
                // copy keeps only the opaque bounding box.
                bitmap = Bitmap.createBitmap(bitmap, width, height, cropWidth, cropHeight);
            }
            // PNG keeps the alpha channel; the quality argument of 100 has no effect on this
            // lossless format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Storing the message is what makes onPostExecute show the error toast instead of
            // moving on.
            activity.saveError = e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            activity.saveError = e.toString();
        }
        // When writing threw, saveError names the failure and the next screen does not open.
        return path;
    }

    /**
     * Connects in its constructor, scans the one file once the connection is up, and disconnects
     * when that scan completes; the caller keeps no reference, and the connection's callback to
     * this object drives the rest.
     */
    public final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scannerConnection;

        public MediaScanNotifier(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scannerConnection = new MediaScannerConnection(context, this);
            this.scannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner go by the file's .png extension.
            this.scannerConnection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting after the single scan releases the connection, since each notifier
            // handles only one file.
            this.scannerConnection.disconnect();
        }
    }

    /**
     * Only the end of a drag is acted on, so each gesture triggers one processing run rather than
     * one per progress step.
     */
    public class ProcessingSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public ProcessingSeekListener() {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // At zero no work is needed: the untouched erase result is shown again without a
            // dialog or thread.
            if (seekBar.getProgress() == 0) {
                Main_fethers.currentBitmap = Main_earse_act_easres.finalBitmap;
                Main_fethers.this.imageView.setImageBitmap(Main_fethers.currentBitmap);
                return;
            }
            int progress = seekBar.getProgress();
            // The dialog is indeterminate and cannot be cancelled, and it is handed to
            // FeatherProcessor with the result array.
            ProgressDialog dialog = ProgressDialog.show(Main_fethers.this, "", "Processing image...", true);
            dialog.setCancelable(false);
            // A one-element array serves as a mutable holder that the worker thread and the
            // dismiss listener both reference.
            Bitmap[] bitmapArr = {null};
            // The worker fills bitmapArr; the dismiss listener picks up the result.
            new Thread(new FeatherProcessor(Main_fethers.this, bitmapArr, Main_earse_act_easres.finalBitmap, progress, dialog)).start();
            // The source passed to the worker is always the original erase result, not
            // currentBitmap, so moving from 20 to 30 applies 30 to the original rather than
            // stacking 30 on 20.
            dialog.setOnDismissListener(new FeatherResultListener(Main_fethers.this, bitmapArr));
        }
    }

    // Copies the bitmap and clears everything inside a border of twice the given width.
    public Bitmap createInsetCutout(Bitmap source, int border) {
        // The kept border is twice the argument: border = 5 on a 100x80 bitmap keeps 10 px
        // and clears the rectangle from (10,10) to (90,70).
        int inset = border * 2;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas();
        canvas.setBitmap(result);
        // The source is drawn first so that the DST_OUT rectangle below has pixels to remove.
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With DST_OUT, an opaque paint removes destination pixels under the rectangle, leaving
        // them transparent. If the doubled border reaches half a side, the rectangle is empty:
        // border = 25 on a 100 px width gives left 50 and right 50, and nothing is cleared.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(inset, inset, source.getWidth() - inset, source.getHeight() - inset, paint);
        paint.setXfermode(null);
        return result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_view_fether);
        // Every exception in ad setup is swallowed so the editing screen still opens when ads
        // fail.
        try {
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.relAds);
            if (AppUtils.canShowAds(getApplicationContext())) {
                adsetup.AdsSetup.initialize(this, new adinit.AdInitListener() {
                    @Override
                    public void onInitComplete(adinit.AdInitStatus initStatus) {
                    }
                });
                loadNativeAd();
            } else {
                // Setting the height to 0 before the first layout collapses the ad area so it
                // takes no space.
                adLayout.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        this.imageView = (ImageView) findViewById(R.id.imsseod);
        this.imageContainer = (RelativeLayout) findViewById(R.id.relaimgview);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.reslfives);
        this.bitmapContainer = (RelativeLayout) findViewById(R.id.realstizoms);
        try {
            // currentBitmap has to be set here, before the runnable posted below reads it.
            this.bitmap = Main_earse_act_easres.finalBitmap;
            currentBitmap = this.bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String label = AppUtils.label;
        getResources();
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The runnable is posted so it runs on the UI thread after the container is attached, then
        // sizes the inner container to the bitmap's pixel size and scales it to 0.9 about its
        // centre, the default pivot.
        this.imageContainer.post(new Runnable() {
            @Override
            @SuppressLint({"NewApi"})
            public void run() {
                Main_fethers.this.imageView.setImageBitmap(Main_fethers.currentBitmap);
                Main_fethers.this.bitmapContainer.getLayoutParams().width = Main_fethers.currentBitmap.getWidth();
                Main_fethers.this.bitmapContainer.getLayoutParams().height = Main_fethers.currentBitmap.getHeight();
                Main_fethers.this.bitmapContainer.setScaleX(0.9f);
                Main_fethers.this.bitmapContainer.setScaleY(0.9f);
            }
        });
        this.seekBar = (SeekBar) findViewById(R.id.skabarrones);
        // Progress 0 matches the unprocessed image that onCreate has just shown.
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(new ProcessingSeekListener());
        ((Button) findViewById(R.id.buttondoneer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap snapshot = Bitmap.createBitmap(Main_fethers.this.bitmapContainer.getWidth(), Main_fethers.this.bitmapContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Main_fethers.this.bitmapContainer.draw(new Canvas(snapshot));
                Bitmap current = Main_fethers.currentBitmap;
                // The task saves currentBitmap, so the file reflects whatever the last processing
                // run or reset left there.
                new SaveImageTask().execute();
            }
        });
    }

    public final void loadNativeAd() {
        // The ad unit id comes from a string resource.
        String string = getResources().getString(R.string.NativeAdvance_Video);
        com.google.android.gms.common.internal.Preconditions.f(this, "context cannot be null");
        c_2 clientHolder = d_2.f.b;
        va adapterFactory = new va();
        v_2 builder = (v_2) new e_2(clientHolder, this, string, adapterFactory).d(this, false);
        b_2.c_2 loadedListener = new b_2.c_2() {
            @Override
            public void a(b_2 loadedAd) {
                // An ad that arrives after the activity is finishing, destroyed or mid
                // configuration change gets a() and is not shown, since its window is going away.
                if (Main_fethers.this.isDestroyed() || Main_fethers.this.isFinishing() || Main_fethers.this.isChangingConfigurations()) {
                    loadedAd.a();
                    return;
                }
                // The previous ad gets a() before being replaced, so the field holds one ad at a
                // time.
                if (Main_fethers.this.nativeAd != null) {
                    Main_fethers.this.nativeAd.a();
                }
                Main_fethers.this.nativeAd = loadedAd;
                FrameLayout frameLayout = (FrameLayout) Main_fethers.this.findViewById(R.id.fl_adplaceholder);
                // The view is inflated without a parent and only added to the placeholder at the
                // end, once every asset is filled.
                NativeAdView nativeAdView = (NativeAdView) Main_fethers.this.getLayoutInflater().inflate(R.layout.ad_unified_200, null);
                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
                nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
                nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
                ((TextView) nativeAdView.getHeadlineView()).setText(loadedAd.e());
                nativeAdView.getMediaView().setMediaContent(loadedAd.f());
                if (loadedAd.c() == null) {
                    // INVISIBLE keeps the field's space in the layout. The icon below uses GONE,
                    // so it takes no space when absent.
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(loadedAd.c());
                }
                if (loadedAd.d() == null) {
                    nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) nativeAdView.getCallToActionView()).setText(loadedAd.d());
                }
                // The icon is read through a cast to pm, so the loaded ad must be a pm instance or
                // this throws ClassCastException.
                if (((pm) loadedAd).c == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(((pm) loadedAd).c.b);
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (loadedAd.g() == null) {
                    nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(loadedAd.g());
                }
                if (loadedAd.i() == null) {
                    nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(loadedAd.i());
                }
                if (loadedAd.h() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(loadedAd.h().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (loadedAd.b() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(loadedAd.b());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // setNativeAd comes after all asset views are registered and filled in.
                nativeAdView.setNativeAd(loadedAd);
                com.google.android.gms.ads.VideoController videoController = ((x_2) loadedAd.f()).a();
                if (videoController.a()) {
                    videoController.b(new VideoLifecycleCallback(Main_fethers.this));
                }
                // Clearing the frame first keeps a reloaded ad from stacking on top of an earlier
                // one.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
        };
        // The listener, options and ad listener are each set in their own RemoteException guard; a
        // failure is logged and the load continues with whatever was set.
        try {
            builder.i2(new rm(loadedListener));
        } catch (RemoteException e) {
            sp.h("Failed to add google native ad listener", e);
        }
        i_2.a_2 optionsBuilder = new i_2.a_2();
        optionsBuilder.a = true;
        i_2 options = new i_2(optionsBuilder);
        try {
            builder.k2(new rh(4, false, -1, false, 1, new h0_2(options), false, 0));
        } catch (RemoteException e2) {
            sp.h("Failed to specify native ad options", e2);
        }
        a_2 adListener = new a_2() {
            @Override
            public void c(com.google.android.gms.ads.LoadAdError loadAdError) {
                String.format("domain: %s, code: %d, message: %s", loadAdError.c, Integer.valueOf(loadAdError.a), loadAdError.b);
            }
        };
        try {
            builder.Q0(new j0_2(adListener));
        } catch (RemoteException e3) {
            sp.h("Failed to set AdListener.", e3);
        }
        d3.b_2 adLoader;
        try {
            // If building fails, a loader wrapping a fresh s1_2 is used instead, so adLoader is
            // assigned before the request either way.
            adLoader = new d3.b_2(this, builder.b(), q0_2.a);
        } catch (RemoteException e4) {
            sp.e("Failed to build AdLoader.", e4);
            t1_2 fallbackBuilder = new t1_2();
            adLoader = new d3.b_2(this, new s1_2(fallbackBuilder), q0_2.a);
        }
        o_2 requestBuilder = new o_2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        // Loading is asynchronous: a loaded ad arrives in loadedListener, and an error goes to
        // adListener.
        adLoader.b(new p_2(requestBuilder));
    }

    /**
     * Static, so it is shared across instances and reachable from other classes such as the
     * processing callbacks; onCreate and a release at progress 0 reset it to the erase result.
     */
    public static Bitmap currentBitmap;

    // Builds a blurred alpha silhouette and returns it shrunk (index 0) and grown (index 1) by the given amount.
    public Bitmap[] createOutlineBitmaps(Bitmap source, int amount) {
        Bitmap blurred = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        // extractAlpha keeps only the alpha mask; drawing it with a paint fills it in the paint's
        // colour, opaque black by default, so the result is a black silhouette with the source's
        // transparency.
        Bitmap alpha = source.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A NORMAL blur softens the silhouette's edge both inside and outside the outline, by a
        // radius equal to amount.
        paint.setMaskFilter(new BlurMaskFilter(amount, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0.0f, 0.0f, paint);
        Bitmap shrunk = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // The blurred silhouette is shrunk by 2 * amount and drawn at offset amount so it stays
        // centred. For example, 200x100 with amount = 10 becomes 180x80 drawn at (10,10). The
        // argument must keep 2 * amount below both dimensions, or the scaled size is not positive.
        Bitmap smaller = Bitmap.createScaledBitmap(blurred, blurred.getWidth() - (amount * 2), blurred.getHeight() - (amount * 2), true);
        Canvas shrunkCanvas = new Canvas();
        shrunkCanvas.setBitmap(shrunk);
        shrunkCanvas.drawBitmap(smaller, amount, amount, null);
        Bitmap grown = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // Grown by 2 * amount and drawn at -amount, the copy's centre lines up and the overflowing
        // edge is clipped by the same-sized target. For example, 220x120 is drawn at (-10,-10)
        // onto 200x100.
        Bitmap larger = Bitmap.createScaledBitmap(blurred, blurred.getWidth() + (amount * 2), blurred.getHeight() + (amount * 2), true);
        Canvas grownCanvas = new Canvas();
        grownCanvas.setBitmap(grown);
        grownCanvas.drawBitmap(larger, -amount, -amount, null);
        // Both results have the source's size: index 0 holds the shrunk outline and index 1 the
        // grown one.
        return new Bitmap[]{shrunk, grown};
    }
}
