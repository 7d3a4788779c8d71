/*
 * Builds a portrait composite on one screen: a background image (photoView), a suit image and an
 * overlay image placed over it, and movable sticker views in stickerLayer, all inside photoFrame.
 * Toolbar handlers open picker dialogs or other activities. The gallery path goes through uCrop
 * and back into onActivityResult, where the crop is scaled into the background. The suit picker
 * and the text screen hand their results back through static AppUtils fields, which
 * onActivityResult and onResume read and then reset. Saving draws photoFrame into a bitmap, and
 * SaveImageTask trims transparent edges off the UI thread, writes a JPEG, registers it with the
 * media scanner and opens the share screen. Before most actions the shared PhotoEditListener first
 * takes the selected sticker out of edit mode.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.arryitem.Main_acts_fontclass;
import com.Bramerel.Suit.Photo.Editor.onlineoffline.Sui_view_dwoload;
import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.RequestConfiguration;
import com.yalantis.ucrop.UCrop;

import banner.AdRequest;
import banner.AdSize;
import banner.BannerAdView;

import adinit.AdInitListener;
import adinit.AdInitStatus;

import adsetup.AdsSetup;

import colorpicker.ColorPickerDialog;

import interstitial.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import utils.AppUtils;
import tools.ComicStickerClick;
import utils.DisplayUtils;
import tools.EditTouchListener;
import tools.EmojiStickerClick;
import utils.InterstitialLoadCallback;
import tools.LoveStickerClick;
import tools.StickerBackClick;
import tools.StickerDialogBackClick;
import tools.StickerImageClick;
import tools.StickerViewClick;

import app.gallery.BitmapLoader;
import app.gallery.EditListener;
import app.gallery.EditableHost;
import app.gallery.EditableStickerView;
import app.gallery.ImageGridAdapter;
import app.gallery.StickerIds;

/**
 * Implements EditableHost so that this activity can be passed as the host argument of each
 * ImageGridAdapter built in the sticker dialogs.
 */
public class Photosuit_portrait extends Activity implements EditableHost {

    /**
     * Used as a zero layout height for the sticker dialog's scroll view, as the start and initial
     * maximum of the trim scan in saveCrop, and as a resource id in onActivityResult.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Request code for the suit download screen started by suitonlines. onActivityResult checks it
     * separately from the gallery and crop branches.
     */
    private static final int SUIT_SELECTION_REQUEST_CODE = 1010;
    /**
     * Request code shared by galleryButton and gallerybg. A result with this code and RESULT_OK
     * starts uCrop rather than being used directly.
     */
    private static final int GALLERY_REQUEST_CODE = 1008;

    /**
     * Starts as true, so the "First Select Photo" toasts in the sticker, suit and text handlers
     * appear only if something sets this to false.
     */
    public Boolean photoSelected = true;
    /**
     * The single listener given to the overlay's EditTouchListener. Several handlers cast it to
     * PhotoEditListener, so it must keep holding that class.
     */
    public EditListener editListener = new PhotoEditListener();
    public ImageView suitImageView;
    public ImageView suitOverlayView;

    /**
     * Drawable shown in suitImageView until a suit is picked from the download screen.
     */
    public int defaultSuitResId = R.drawable.suit_defult;

    public ImageView photoView;
    /**
     * Together with photoWidth, copied from suitImageView's size in onWindowFocusChanged and then
     * applied to photoFrame.
     */
    public int photoHeight;
    public int photoWidth;
    public FrameLayout photoFrame;
    /**
     * FrameLayout that holds every EditableStickerView added in onResume. It sits inside
     * photoFrame, so stickers appear in the saved capture.
     */
    public FrameLayout stickerLayer;
    /**
     * The sticker that is currently in edit mode. It stays null until the first sticker is added,
     * which is why clearEdit and onResume check it before use.
     */
    public EditableStickerView selectedSticker;
    /**
     * Kept in step with stickerLayer's children: onResume adds each new sticker to both, and
     * onRemove takes it out of both.
     */
    public ArrayList<View> stickerViews;

    public ImageView stickerView;
    public ImageView stickerImageView;
    public ImageView stickerButtonOne;
    public ImageView stickerButtonTwo;

    public ImageView emojiStickerView;
    public ImageView loveStickerView;
    public ImageView comicStickerView;
    public GridView stickerGrid;
    public ImageGridAdapter stickerAdapter;

    public Dialog stickerDialog;

    /**
     * Set on the UI thread in savebutton before SaveImageTask starts. saveCrop then reads it on
     * the worker thread.
     */
    public Bitmap capturedBitmap;
    /**
     * Result of saveCrop. An empty string means the file could not be written, and onPostExecute
     * checks for that.
     */
    public String savedPath;
    public LinearLayout menuLayout;
    /**
     * Progress dialog shown by SaveImageTask for the duration of the save.
     */
    public ProgressDialog pd;
    /**
     * Shown by showInterstitialAd after a save, and only when non-null.
     */
    public InterstitialAd mInterstitialAd;
    public ImageView galleryButton;
    public ImageView colorButton;

    public FrameLayout ad_view_container;
    /**
     * Banner created inside showCutDialog once its container is posted. The pause, resume and
     * destroy calls in the lifecycle methods null-check it, because it does not exist until the
     * cut dialog has been opened online.
     */
    public BannerAdView mAdView;
    /**
     * The 22 background thumbnails. onCreate wires each one to the port_background drawable with
     * the same number.
     */
    public ImageView bkLaySmal1;
    public ImageView bkLaySmal2;
    public ImageView bkLaySmal3;
    public ImageView bkLaySmal4;
    public ImageView bkLaySmal5;
    public ImageView bkLaySmal6;
    public ImageView bkLaySmal7;
    public ImageView bkLaySmal8;
    public ImageView bkLaySmal9;
    public ImageView bkLaySmal10;
    public ImageView bkLaySmal11;
    public ImageView bkLaySmal12;
    public ImageView bkLaySmal13;
    public ImageView bkLaySmal14;
    public ImageView bkLaySmal15;
    public ImageView bkLaySmal16;
    public ImageView bkLaySmal17;
    public ImageView bkLaySmal18;
    public ImageView bkLaySmal19;
    public ImageView bkLaySmal20;
    public ImageView bkLaySmal21;
    public ImageView bkLaySmal22;
    public AlertDialog.Builder al;
    /**
     * Absolute path of the image last tapped in the cut dialog. The USE and DELETE buttons of the
     * follow-up alert read it from this field.
     */
    public String selectedBorderPath;
    public TextView titleText;
    public GridView borderGrid;
    public Dialog cutDialog;
    public BorderAdapter borderAdapter;

    /** * Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_portrait);
        // Ads are set up only when AppUtils reports a connection. Any exception is swallowed so
        // that an ad failure cannot stop the view wiring that follows.
        try {
            if (AppUtils.isOnline(getApplicationContext())) {
                AdsSetup.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus initializationStatus) { }
                });
                // The current request configuration is turned into a builder, adjusted, and set
                // back before the interstitial load below.
                RequestConfiguration.Builder configurationBuilder = AdsSetup.getRequestConfiguration().a();
                configurationBuilder.c(1);
                configurationBuilder.b("G");
                AdsSetup.setRequestConfiguration(configurationBuilder.a());

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                // Loads an interstitial for the ad_unit_id string resource. The callback receives
                // this activity.
                InterstitialAd.a(this, this.getResources().getString(R.string.ad_unit_id), adRequest, new InterstitialLoadCallback(this));
            }
        } catch (Exception e) {
        }
        menuLayout = (LinearLayout) findViewById(R.id.linerviewones);

        photoFrame = (FrameLayout) findViewById(R.id.farmluotus);
        photoView = (ImageView) findViewById(R.id.igmviewones);
        suitImageView = (ImageView) findViewById(R.id.imgview_suit);

        // Tapping the background takes the selected sticker out of edit mode.
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoEditListener) editListener).clearEdit();
            }
        });
        // The screen opens on background 22, the same image that the last thumbnail selects.
        photoView.setImageResource(R.drawable.port_background22);
        stickerLayer = (FrameLayout) findViewById(R.id.famalyousd);

        stickerViews = new ArrayList<>();
        stickerButtonOne = (ImageView) findViewById(R.id.stikeR_seconds);
        stickerButtonTwo = (ImageView) findViewById(R.id.stiker_thirds);
        ImageView cutButton = (ImageView) findViewById(R.id.imgviewbackgroun);
        ImageView cropButton = (ImageView) findViewById(R.id.easre_imgviews);
        galleryButton = (ImageView) findViewById(R.id.glaleryptho);
        ImageView textButton = (ImageView) findViewById(R.id.textitxtviews);
        ImageView stickerButton = (ImageView) findViewById(R.id.stiker_butons);
        ImageView saveButton = (ImageView) findViewById(R.id.save_igmview);

        bkLaySmal1 = (ImageView) findViewById(R.id.background_small1);
        bkLaySmal2 = (ImageView) findViewById(R.id.background_small2);
        bkLaySmal3 = (ImageView) findViewById(R.id.background_small3);
        bkLaySmal4 = (ImageView) findViewById(R.id.background_small4);
        bkLaySmal5 = (ImageView) findViewById(R.id.background_small5);
        bkLaySmal6 = (ImageView) findViewById(R.id.background_small6);
        bkLaySmal7 = (ImageView) findViewById(R.id.background_small7);
        bkLaySmal8 = (ImageView) findViewById(R.id.background_small8);
        bkLaySmal9 = (ImageView) findViewById(R.id.background_small9);
        bkLaySmal10 = (ImageView) findViewById(R.id.background_small10);
        bkLaySmal11 = (ImageView) findViewById(R.id.background_small11);
        bkLaySmal12 = (ImageView) findViewById(R.id.background_small12);
        bkLaySmal13 = (ImageView) findViewById(R.id.background_small13);
        bkLaySmal14 = (ImageView) findViewById(R.id.background_small14);
        bkLaySmal15 = (ImageView) findViewById(R.id.background_small15);
        bkLaySmal16 = (ImageView) findViewById(R.id.background_small16);
        bkLaySmal17 = (ImageView) findViewById(R.id.background_small17);
        bkLaySmal18 = (ImageView) findViewById(R.id.background_small18);
        bkLaySmal19 = (ImageView) findViewById(R.id.background_small19);
        bkLaySmal20 = (ImageView) findViewById(R.id.background_small20);
        bkLaySmal21 = (ImageView) findViewById(R.id.background_small21);
        bkLaySmal22 = (ImageView) findViewById(R.id.background_small22);

        // The suit view starts with the default suit. Its touch listener only clears sticker edit
        // mode and does not consume the touch.
        suitImageView.setImageResource(defaultSuitResId);
        suitImageView.setOnTouchListener(new PhotoTouchListener());

        suitOverlayView = (ImageView) findViewById(R.id.imgviewsoends);
        // The overlay view is driven by EditTouchListener with the shared listener. The cut
        // dialog's USE action and the restoreSuit block below attach the same kind of listener
        // again after changing the bitmap.
        suitOverlayView.setOnTouchListener(new EditTouchListener(editListener));

        // Each thumbnail replaces only the image drawable. A color set earlier by the color picker
        // stays as the view's background behind the new image.
        bkLaySmal1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background1);
            }
        });
        bkLaySmal2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background2);
            }
        });
        bkLaySmal3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background3);
            }
        });
        bkLaySmal4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background4);
            }
        });
        bkLaySmal5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background5);
            }
        });
        bkLaySmal6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background6);
            }
        });
        bkLaySmal7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background7);
            }
        });
        bkLaySmal8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background8);
            }
        });
        bkLaySmal9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background9);
            }
        });
        bkLaySmal10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background10);
            }
        });
        bkLaySmal11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background11);
            }
        });
        bkLaySmal12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background12);
            }
        });
        bkLaySmal13.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background13);
            }
        });
        bkLaySmal14.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background14);
            }
        });
        bkLaySmal15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background15);
            }
        });
        bkLaySmal16.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background16);
            }
        });
        bkLaySmal17.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background17);
            }
        });
        bkLaySmal18.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background18);
            }
        });
        bkLaySmal19.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background19);
            }
        });
        bkLaySmal20.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background20);
            }
        });
        bkLaySmal21.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background21);
            }
        });
        bkLaySmal22.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoView.setImageResource(R.drawable.port_background22);
            }
        });
        colorButton = (ImageView) findViewById(R.id.coloview);

        // Opens the sticker dialog with the stickerThumbIds grid. Edit mode is cleared first so
        // that no sticker stays selected behind the dialog.
        stickerButtonOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLayout.setVisibility(View.GONE);
                if (photoSelected) {
                    ((PhotoEditListener) editListener).clearEdit();
                    stickerDialog = new Dialog(Photosuit_portrait.this,
                            R.style.AppTheme);
                    stickerDialog.setContentView(R.layout.my_view_stickerxml);
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    titleText = (TextView) stickerDialog.findViewById(R.id.shareextview);
                    stickerGrid = (GridView) stickerDialog.findViewById(R.id.grdiveiwos);
                    stickerGrid.setAdapter(new ImageGridAdapter(Photosuit_portrait.this, R.layout.my_view_stks1, StickerIds.stickerThumbIds, Photosuit_portrait.this));
                    HorizontalScrollView scrollView = (HorizontalScrollView) stickerDialog.findViewById(R.id.horiscolviews);
                    // The params object is changed in place before the dialog is first shown, so
                    // the first layout gives the horizontal scroll view a zero height.
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = DEFAULT_ZERO;
                    titleText.setText("Stickers");

                    Button backButton = (Button) stickerDialog.findViewById(R.id.bcakbuttons);
                    backButton.setOnClickListener(new StickerDialogBackClick(Photosuit_portrait.this));

                    stickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Photo From Gallery??", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens a different sticker layout that has two image buttons. Their click classes receive
        // this activity so they can reach the public fields above.
        stickerButtonTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLayout.setVisibility(View.GONE);
                if (photoSelected) {
                    ((PhotoEditListener) editListener).clearEdit();
                    stickerDialog = new Dialog(Photosuit_portrait.this,
                            R.style.AppTheme);
                    stickerDialog.setContentView(R.layout.my_view_stickvewis);
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    titleText = (TextView) stickerDialog.findViewById(R.id.shareextview);
                    stickerGrid = (GridView) stickerDialog.findViewById(R.id.grdiveiwos);

                    stickerView = (ImageView) stickerDialog.findViewById(R.id.stikerviewo);
                    stickerImageView = (ImageView) stickerDialog.findViewById(R.id.igmviestikers);

                    stickerView.setOnClickListener(new StickerViewClick(Photosuit_portrait.this));

                    stickerImageView.setOnClickListener(new StickerImageClick(Photosuit_portrait.this));

                    Button backButton = (Button) stickerDialog.findViewById(R.id.bcakbuttons);
                    backButton.setOnClickListener(new StickerBackClick(Photosuit_portrait.this));

                    stickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Photo From Gallery??", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The picker opens on opaque red (0xFFFF0000). Picking a color removes the image from
        // photoView so that only the plain background color shows.
        colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                new ColorPickerDialog(Photosuit_portrait.this, 0xFFFF0000, true, new ColorPickerDialog.ColorPickedListener() {
                    public void onColorPicked(ColorPickerDialog dialog, int color) {
                        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.port_background1);
                        Bitmap bm = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);

                        photoView.setImageBitmap(null);
                        photoView.setBackgroundColor(color);
                    }

                    public void onCancel(ColorPickerDialog dialog) {
                    }
                }).dialog.show();
            }
        });

        // Starts the system image picker. The result comes back to onActivityResult under
        // GALLERY_REQUEST_CODE and goes on to uCrop.
        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((PhotoEditListener) editListener).clearEdit();
                    Photosuit_portrait.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST_CODE);
                } catch (Exception localException) {
                }
            }
        });
        // When AppUtils.restoreSuit is set, the overlay shows AppUtils.savedBitmap on creation.
        // The flag is not reset here, so every new instance of this screen restores the bitmap.
        if (AppUtils.restoreSuit) {
            suitOverlayView.setImageBitmap(null);
            suitOverlayView.setImageBitmap(AppUtils.savedBitmap);
            suitOverlayView.setOnTouchListener(new EditTouchListener(editListener));
        }

    }
/**
 * clearEdit turns edit mode off but keeps the selectedSticker reference, so a later selection can
 * switch it back. It does nothing before the first sticker exists.
 */
private class PhotoEditListener implements app.gallery.EditListener {
    private PhotoEditListener() {
    }

    public void clearEdit() {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
    }
}

    /**
     * Toggles the background menu. onKeyDown and the toolbar handlers hide the menu again.
     */
    public void background(View v) {
        if (menuLayout.getVisibility() == View.GONE) {
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception while opening the cut dialog, such as a missing view in its layout, is
     * swallowed, so a failed open leaves the screen unchanged.
     */
    public void cropphoto(View v) {
        try {
            menuLayout.setVisibility(View.GONE);
            ((PhotoEditListener) editListener).clearEdit();
            showCutDialog();
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the cut dialog, adds a banner when online, and lists every file found in
     * Pictures/photo suit photo as a tappable grid item.
     */
    public void showCutDialog() {
        cutDialog = new Dialog(this,
                R.style.AppTheme);
        cutDialog.setContentView(R.layout.my_view_earsdilog);
        cutDialog.setCancelable(true);
        cutDialog.setCanceledOnTouchOutside(true);

        try {
            if (AppUtils.isOnline(getApplicationContext())) {
                AdsSetup.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus initializationStatus) { }
                });
                ArrayList<String> testDeviceIds = new ArrayList<>();
                // A new configuration with an empty test-device list replaces the one set in
                // onCreate before the banner loads.
                AdsSetup.setRequestConfiguration(new RequestConfiguration(-1, -1, null, testDeviceIds));


                ad_view_container = (FrameLayout) cutDialog.findViewById(R.id.ad_view_container);

                // Posting defers the banner setup until the container has been attached, so
                // getWidth can return its laid-out width.
                ad_view_container.post(() -> {
                    mAdView = new BannerAdView(Photosuit_portrait.this);

                    mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                    ad_view_container.removeAllViews();
                    ad_view_container.addView(mAdView);

                    // Determine the ad width from the container, or from the screen if it is not laid out yet.
                    DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());

                    float  density = displayMetrics.density;
                    float adWidthPixels = ad_view_container.getWidth();
                    if (adWidthPixels == 0) {
                        adWidthPixels = displayMetrics.widthPixels;
                    }
                    // Pixels are converted to density-independent units for the adaptive size. For
                    // example, a 1080 px container at density 2.75 gives 392 after truncation.
                    int adWidth = (int) (adWidthPixels / density);


                    // Get the banner size for that width.
                    AdSize adSize =AdSize.getAdaptiveSize(Photosuit_portrait.this, adWidth);
                    // Set the ad size on the ad view.
                    mAdView.setAdSize(adSize);

                    // Load the ad.
                    AdRequest.Builder builder = new   AdRequest.Builder();
                    AdRequest adRequest = new   AdRequest(builder);
                    mAdView.loadAd(adRequest);
                });

            }
        } catch (Exception e) {
        }
        titleText = (TextView) cutDialog.findViewById(R.id.shareextview);
        borderGrid = (GridView) cutDialog.findViewById(R.id.geivieones);
        titleText.setText("Cut Images");

        // This folder differs from the one saveCrop writes to (Pictures/photo suit photo editor),
        // so saved composites appear here only if something else places files in this folder.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "photo suit photo");
        if (folder.exists()) {
            borderAdapter = new BorderAdapter(this);
            borderGrid.setAdapter(borderAdapter);
            try {
                File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "photo suit photo/");
                // listFiles returns null if the path cannot be listed. The loop would then throw,
                // and the catch below leaves the grid empty. The list is filled before the dialog
                // is shown, so the first layout already sees every path.
                File[] files = f.listFiles();
                for (File file : files) {
                    borderAdapter.imagePaths.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cutDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked gallery image is first sent to uCrop with a fixed 3:5
        // aspect ratio and at most 1440 px per side. The crop result comes back to this method
        // through the else branch.
        if ((requestCode == GALLERY_REQUEST_CODE) && (resultCode == RESULT_OK) && (data != null)) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // The crop is written as a JPEG to a fixed file name in the app cache, so each new
            // crop overwrites the previous one.
            UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), AppUtils.cropFileName)))
                .withAspectRatio(3.0F, 5.0F)
                .withMaxResultSize(1440, 1440)
                .withOptions(options)
                .start(Photosuit_portrait.this);
        } else if (data != null) {
            // Returns null when the result intent carries no uCrop output, so other results with
            // data skip the image update.
            Uri resultUri = UCrop.getOutput(data);

            if (resultUri != null) {
                ImageView image = findViewById(R.id.igmviewones);
                // The DATA column gives a file path for media-store URIs. When no cursor comes
                // back, the URI's own path is used instead.
                Cursor cursor = this.getContentResolver().query(resultUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                String source;
                if (cursor == null) {
                    source = resultUri.getPath();
                } else {
                    cursor.moveToFirst();
                    source = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                }

                Bitmap trg = BitmapFactory.decodeFile(source);
                // The built-in background is decoded only for its size. The crop is scaled to
                // exactly that width and height without filtering. A 3:5 crop of at most 1440 px,
                // such as 864x1440, is stretched to the drawable's dimensions whatever its ratio.
                Bitmap ref = BitmapFactory.decodeResource(getResources(), R.drawable.port_background1);
                trg = Bitmap.createScaledBitmap(trg, ref.getWidth(), ref.getHeight(), false);
                image.setImageBitmap(trg);
            }
        }

        // Handles the return from the suit picker. The picker leaves the chosen file path in
        // AppUtils.selectedSuitPath. This check runs independently of the branches above and matches on
        // the request code alone.
        if (requestCode == SUIT_SELECTION_REQUEST_CODE) {

            Bitmap ref = null;
            if (AppUtils.selectedSuitPath == null) {
                 String path = AppUtils.downloadDir;
            } else {
                // Both sizes come from the suit view as it is currently laid out.
                // createScaledBitmap needs both to be positive.
                int w = suitImageView.getWidth();
                int h = suitImageView.getHeight();

                Bitmap trg = null;
                if (AppUtils.selectedSuitPath != null) {
                    // The chosen suit is scaled to the suit view's current on-screen size.
                    // selectedSuitPath is then cleared, so a later return here does not load the same file
                    // again.
                    trg = BitmapFactory.decodeFile(AppUtils.selectedSuitPath + "");
                    trg = Bitmap.createScaledBitmap(trg, w, h, false);
                    suitImageView.setImageBitmap(trg);
                    AppUtils.selectedSuitPath = null;
                } else {
                    // Reached only if selectedSuitPath is null. The enclosing branch already excludes
                    // that, so this path never runs as written.
                    ref = BitmapFactory.decodeResource(getResources(), DEFAULT_ZERO);
                    trg = Bitmap.createScaledBitmap(ref, w, h, false);
                    suitImageView.setImageBitmap(trg);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The banner is paused before the activity itself pauses.
     */
    @Override
    public void onPause() {
        try {
            if (mAdView != null) {
                mAdView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Besides resuming the banner, this is where text made on the font screen arrives: if
        // AppUtils.textAdded is set, AppUtils.resultBitmap becomes a new sticker.
        super.onResume();
        try {
            if (mAdView != null) {
                mAdView.resume();
            }
        } catch (Exception e) {
        }
        try {
            if (AppUtils.textAdded) {
                final EditableStickerView sticker = new EditableStickerView(this);

                sticker.setImageBitmap(AppUtils.resultBitmap);
                sticker.setOperationListener(new EditableStickerView.OperationListener() {
                    @Override
                    public void onEdit(EditableStickerView sticker) {
                    }

                    @Override
                    public void onRemove() {
                        // Removal updates both the tracking list and the layer, so the two stay
                        // matched.
                        stickerViews.remove(sticker);
                        stickerLayer.removeView(sticker);
                    }

                    @Override
                    public void onSelected(EditableStickerView sticker) {
                        // selectedSticker is already non-null when this runs, because it is set
                        // when the sticker is added below. The previous sticker leaves edit mode
                        // before the new one enters it and is raised above the others.
                        selectedSticker.setInEdit(false);
                        selectedSticker = sticker;
                        selectedSticker.setInEdit(true);
                        selectedSticker.bringToFront();

                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
                sticker.setLayoutParams(lp2);
                // addView with lp replaces the 200x200 params set just before, so the sticker view
                // is laid out at the full size of stickerLayer, centered.
                stickerLayer.addView(sticker, lp);
                stickerViews.add(sticker);
                // Only one sticker is in edit mode at a time: the previous one is switched off
                // before the new one becomes selected.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
                selectedSticker.bringToFront();

            }
            // The flag is reset on every resume, even when no text was added, so the same bitmap
            // is not added again on the next resume.
            AppUtils.textAdded = false;
        } catch (Exception q) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the menu is open, any key press only closes it. Returning without calling super
        // also keeps the back key from leaving the screen.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            return false;
        }
        // The back key calls onBackPressed directly here before the event is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * Returning false leaves the touch unconsumed, so clearing edit mode does not stop other handling
 * of the same event.
 */
public class PhotoTouchListener implements android.view.View.OnTouchListener {
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        ((PhotoEditListener) editListener).clearEdit();
        return false;
    }

}

    /**
     * Runs on every focus change, including when a dialog closes, and after layout, so the suit
     * view's size is real here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        photoFrame = (FrameLayout)findViewById(R.id.farmluotus);
        photoWidth = suitImageView.getWidth();
        photoHeight = suitImageView.getHeight();
        ViewGroup.LayoutParams parms = photoFrame.getLayoutParams();
        // The frame's width comes from the suit view's width and its height from the suit view's
        // height. Setting the params again
        // lays the frame out at the new size.
        parms.width = photoWidth;
        parms.height = photoHeight;
        photoFrame.setLayoutParams(parms);

    }
    /**
     * The banner is destroyed before the activity itself is torn down.
     */
    @Override
    public void onDestroy() {
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }

        } catch (Exception localException) {
        }
        super.onDestroy();
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground runs saveCrop off
     * that thread, and onPostExecute returns to the UI thread to report the result, scan the file
     * and open the share screen.
     */
    public class SaveImageTask extends
    AsyncTask<Void, Void, Void> {

@Override
public void onPreExecute() {
    pd = new ProgressDialog(Photosuit_portrait.this);
    pd.setMessage("Saving...");
    pd.setCanceledOnTouchOutside(false);
    pd.show();
    super.onPreExecute();
}

@Override
public Void doInBackground(
        Void... params) {

    try {
        // saveCrop reads capturedBitmap, which savebutton set before execute was called.
        savedPath = saveCrop(Photosuit_portrait.this);
    } catch (InterruptedException e) {
        e.printStackTrace();
    }

    return null;
}

@Override
public void onPostExecute(Void result) {

    if (pd != null && pd.isShowing()) {
        pd.dismiss();
    }
    // saveCrop returns the empty string for any write failure. The toast ends the flow, and no
    // scan or share follows.
    if (savedPath.equals("")) {
        Toast.makeText(Photosuit_portrait.this, "Couldn't save photo, error",
                Toast.LENGTH_SHORT).show();
        return;
    }
    // The constructor starts the scanner connection at once, and the callbacks finish the scan
    // without further calls from here.
    new MediaScanConnection(
            getApplicationContext(), new File(
            savedPath));
    Intent sharingIntent = new Intent().setClass(
            Photosuit_portrait.this,
            Main_shareing.class);
    // The raw file path is passed as the intent data, parsed into a Uri that has no scheme.
    sharingIntent.setData(Uri.parse(savedPath));
    startActivity(sharingIntent);
// The interstitial is requested after the share screen has been started.
showInterstitialAd();

    super.onPostExecute(result);
}
}

/**
 * Hides the menu and clears edit mode first, so the selection outline is not drawn into the
 * capture. captureFrame builds a new bitmap on every call, and the one kept is from the second
 * call.
 */
public void savebutton(View v) {
    menuLayout.setVisibility(View.GONE);
    try {
        ((PhotoEditListener) editListener).clearEdit();
        if (captureFrame() != null) {
            capturedBitmap = captureFrame();
            new SaveImageTask().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please try again...",
                    Toast.LENGTH_SHORT).show();
        }
    } catch (Exception ignored) {
    }
}

/**
 * Draws photoFrame as it is now into an ARGB_8888 bitmap of its size. A frame with zero width or
 * height makes createBitmap throw, and savebutton's catch absorbs that.
 */
public final Bitmap captureFrame() {
    FrameLayout content = (FrameLayout) findViewById(R.id.farmluotus);
    Bitmap screenShot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(screenShot);
    content.draw(c);
    return screenShot;
}

/**
 * Static, and given the activity only to read capturedBitmap. It returns the full JPEG path, or
 * the empty string if the file could not be opened or written.
 */
public static String saveCrop(
        Photosuit_portrait activity)
        throws InterruptedException {
    String file_path = new File(Environment
            .getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
            "photo suit photo editor")
            + "/";

    File dir = new File(file_path);
    // The mkdirs result is only logged. If the folder still does not exist, opening the stream
    // fails, and the FileNotFoundException branch returns the empty string.
    if (!dir.exists()) {
        Log.d("TAG", "Folder doesn't exist, creating it...");
        Boolean created = dir.mkdirs();
        Log.d("TAG",
                "Folder creation "
                        + (created ? "success"
                        : "failed"));
    } else {
        Log.d("TAG", "Folder already exists.");
    }
    // The file name is the current time in milliseconds plus .jpg.
    String new_file = "" + System.currentTimeMillis()
            + ".jpg";
    String file = file_path + new_file;
    // The try-with-resources block closes the stream on every path, including the early returns in
    // the catch blocks.
    try (OutputStream fOut = new FileOutputStream(file)) {
        Bitmap finalBitmap = activity.capturedBitmap;
        // The minimums start at the bitmap's width and height and the maximums at zero, so any
        // single opaque pixel pulls all four to real bounds. Only pixels equal to
        // Color.TRANSPARENT (all four channels zero) are skipped. Every pixel is read once with
        // getPixel.
        int minX = finalBitmap.getWidth();
        int maxX = DEFAULT_ZERO;
        int minY = finalBitmap.getHeight();
        int maxY = DEFAULT_ZERO;
        // Find the bounding box of all non-transparent pixels.
        for (int i = DEFAULT_ZERO; i < finalBitmap
                .getWidth(); i++) {
            for (int j = DEFAULT_ZERO; j < finalBitmap
                    .getHeight(); j++) {
                if (finalBitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (minY > j) {
                        minY = j;
                    }
                    if (maxY < j) {
                        maxY = j;
                    }
                    if (minX > i) {
                        minX = i;
                    }
                    if (maxX < i) {
                        maxX = i;
                    }
                }
            }
        }
        // The crop is applied when any opaque pixel was found. For example, minX=10, maxX=110,
        // minY=20, maxY=220 gives a 101x201 bitmap starting at (10,20). A fully transparent
        // capture is saved whole.
        if (maxX - minX + 1 > 0 && maxY - minY + 1 > 0) {
            finalBitmap = Bitmap.createBitmap(
                    finalBitmap, minX,
                    minY, maxX - minX + 1,
                    maxY - minY + 1);
        }
        // Written at quality 100. JPEG keeps no alpha channel, so transparency inside the trimmed
        // box is not preserved.
        finalBitmap.compress(
                Bitmap.CompressFormat.JPEG, 100,
                fOut);
        fOut.flush();
    } catch (FileNotFoundException e) {
        e.printStackTrace();
        return "";
    } catch (IOException e) {
        e.printStackTrace();
        return "";
    }
    return file;
}

/**
 * The constructor connects, onMediaScannerConnected starts the scan of the stored path, and
 * onScanCompleted disconnects. The callbacks enforce that order.
 */
public final class MediaScanConnection implements
        MediaScannerConnection.MediaScannerConnectionClient {
    public String scannedPath;
    public MediaScannerConnection scanner;

    public MediaScanConnection(Context ctx,
                               File file) {
        scannedPath = file.getAbsolutePath();
        scanner = new MediaScannerConnection(ctx,
                this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(scannedPath, null);
    }

    @Override
    public void onScanCompleted(String path,
                                Uri uri) {
        scanner.disconnect();
    }

}


/**
 * Opens the beard sticker grid built from StickerIds.stickerIds. The emoji, love and comic buttons
 * switch categories through click classes that receive this activity.
 */
public void stickerbutton(View v) {
    menuLayout.setVisibility(View.GONE);
    if (photoSelected) {
        ((PhotoEditListener) editListener).clearEdit();
        stickerDialog = new Dialog(Photosuit_portrait.this,
                R.style.AppTheme);
        stickerDialog.setContentView(R.layout.my_view_stickerxml);
        stickerDialog.setCancelable(true);
        stickerDialog.setCanceledOnTouchOutside(true);
        titleText = (TextView) stickerDialog.findViewById(R.id.shareextview);
        stickerGrid = (GridView) stickerDialog.findViewById(R.id.grdiveiwos);
        emojiStickerView = (ImageView) stickerDialog.findViewById(R.id.emoji_sticker);
        ImageView hatSticker = (ImageView) stickerDialog.findViewById(R.id.haris_sticker);
        ImageView eyeStickerView = (ImageView) stickerDialog.findViewById(R.id.mutch_sticker);
        ImageView faceStickerView = (ImageView) stickerDialog.findViewById(R.id.cap_sticker);
        ImageView smileStickerView = (ImageView) stickerDialog.findViewById(R.id.sunglass_sticker);
        ImageView tattoStickerView = (ImageView) stickerDialog.findViewById(R.id.tattoo_sticker);
        loveStickerView = (ImageView) stickerDialog.findViewById(R.id.love_sticker);
        comicStickerView = (ImageView) stickerDialog.findViewById(R.id.comic_sticker);

        stickerAdapter = new ImageGridAdapter(
                Photosuit_portrait.this, R.layout.my_view_stks1,
                StickerIds.stickerIds, this);
        stickerGrid.setAdapter(stickerAdapter);
        titleText.setText("Beard");
        emojiStickerView.setOnClickListener(new EmojiStickerClick(Photosuit_portrait.this));
        loveStickerView.setOnClickListener(new LoveStickerClick(Photosuit_portrait.this));
        comicStickerView.setOnClickListener(new ComicStickerClick(Photosuit_portrait.this));

        stickerDialog.show();
    } else {
        Toast.makeText(getApplicationContext(), "First Select Photo From Gallery??", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * One grid cell per path in imagePaths. getView inflates a new row on every call without
     * reusing convertView, and Glide loads the file into it.
     */
    public class BorderAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<String> imagePaths = new ArrayList<>();

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.my_view_border, parent,
                false);
        ImageView imageView = (ImageView) row
                .findViewById(R.id.imgboderview);
        imageView.setOnClickListener(new BorderClickListener(
                position));
        Glide.with(Photosuit_portrait.this)
                .load(imagePaths.get(position)).into(imageView);
        return row;
    }

    @Override
    public int getCount() {

        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the item id.
        return position;
    }

    public BorderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the position of its own row, so the tapped row's path is looked up only when it is
     * clicked.
     */
    public class BorderClickListener implements
            View.OnClickListener {
        public final int position;

        public BorderClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The path goes into an activity field because the alert's button callbacks read it
            // after this method has returned.
            selectedBorderPath = new File(imagePaths.get(position))
                    .getAbsolutePath();

            al = new AlertDialog.Builder(Photosuit_portrait.this);
            al.setMessage("Choose any one options?");
            al.setCancelable(true);
            // USE loads the file through BitmapLoader with the arguments 720 and false into the
            // overlay, re-attaches the touch listener, and closes both the alert and the cut
            // dialog.
            al.setPositiveButton("USE",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            suitOverlayView.setImageBitmap(null);
                            suitOverlayView.setImageBitmap(BitmapLoader.loadBitmap(selectedBorderPath, 720, false));
                            suitOverlayView.setOnTouchListener(new EditTouchListener(editListener));
                            dialog.cancel();
                            cutDialog.cancel();

                        }
                    });
            // DELETE removes the file only if it is a regular file, asks the media scanner to
            // rescan that path so the gallery drops it, and closes both dialogs. The grid is
            // rebuilt from disk the next time the cut dialog opens.
            al.setNegativeButton("DELETE",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                File file = new File(selectedBorderPath);
                                if (file.isFile()) {
                                    file.delete();
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(
                                                    selectedBorderPath))));
                                    Toast.makeText(Photosuit_portrait.this,
                                            "Creation deleted.", Toast.LENGTH_SHORT).show();
                                }
                                dialog.cancel();
                                cutDialog.cancel();
                            } catch (Exception ignored) {
                            }
                        }
                    });
            al.create().show();
        }
    }

}

    /**
     * Does the same as the color button wired in onCreate: the picked color replaces the image in
     * photoView.
     */
    public void colorbg(View v) {
        new ColorPickerDialog(Photosuit_portrait.this, 0xFFFF0000, true, new ColorPickerDialog.ColorPickedListener() {
            @Override
            public void onColorPicked(ColorPickerDialog dialog, int color) {
                Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.port_background1);
                Bitmap bm = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                photoView.setImageBitmap(null);
                photoView.setBackgroundColor(color);

            }

            @Override
            public void onCancel(ColorPickerDialog dialog) {

            }
        }).dialog.show();
    }

    /**
     * Edit mode is cleared before leaving for the picker.
     */
    public void gallerybg(View v) {
        try {
            ((PhotoEditListener) editListener).clearEdit();
            // GALLERY_REQUEST_CODE sends the result through the same uCrop flow as
            // the gallery button.
            Photosuit_portrait.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST_CODE);
        } catch (Exception localException) {
        }
    }

    /**
     * GlobalAppData.interstitialShown is set right after the show call. If anything throws, the
     * trace is printed and the flag stays unchanged.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.d(Photosuit_portrait.this);
                    GlobalAppData.interstitialShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The suit download screen is expected to leave its chosen file in AppUtils.selectedSuitPath,
     * which onActivityResult reads under SUIT_SELECTION_REQUEST_CODE.
     */
    public void suitonlines(View view) {
        menuLayout.setVisibility(View.GONE);
        if (photoSelected) {
            ((PhotoEditListener) editListener).clearEdit();
            startActivityForResult(new Intent(this, Sui_view_dwoload.class), SUIT_SELECTION_REQUEST_CODE);
        } else {
            Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Started without a request code. The text comes back as AppUtils.resultBitmap with
     * AppUtils.textAdded set, which onResume turns into a sticker.
     */
    public void textbutton(View v) {
        menuLayout.setVisibility(View.GONE);
        if (photoSelected) {
            ((PhotoEditListener) editListener).clearEdit();
            startActivity(new Intent(this, Main_acts_fontclass.class));

        } else {
            Toast.makeText(getApplicationContext(), "First Select Photo From Gallery??", Toast.LENGTH_SHORT).show();

        }


    }
}
