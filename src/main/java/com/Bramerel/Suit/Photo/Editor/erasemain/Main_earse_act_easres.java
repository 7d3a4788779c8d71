/*
 * Runs the photo background-eraser screen. It loads the image from the launching intent's data URI
 * into an EraseView and lets the user switch between five tools: auto, erase, lasso, restore and
 * zoom. onClick sets the view's numeric mode and calls selectTab so the option panels match, and
 * the seek-bar listeners feed offset, radius and threshold into the same view. EraseView reports
 * back through the ModeListener and UndoRedoCallback inner classes, and these post their UI
 * changes with runOnUiThread. A guided walkthrough runs while a stored preference is true: it
 * disables the tools and enables them one at a time until its closing dialog resets the screen.
 * Saving scales and crops the view's result, masks it with the static overlay bitmap, hands it to
 * Main_fethers and passes that activity's image path back to the caller.
 */
package com.Bramerel.Suit.Photo.Editor.erasemain;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.Main_fethers;
import com.Bramerel.Suit.Photo.Editor.R;

import java.util.ArrayList;
import java.util.List;

import adinit.AdInitListener;
import adinit.AdInitStatus;
import adsetup.AdsSetup;
import banner.AdRequest;
import banner.AdSize;
import banner.BannerAdView;

/**
 * Suppresses lint's minimum-API warnings for the whole activity, which covers calls such as
 * isDestroyed in loadImage.
 */
@SuppressLint("NewApi")
public class Main_earse_act_easres extends base.BaseActivity implements View.OnClickListener {

    /**
     * True while the guided walkthrough is active. onCreate reads it from the "dialogornot13"
     * preference and DismissClickListener clears it. While it is true, setBottomBarVisible refuses
     * to hide the bar, and each tool click shows the next hint instead of the normal panels.
     */
    public static boolean dialogShown = false;
    public RelativeLayout arrowPanel;
    public LinearLayout lowerPanel;
    public RelativeLayout downArrowPanel;
    public RelativeLayout restorePanelOne, restorePanelTwo;

    /**
     * Kept as a field so DismissClickListener can write the walkthrough preference back when the
     * closing dialog is confirmed.
     */
    public SharedPreferences prefs;

    static {
        // Runs once, when the class is first initialized and before any onCreate. If the native
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the activity
        // cannot start.
        System.loadLibrary("tensorflow_inference");
    }

    /**
     * Set by loadImage each time an image load starts, so it always names the most recently
     * requested image.
     */
    public Uri imageUri;
    public String imagePath;

    /**
     * While this is null, onClick only shows a toast for every view except the done button; every
     * tool handler below dereferences it without another check.
     */
    public EraseView eraseView;
    public RelativeLayout canvasPanel, colorPanel, realtimePanel, zoomPanel, sessionPanel, retouchPanel, eraserOptionsPanel,
            restorePanel, zoomOptionsPanel, overlayPanel, seekBarPanel, playPanel, cutPanel, outsideArea;
    public RelativeLayout bottomBar, downPanel;
    public ImageButton backdilgs, undoButton, redoButton, imgbuttons, autoButton;
    public ImageButton eraser, buttonrestore, buttonzommlinryes, touchicons;
    public LinearLayout cropOptionsPanel, sizeOptionsPanel, lassoOptionsPanel;
    public TextView titleText, hintText;
    public SeekBar offsetSeekBar, radiusSeekBar, leftOffsetSeekBar, rightOffsetSeekBar, thresholdSeekBar;

    /**
     * Non-cancelable dialogs shown when undo or redo starts. UndoRedoListener dismisses them once
     * EraseView reports the new history position, so the user cannot stack taps during a replay.
     */
    public ProgressDialog undoProgress, redoProgress;

    public BannerAdView adView;
    public FrameLayout adContainer;
    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Reset to false by loadImage at the start of every import.
     */
    public boolean imported = false;

    public static BitmapShader overlayShader;
    /**
     * overlayBitmap decides how saving ends: only when it is non-null and not recycled is the
     * result masked with it and passed to Main_fethers. backgroundBitmap is rebuilt with
     * createCircleBrush whenever the background changes. Both fields are static, so they outlive
     * this instance.
     */
    public static Bitmap overlayBitmap, backgroundBitmap = null;
    /**
     * Which of the six background drawables is current, cycling 1 to 6 and back to 1 in the
     * backdilgs handler; onCreate starts it at 4.
     */
    public static int backgroundIndex = 1;

    /**
     * tabViews and tabBackgrounds are parallel arrays: selectTab styles element i of both
     * together, so they must keep the same length and order. The indexes map to tool modes as 0 to
     * mode 2, 1 to mode 1, 2 to mode 4, 3 to mode 3 and 4 to the zoom mode 0.
     */
    public View[] tabViews = new View[5];
    public View[] tabBackgrounds = new View[5];
    /**
     * Holds the result built in the save branch of onClick; it is static, so it outlives this
     * instance. outputWidth and outputHeight give the final pixel size the save branch scales the
     * result to.
     */
    public static Bitmap finalBitmap = null;
    public static int outputWidth, outputHeight;
    public Bitmap tempBitmap = null;
    public ImageButton toggleButton;
    public ImageView previewImage;
    public Animation scaleAnimation;
    public photo.erase.tools.ImageLoader imageLoader;

    /**
     * Used as the width and height of every tiled background bitmap shown in previewImage.
     */
    public int screenWidth;
    public int panelHeight;
    public Button doneButton, saveButton;
    public TextView undoCountText, redoCountText;
    public ImageView zoomIcon;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_view_eraser);
        // Ad setup is wrapped so that any exception it throws is caught and ignored, and the rest
        // of onCreate still builds the editor.
        try {
            // Ads are only initialized and requested when the device reports a network connection;
            // otherwise adView stays null and the lifecycle methods skip it.
            if (utils.AppUtils.isOnline(getApplicationContext())) {
                AdsSetup.initialize(Main_earse_act_easres.this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus adInitStatus) {
                    }
                });
                List<String> list = new ArrayList<>();
                AdsSetup.setRequestConfiguration(new com.google.android.gms.ads.RequestConfiguration(-1, -1, null, list));

                adContainer = findViewById(R.id.ad_view_container);
                // Posting defers the banner setup until the container has been attached and
                // measured, which gives getWidth a chance to return a real width.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // 1) Create ad view
                        adView = new BannerAdView(Main_earse_act_easres.this);
                        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

                        // 2) Remove old & add new
                        adContainer.removeAllViews();
                        adContainer.addView(adView);

                        // 3) Compute adaptive size using the container's size
                        Display disp = getWindowManager().getDefaultDisplay();
                        DisplayMetrics dm = utils.DisplayUtils.getMetrics(disp);
                        // Example: a 1080 px container at density 2.625 gives an adaptive width of
                        // (int)(1080 / 2.625) = 411 dp. If the container still reports 0, the
                        // screen's widthPixels is divided instead.
                        float density = dm.density;

                        // Container width in pixels; falls back to the screen width if not laid out yet
                        float containerWidth = adContainer.getWidth();

                        // Build an adaptive banner size with that width in dp
                        AdSize adaptiveSize = AdSize.getAdaptiveSize(Main_earse_act_easres.this,
                                (int) ((containerWidth == 0.0F ? dm.widthPixels : containerWidth) / density));

                        adView.setAdSize(adaptiveSize);

                        // 4) Load
                        AdRequest.Builder builder = new AdRequest.Builder();
                        // The request is built from the default builder with no extra targeting
                        // before it is passed to loadAd.
                        AdRequest adRequest = new AdRequest(builder);

                        adView.loadAd(adRequest);
                    }
                });
            }
        } catch (Exception ce) {
        }

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        defaultDisplay.getMetrics(displayMetrics);
        // screenHeight is local and only feeds panelHeight; screenWidth is kept for the background
        // tiles.
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Extras may be absent, in which case imagePath stays null. The image that is actually
        // loaded comes from getIntent().getData() in InitImageTask, not from this extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("imagePath");
        }
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up_anim);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_anims);
        scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalligmview);

        // Both dialogs are created once here and reused for every undo and redo tap.
        undoProgress = new ProgressDialog(this);
        undoProgress.setMessage(getString(R.string.string_undoins) + " ...");
        undoProgress.setCancelable(false);

        redoProgress = new ProgressDialog(this);
        redoProgress.setMessage(getString(R.string.string_redioins) + " ...");
        redoProgress.setCancelable(false);

        arrowPanel = findViewById(R.id.arrororetives);
        colorPanel = findViewById(R.id.coloratvies);
        realtimePanel = findViewById(R.id.realtboloews);
        zoomPanel = findViewById(R.id.relativzoms);
        sessionPanel = findViewById(R.id.sescraltivew);
        lowerPanel = findViewById(R.id.inrealinsta);
        restorePanelOne = findViewById(R.id.threosrestore);
        restorePanelTwo = findViewById(R.id.seonraltivew);
        overlayPanel = findViewById(R.id.lossorealtivew);
        seekBarPanel = findViewById(R.id.relsekbara);
        playPanel = findViewById(R.id.realbuttonviews);
        eraserOptionsPanel = findViewById(R.id.ralpbuttoraltivew);
        restorePanel = findViewById(R.id.buttonraltvis);
        retouchPanel = findViewById(R.id.buttonrealtview);
        zoomOptionsPanel = findViewById(R.id.realtizommbutons);
        titleText = findViewById(R.id.hdertextview);
        hintText = findViewById(R.id.textviecrops);

        canvasPanel = findViewById(R.id.stikerlativew);
        cropOptionsPanel = findViewById(R.id.thodiraltview);
        sizeOptionsPanel = findViewById(R.id.linerivoffse);
        lassoOptionsPanel = findViewById(R.id.lassorelativliner);

        cutPanel = findViewById(R.id.cutrerelativew);
        outsideArea = findViewById(R.id.realoutsides);
        undoButton = findViewById(R.id.undobuttos);
        redoButton = findViewById(R.id.imgburadbuttons);
        toggleButton = findViewById(R.id.buttonupdsimbuttons);
        bottomBar = findViewById(R.id.raltbutoosns);
        downPanel = findViewById(R.id.realtivdowns);
        downArrowPanel = findViewById(R.id.downarorealtie);
        autoButton = findViewById(R.id.autobuttonviews);
        eraser = findViewById(R.id.buttoneraser);
        buttonrestore = findViewById(R.id.buttonrestore);
        touchicons = findViewById(R.id.buttoimgviews);
        buttonzommlinryes = findViewById(R.id.zombutoviews);
        doneButton = findViewById(R.id.mianbakbutton);
        saveButton = findViewById(R.id.savedonbutton);
        backdilgs = findViewById(R.id.backdilgs);
        imgbuttons = findViewById(R.id.imgbuttons);
        previewImage = findViewById(R.id.imgviewtabs);
        undoCountText = findViewById(R.id.udnotextviews);
        redoCountText = findViewById(R.id.txtviewbtons);
        toggleButton.setOnClickListener(this);
        downArrowPanel.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Undo and redo start disabled; only UndoRedoListener, through updateButtonState, turns
        // them on once there is history.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        backdilgs.setOnClickListener(this);
        eraser.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        touchicons.setOnClickListener(this);
        buttonrestore.setOnClickListener(this);
        buttonzommlinryes.setOnClickListener(this);
        cutPanel.setOnClickListener(this);
        outsideArea.setOnClickListener(this);

        tabViews[0] = findViewById(R.id.ralyouts);
        tabViews[1] = findViewById(R.id.buttoratsview);
        tabViews[2] = findViewById(R.id.buttonrealtviews);
        tabViews[3] = findViewById(R.id.lasobuttons);
        tabViews[4] = findViewById(R.id.buttonzommlinryes);

        tabBackgrounds[0] = findViewById(R.id.playbutons);
        tabBackgrounds[1] = findViewById(R.id.erase_realtivew);
        tabBackgrounds[2] = findViewById(R.id.resotrerelati);
        tabBackgrounds[3] = findViewById(R.id.losrealtivew);
        tabBackgrounds[4] = findViewById(R.id.butonzompaly);

        offsetSeekBar = findViewById(R.id.skabrviews);
        leftOffsetSeekBar = findViewById(R.id.offsekabrview);
        rightOffsetSeekBar = findViewById(R.id.skbarviewseond);
        // One listener instance serves all three offset bars, so moving any of them sets the same
        // EraseView offset.
        OffsetSeekListener offsetSeekListener = new OffsetSeekListener();
        offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        leftOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        rightOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);

        radiusSeekBar = findViewById(R.id.ekradibars);
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());

        thresholdSeekBar = findViewById(R.id.skarbthousnd);
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        // Swallows touches on the size panel so they never reach the canvas underneath it.
        sizeOptionsPanel.setOnTouchListener(new ConsumeTouchListener());

        ((TextView) findViewById(R.id.hdertextview)).setTypeface(null);
        ((TextView) findViewById(R.id.offsettextview)).setTypeface(null);
        ((TextView) findViewById(R.id.texofsetview)).setTypeface(null);
        ((TextView) findViewById(R.id.offsetraltitxtview)).setTypeface(null);
        ((TextView) findViewById(R.id.radiustexts)).setTypeface(null);
        ((TextView) findViewById(R.id.textvithoiuds)).setTypeface(null);
        ((TextView) findViewById(R.id.insidetextview)).setTypeface(null);
        ((TextView) findViewById(R.id.outsidetxtview)).setTypeface(null);
        ((TextView) findViewById(R.id.textvieweraser)).setTypeface(null);
        ((TextView) findViewById(R.id.textivewaidsos)).setTypeface(null);
        ((TextView) findViewById(R.id.txtviewrelativew)).setTypeface(null);
        ((TextView) findViewById(R.id.textvirestore)).setTypeface(null);
        ((TextView) findViewById(R.id.textvirewzooms)).setTypeface(null);
        ((TextView) findViewById(R.id.eratexview)).setTypeface(null);
        ((TextView) findViewById(R.id.autotextivew)).setTypeface(null);
        ((TextView) findViewById(R.id.textviewlosos)).setTypeface(null);
        ((TextView) findViewById(R.id.restotxtview)).setTypeface(null);
        ((TextView) findViewById(R.id.zommextviews)).setTypeface(null);

        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        this.prefs = prefs;
        // The default of false means the walkthrough only runs when the stored key is explicitly
        // true.
        dialogShown = prefs.getBoolean("dialogornot13", false);
        // Height available for the background preview: the screen height minus 120 dp. Example: a
        // 2340 px screen where dpToPx returns 315 gives 2025.
        panelHeight = screenHeight - photo.erase.tools.BitmapUtils.dpToPx(Main_earse_act_easres.this, 120);
        // Matches the eares_baground4 tile that InitImageTask draws first, so the first backdilgs
        // tap advances to background 5.
        backgroundIndex = 4;
        // The 10 ms post makes the first background draw and image load run on the UI thread after
        // onCreate has returned, once views are attached.
        canvasPanel.postDelayed(new InitImageTask(), 10);
        // Walkthrough start: the bottom bar is replaced by the down panel and the animated arrow,
        // and every tool, tab and the done and save buttons are disabled until the walkthrough
        // steps enable them.
        if (dialogShown) {
            bottomBar.setVisibility(View.GONE);
            downPanel.setVisibility(View.VISIBLE);
            arrowPanel.setVisibility(View.VISIBLE);
            arrowPanel.startAnimation(scaleAnimation);
            autoButton.setEnabled(false);
            eraser.setEnabled(false);
            buttonrestore.setEnabled(false);
            touchicons.setEnabled(false);
            buttonzommlinryes.setEnabled(false);
            bottomBar.setEnabled(false);
            doneButton.setEnabled(false);
            saveButton.setEnabled(false);
            findViewById(R.id.erase_realtivew).setEnabled(false);
            findViewById(R.id.playbutons).setEnabled(false);
            findViewById(R.id.losrealtivew).setEnabled(false);
            findViewById(R.id.resotrerelati).setEnabled(false);
            findViewById(R.id.butonzompaly).setEnabled(false);
        }
        findViewById(R.id.infromationbutos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Highlights the tab whose view id equals buttonId and resets all others, then shows the
     * option panel and title that belong to that tool. The caller must pass one of the five ids in
     * tabViews for a panel to change.
     */
    public void selectTab(int buttonId) {
        for (int i = 0; i < tabViews.length; i++) {
            // Both the tab and its matching background get the selected drawable; unselected tabs
            // get the plain drawable and a transparent background.
            if (tabViews[i].getId() == buttonId) {
                tabViews[i].setBackgroundResource(R.drawable.crobutonxml);
                tabBackgrounds[i].setBackgroundResource(R.drawable.crobutonxml);
            } else {
                tabViews[i].setBackgroundResource(R.drawable.butotncrops);
                tabBackgrounds[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (buttonId == R.id.buttoratsview) {
            sizeOptionsPanel.setVisibility(View.VISIBLE);
            cropOptionsPanel.setVisibility(View.GONE);
            lassoOptionsPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.string_esrs));
        }
        if (buttonId == R.id.ralyouts) {
            // Syncs the bar with the current offset using the inverse of OffsetSeekListener's
            // mapping: an offset of -20 gives progress 130, and moving the bar to 130 sets -20
            // again.
            leftOffsetSeekBar.setProgress(eraseView.getOffset() + 150);
            sizeOptionsPanel.setVisibility(View.GONE);
            cropOptionsPanel.setVisibility(View.VISIBLE);
            lassoOptionsPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.autostring_));
        }
        if (buttonId == R.id.lasobuttons) {
            rightOffsetSeekBar.setProgress(eraseView.getOffset() + 150);
            sizeOptionsPanel.setVisibility(View.GONE);
            cropOptionsPanel.setVisibility(View.GONE);
            lassoOptionsPanel.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.string_etract));
        }

        if (buttonId == R.id.buttonrealtviews) {
            sizeOptionsPanel.setVisibility(View.VISIBLE);
            cropOptionsPanel.setVisibility(View.GONE);
            lassoOptionsPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.string_retore));

        }

        if (buttonId == R.id.buttonzommlinryes) {
            sizeOptionsPanel.setVisibility(View.GONE);
            cropOptionsPanel.setVisibility(View.GONE);
            lassoOptionsPanel.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.string_zom));

        }
        // zoomIcon is shown only for the tab whose id is buttonrealtviews (the mode 4 tool) and
        // hidden for all others.
        if (buttonId == R.id.buttonrealtviews) {
            zoomIcon.setVisibility(View.VISIBLE);
        } else {
            zoomIcon.setVisibility(View.GONE);
        }
        // Every tool except zoom passes the canvas panel's current X scale to EraseView, so the
        // view works with whatever scale the zoom tool left behind.
        if (buttonId != R.id.buttonzommlinryes) {
            eraseView.setZoom(canvasPanel.getScaleX());
        }
    }

    /**
     * Marshals button updates onto the UI thread, so EraseView callbacks may call it from any
     * thread.
     */
    public void updateButtonState(final TextView text, final int num, final ImageView image, final int iconRes, final boolean enabled) {
        runOnUiThread(new ButtonUpdateTask(image, iconRes, enabled, text, num));
    }

    /**
     * Starts an image import from the given URI: it shows a blocking progress dialog and runs
     * ImageLoadTask on a new thread with that dialog. LoadDismissListener receives the dialog's
     * dismissal.
     */
    public void loadImage(Uri uri) {
        this.imageUri = uri;
        Log.i("texting", "import image uri : " + this.imageUri);
        this.imported = false;

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.string_impotimgs));
        progressDialog.setCancelable(false);
        // The dialog is only shown while the activity is alive, because showing a window for a
        // finishing or destroyed activity fails.
        if (!isFinishing() && !isDestroyed()) {
            progressDialog.show();
        }

        // The load runs off the UI thread; ImageLoadTask receives the dialog it needs to dismiss
        // when done.
        Thread thread = new Thread(new photo.erase.tools.ImageLoadTask(this, progressDialog));
        thread.start();

        progressDialog.setOnDismissListener(new photo.erase.tools.LoadDismissListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 224 closes this screen with RESULT_OK as well, without
        // any data.
        if (resultCode == RESULT_OK && requestCode == 224) {
            setResult(RESULT_OK);
            finish();
        }
        // Request 1992 is the Main_fethers launch from the save branch; its "image_path" extra is
        // forwarded unchanged to this activity's caller before finishing.
        if (requestCode == 1992 && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("image_path", data.getStringExtra("image_path"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Until an EraseView exists, every click except the done button only shows a toast.
        if (eraseView == null && view.getId() != R.id.mianbakbutton) {
            Toast.makeText(this, getResources().getString(R.string.string_imgvieis), Toast.LENGTH_LONG).show();
        } else {
            int id = view.getId();
            // The done button and texbuttons leave through onBackPressed; savedonbutton and
            // dontextview run the save branch; every other id is handled in this branch.
            if (id != R.id.mianbakbutton && id != R.id.texbuttons) {
                if (id != R.id.savedonbutton && id != R.id.dontextview) {

                    // Both inside and outside choices show the overlay panel and stop the pulsing
                    // animations; they differ only in the flag passed to setOutsideMode, false
                    // here and true for the cut panel.
                    if (id == R.id.realoutsides) {
                        overlayPanel.setVisibility(View.VISIBLE);
                        this.eraseView.setOutsideMode(false);
                        cutPanel.clearAnimation();
                        outsideArea.clearAnimation();

                    } else if (id == R.id.cutrerelativew) {
                        overlayPanel.setVisibility(View.VISIBLE);
                        this.eraseView.setOutsideMode(true);
                        cutPanel.clearAnimation();
                        outsideArea.clearAnimation();

                    } else if (id == R.id.undobuttos) {

                        undoProgress.show();
                        // Clears the history lock, then resets the view to its base bitmap so that
                        // applyHistory can rebuild the image from the start up to the new index.
                        eraseView.historyLocked = false;
                        eraseView.setImageBitmap(eraseView.baseBitmap);
                        Log.i("testings", "Performing UNDO Curindx " + eraseView.historyIndex + "  " + eraseView.history.size());

                        // Example: with historyIndex 2 and three history entries, undo moves to 1
                        // and reports an undo count of 2 and a redo count of redoStack.size()
                        // minus 2. At index -1 nothing changes.
                        if (eraseView.historyIndex >= 0) {
                            eraseView.historyIndex--;
                            eraseView.applyHistory();
                            Log.i("testings", " Curindx " + eraseView.historyIndex + "  " + eraseView.history.size());

                            // The callback is cast to this activity's UndoRedoListener, so
                            // EraseView's undoRedoCallback must be an instance of that class or
                            // this throws ClassCastException.
                            if (eraseView.undoRedoCallback != null) {
                                ((UndoRedoListener) eraseView.undoRedoCallback).updateUndoButton(true, eraseView.historyIndex + 1);
                                ((UndoRedoListener) eraseView.undoRedoCallback).updateRedoButton(true, eraseView.redoStack.size() - (eraseView.historyIndex + 1));
                            }
                            // Reaching index -1 means no steps remain, so undo is reported
                            // disabled with a count of 0.
                            if (eraseView.historyIndex < 0) {

                                if (eraseView.undoRedoCallback != null) {

                                    ((UndoRedoListener) eraseView.undoRedoCallback).updateUndoButton(false, (eraseView.historyIndex + 1));
                                }
                            }

                        }

                    } else if (id == R.id.backdilgs) {
                        // Each tap advances one background. previewImage gets a screen-sized tile
                        // of the new drawable, backdilgs shows the drawable that the next tap
                        // selects, and backgroundBitmap is rebuilt from the new drawable. After 6
                        // the cycle wraps to 1.
                        if (backgroundIndex == 1) {
                            backgroundIndex = 2;
                            // Clearing the image first detaches the previous tiled bitmap before
                            // the new one is set.
                            previewImage.setImageBitmap(null);
                            previewImage.setImageBitmap(photo.erase.tools.BitmapUtils.createTiledBitmap(this, R.drawable.eares_baground2, this.screenWidth, this.panelHeight));
                            backdilgs.setBackgroundResource(R.drawable.eares_baground3);
                            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(this, R.drawable.eares_baground2);
                        } else if (backgroundIndex == 2) {
                            backgroundIndex = 3;
                            previewImage.setImageBitmap(null);
                            previewImage.setImageBitmap(photo.erase.tools.BitmapUtils.createTiledBitmap(this, R.drawable.eares_baground3, this.screenWidth, this.panelHeight));
                            backdilgs.setBackgroundResource(R.drawable.eares_baground4);
                            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(this, R.drawable.eares_baground3);
                        } else if (backgroundIndex == 3) {
                            backgroundIndex = 4;
                            previewImage.setImageBitmap(null);
                            previewImage.setImageBitmap(photo.erase.tools.BitmapUtils.createTiledBitmap(this, R.drawable.eares_baground4, this.screenWidth, this.panelHeight));
                            backdilgs.setBackgroundResource(R.drawable.eares_baground5);
                            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(this, R.drawable.eares_baground4);
                        } else if (backgroundIndex == 4) {
                            backgroundIndex = 5;
                            previewImage.setImageBitmap(null);
                            previewImage.setImageBitmap(photo.erase.tools.BitmapUtils.createTiledBitmap(this, R.drawable.eares_baground5, this.screenWidth, this.panelHeight));
                            backdilgs.setBackgroundResource(R.drawable.eares_baground6);
                            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(this, R.drawable.eares_baground5);
                        } else if (backgroundIndex == 5) {
                            backgroundIndex = 6;
                            previewImage.setImageBitmap(null);
                            previewImage.setImageBitmap(photo.erase.tools.BitmapUtils.createTiledBitmap(this, R.drawable.eares_baground6, this.screenWidth, this.panelHeight));
                            backdilgs.setBackgroundResource(R.drawable.eares_baground1);
                            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(this, R.drawable.eares_baground6);
                        } else if (backgroundIndex == 6) {
                            backgroundIndex = 1;
                            this.previewImage.setImageBitmap(null);
                            this.previewImage.setImageBitmap(photo.erase.tools.BitmapUtils.createTiledBitmap(this, R.drawable.eares_baground1, this.screenWidth, this.panelHeight));
                            this.backdilgs.setBackgroundResource(R.drawable.eares_baground2);
                            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(this, R.drawable.eares_baground1);
                        }
                    } else if (id == R.id.buttonupdsimbuttons) {
                        // Reopens the bottom tool bar; setBottomBarVisible ignores the call if the
                        // bar is already visible.
                        setBottomBarVisible(true);
                    } else if (id == R.id.imgbuttons) {
                        if (this.eraseView != null) {
                            // Toggles the brush between square and round and flags the view to
                            // redraw. The button icon always shows the shape that the next tap
                            // will choose.
                            if (this.eraseView.squareShape) {//square shape
                                this.eraseView.squareShape = false;
                                this.eraseView.needsRedraw = true;
                                this.eraseView.invalidate();

                                imgbuttons.setBackgroundResource(R.drawable.drw_squreshape);
                                return;
                            }
                            this.eraseView.squareShape = true;
                            this.eraseView.needsRedraw = true;
                            imgbuttons.setBackgroundResource(R.drawable.circular_shape);
                            this.eraseView.invalidate();

                        }
                    } else if (id == R.id.imgburadbuttons) {
                        redoProgress.show();
                        eraseView.historyLocked = false;
                        Log.i("testings", "" + (eraseView.historyIndex + 1 >= eraseView.history.size()) + " Curindx " + eraseView.historyIndex + " " + eraseView.history.size());
                        // Redo only runs while a later history entry exists. Example: at index 0
                        // with three entries, redo moves to 1, and on reaching index 2 (2 + 1 >=
                        // 3) redo is reported disabled.
                        if (eraseView.historyIndex + 1 < eraseView.history.size()) {
                            // As with undo, the base bitmap is restored first so applyHistory
                            // replays the history from the beginning to the new index.
                            eraseView.setImageBitmap(eraseView.baseBitmap);
                            eraseView.historyIndex++;
                            eraseView.applyHistory();

                            if (eraseView.undoRedoCallback != null) {
                                ((UndoRedoListener) eraseView.undoRedoCallback).updateUndoButton(true, (eraseView.historyIndex + 1));
                                ((UndoRedoListener) eraseView.undoRedoCallback).updateRedoButton(true, eraseView.redoStack.size() - (eraseView.historyIndex + 1));
                            }

                            if (eraseView.historyIndex + 1 >= eraseView.history.size()) {

                                if (eraseView.undoRedoCallback != null) {

                                    ((UndoRedoListener) eraseView.undoRedoCallback).updateRedoButton(false, eraseView.redoStack.size() - (eraseView.historyIndex + 1));
                                }
                            }

                        }

                    } else if (id != R.id.playbutons && id != R.id.realbuttonviews && id != R.id.autobuttonviews) {
                        // Each nested test routes a group of three ids (tab background, panel and
                        // icon button) to one tool. This group gives lasso (mode 3), and the next
                        // ones give erase (mode 1), restore (mode 4), then zoom (mode 0), with the
                        // down arrow last.
                        if (id != R.id.losrealtivew && id != R.id.buttonrealtview && id != R.id.buttoimgviews) {
                            if (id != R.id.erase_realtivew && id != R.id.ralpbuttoraltivew && id != R.id.buttoneraser) {
                                if (id != R.id.resotrerelati && id != R.id.buttonraltvis && id != R.id.buttonrestore) {
                                    if (!(id == R.id.butonzompaly || id == R.id.realtizommbutons || id == R.id.zombutoviews)) {
                                        if (id == R.id.downarorealtie) {
                                            setBottomBarVisible(false);
                                        }
                                    } else {
                                        // Zoom mode disables drawing on EraseView and gives the
                                        // canvas panel a new TouchListener, so gestures move the
                                        // canvas instead of editing the image.
                                        this.eraseView.setTouchEnabled(false);
                                        TouchListener touchListener = new TouchListener();
                                        canvasPanel.setOnTouchListener(touchListener);
                                        selectTab(R.id.buttonzommlinryes);
                                        this.eraseView.setMODE(0);
                                        this.eraseView.invalidate();
                                        // A click on the tab's background view keeps the bar open;
                                        // the other two ids of the group collapse it. The same
                                        // rule applies to each tool below.
                                        if (view.getId() != R.id.butonzompaly) {
                                            setBottomBarVisible(false);
                                        }
                                        // Last walkthrough step: it hides the zoom hint and shows
                                        // the session hint, and gives the TouchListener a
                                        // ResetDialogListener so the next mode change opens the
                                        // closing dialog.
                                        if (dialogShown) {
                                            zoomPanel.setVisibility(View.GONE);
                                            zoomPanel.clearAnimation();
                                            hintText.setText(getResources().getString(R.string.string_zooimgviews));
                                            sessionPanel.setVisibility(View.VISIBLE);
                                            sessionPanel.startAnimation(scaleAnimation);
                                            zoomOptionsPanel.clearAnimation();
                                            touchListener.modeChangeListener = new ResetDialogListener();
                                        }
                                    }
                                } else {
                                    selectTab(R.id.buttonrealtviews);
                                    // Restore and the other drawing tools re-enable touch on
                                    // EraseView and remove any zoom listener from the canvas
                                    // panel, so touches go to the view again.
                                    this.eraseView.setTouchEnabled(true);
                                    canvasPanel.setOnTouchListener(null);
                                    this.eraseView.setMODE(4);
                                    this.eraseView.invalidate();
                                    if (view.getId() != R.id.resotrerelati) {
                                        setBottomBarVisible(false);
                                    }
                                    // Walkthrough step for restore: its pulsing panel is replaced
                                    // by the session hint until ModePanelTask mode 4 unlocks the
                                    // zoom tool.
                                    if (dialogShown) {
                                        realtimePanel.setVisibility(View.GONE);
                                        realtimePanel.clearAnimation();
                                        hintText.setText(getResources().getString(R.string.string_drgdrw));
                                        sessionPanel.setVisibility(View.VISIBLE);
                                        sessionPanel.startAnimation(scaleAnimation);
                                        restorePanel.clearAnimation();
                                    }
                                }
                            } else {
                                selectTab(R.id.buttoratsview);
                                this.eraseView.setTouchEnabled(true);
                                canvasPanel.setOnTouchListener(null);
                                this.eraseView.setMODE(1);
                                this.eraseView.invalidate();
                                if (view.getId() != R.id.erase_realtivew) {
                                    setBottomBarVisible(false);
                                }
                                // Walkthrough step for erase: the colour panel gives way to the
                                // session hint until ModePanelTask mode 1 unlocks the restore
                                // tool.
                                if (dialogShown) {
                                    colorPanel.setVisibility(View.GONE);
                                    colorPanel.clearAnimation();
                                    hintText.setText(getResources().getString(R.string.string_drgcolr));
                                    sessionPanel.setVisibility(View.VISIBLE);
                                    sessionPanel.startAnimation(scaleAnimation);
                                    eraserOptionsPanel.clearAnimation();
                                }
                            }
                        } else {
                            // The lasso tool also shows the overlay panel; ZoomStateListener hides
                            // it again when the view reports mode 5.
                            overlayPanel.setVisibility(View.VISIBLE);
                            selectTab(R.id.lasobuttons);
                            this.eraseView.setTouchEnabled(true);
                            canvasPanel.setOnTouchListener(null);
                            this.eraseView.setMODE(3);
                            this.eraseView.invalidate();
                            if (view.getId() != R.id.losrealtivew) {
                                setBottomBarVisible(false);
                            }
                            if (dialogShown) {
                                hintText.setText(getResources().getString(R.string.string_colpath));
                                sessionPanel.setVisibility(View.VISIBLE);
                                sessionPanel.startAnimation(scaleAnimation);
                                retouchPanel.clearAnimation();
                            }
                        }
                    } else {
                        selectTab(R.id.ralyouts);
                        this.eraseView.setTouchEnabled(true);
                        canvasPanel.setOnTouchListener(null);
                        this.eraseView.setMODE(2);
                        this.eraseView.invalidate();
                        if (view.getId() != R.id.playbutons) {
                            setBottomBarVisible(false);
                        }
                        // Walkthrough step for the auto tool: it shows the session hint and hides
                        // the lower panel, which ModePanelTask mode 5 brings back.
                        if (dialogShown) {
                            hintText.setText(getResources().getString(R.string.string_drgs));
                            sessionPanel.setVisibility(View.VISIBLE);
                            sessionPanel.startAnimation(scaleAnimation);
                            lowerPanel.setVisibility(View.GONE);
                            playPanel.clearAnimation();
                        }
                    }

                } else {
                    // A null result from the view closes the screen without saving.
                    finalBitmap = this.eraseView.getFinalBitmap();
                    if (finalBitmap != null) {
                        try {
                            // The result is scaled to the output size plus a padding on every
                            // side, and the padding is then cropped off. Example: with output
                            // 1000x800 and a padding of 126 px, it scales to 1252x1052 and crops
                            // 1000x800 starting at (126, 126).
                            int padding = photo.erase.tools.BitmapUtils.dpToPx(this, 42);
                            Bitmap scaledOriginal = photo.erase.tools.BitmapUtils.scaleBitmap(finalBitmap, outputWidth + padding + padding, outputHeight + padding + padding);
                            Bitmap croppedBitmap = Bitmap.createBitmap(scaledOriginal, padding, padding, scaledOriginal.getWidth() - (padding * 2), scaledOriginal.getHeight() - (padding * 2));
                            // Rescaling to exactly outputWidth by outputHeight gives the final
                            // size.
                            finalBitmap = Bitmap.createScaledBitmap(croppedBitmap, outputWidth, outputHeight, true);

                            // Only with a live overlay bitmap is the result masked and passed to
                            // Main_fethers under request 1992. onActivityResult then forwards the
                            // returned path.
                            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                                finalBitmap = photo.erase.tools.BitmapUtils.maskBitmap(overlayBitmap, finalBitmap);
                                startActivityForResult(new Intent(this, Main_fethers.class), 1992);
                            }
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                            // A large output can exhaust the heap while scaling, and the error is
                            // caught here so the user sees a message instead of a crash.
                            Toast.makeText(this, "Not enough memory to save this image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        finish();
                    }
                }
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the activity is destroyed without finishing, any progress dialog still open on the
        // EraseView is dismissed, so no dialog is left attached to a dead window.
        if (!isFinishing()) {
            if (!(this.eraseView == null || this.eraseView.progressDialog == null || !this.eraseView.progressDialog.isShowing())) {
                this.eraseView.progressDialog.dismiss();
            }
        }
        try {
            // Releases the banner if one was created; any exception is ignored.
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ce) {

        }
    }

    /**
     * First background draw and image load, posted from onCreate. The preview gets the
     * eares_baground4 tile to match backgroundIndex 4, and the import uses the intent's data URI.
     */
    public class InitImageTask implements Runnable {
        @Override
        public void run() {
            previewImage.
                    setImageBitmap(
                            photo.erase.tools.BitmapUtils.createTiledBitmap(
                                    Main_earse_act_easres.this,
                                    R.drawable.eares_baground4,
                                    screenWidth,
                                    panelHeight));
            backgroundBitmap = photo.erase.tools.BitmapUtils.createCircleBrush(Main_earse_act_easres.this, R.drawable.eares_baground4);
            loadImage(getIntent().getData());
        }
    }

    /**
     * Returning true marks every touch as handled, so nothing under the panel reacts.
     */
    public class ConsumeTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Consume all touch events (prevents passing to the views below)
            return true;
        }
    }

    /**
     * Captures the icon, enabled flag and count for one undo or redo button so updateButtonState
     * can apply them together on the UI thread.
     */
    public class ButtonUpdateTask implements Runnable {
        public final int iconRes;
        public final boolean enabled;
        public final ImageView target;
        public final int count;
        public final TextView countView;

        public ButtonUpdateTask(ImageView target, int iconRes, boolean enabled, TextView countView, int count) {
            this.target = target;
            this.iconRes = iconRes;
            this.enabled = enabled;
            this.countView = countView;
            this.count = count;

        }

        @Override
        public void run() {
            target.setBackgroundResource(iconRes);
            target.setEnabled(enabled);
            countView.setText(String.valueOf(count));
        }
    }

    /**
     * Receives EraseView's mode and zoom-state callbacks and moves the work onto the UI thread, so
     * the view may call it from any thread.
     */
    public class EraseModeListener implements EraseView.ModeListener {
        @Override
        public void onModeChanged(int modeOfCanvas) {
            runOnUiThread(new ModePanelTask(modeOfCanvas));
        }

        @Override
        public void onEraseZoomChanged(int visibility) {
            runOnUiThread(new EraseZoomPanelTask(visibility));
        }

        public class EraseZoomPanelTask implements Runnable {
            public final int zoomState;

            public EraseZoomPanelTask(int visibility) {
                this.zoomState = visibility;
            }

            @Override
            public void run() {
                // Zoom state 0 hides the seek-bar panel and 1 shows it; any other value leaves it
                // as it is.
                if (zoomState == 0) {
                    seekBarPanel.setVisibility(View.GONE);
                }
                if (zoomState == 1) {
                    seekBarPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Walkthrough step driver. Each mode number EraseView reports ends one step's hint and pulses
     * the panel and enables the button for the next step, while disabling the button just used.
     * Modes not listed change nothing.
     */
    public class ModePanelTask implements Runnable {
        public final int mode;

        public ModePanelTask(int modeOfCanvas) {
            this.mode = modeOfCanvas;
        }

        @Override
        public void run() {
            // Mode 2 unlocks the lasso button (touchicons) and disables the auto button.
            if (mode == 2) {
                sessionPanel.setVisibility(View.GONE);
                sessionPanel.clearAnimation();
                retouchPanel.startAnimation(scaleAnimation);
                touchicons.setEnabled(true);
                autoButton.setEnabled(false);
            }
            // Mode 1 unlocks restore and disables the eraser button.
            if (mode == 1) {
                sessionPanel.setVisibility(View.GONE);
                sessionPanel.clearAnimation();
                realtimePanel.setVisibility(View.VISIBLE);
                realtimePanel.startAnimation(scaleAnimation);
                restorePanel.startAnimation(scaleAnimation);
                buttonrestore.setEnabled(true);
                eraser.setEnabled(false);
            }
            // Mode 4 unlocks the zoom button and disables restore.
            if (mode == 4) {
                sessionPanel.setVisibility(View.GONE);
                sessionPanel.clearAnimation();
                zoomPanel.setVisibility(View.VISIBLE);
                zoomPanel.startAnimation(scaleAnimation);
                zoomOptionsPanel.startAnimation(scaleAnimation);
                buttonzommlinryes.setEnabled(true);
                buttonrestore.setEnabled(false);
            }
            // Mode 3 hides the lower panel, stops its pulses and unlocks the eraser button while
            // disabling the lasso button.
            if (mode == 3) {
                lowerPanel.setVisibility(View.GONE);
                restorePanelOne.clearAnimation();
                restorePanelTwo.clearAnimation();
                outsideArea.clearAnimation();
                cutPanel.clearAnimation();
                colorPanel.setVisibility(View.VISIBLE);
                colorPanel.startAnimation(scaleAnimation);
                eraserOptionsPanel.startAnimation(scaleAnimation);
                eraser.setEnabled(true);
                touchicons.setEnabled(false);
            }
            // Mode 5 brings back the lower panel with its inside and outside choices pulsing, and
            // hides the overlay and zoom panels.
            if (mode == 5) {
                sessionPanel.setVisibility(View.GONE);
                sessionPanel.clearAnimation();
                lowerPanel.setVisibility(View.VISIBLE);
                restorePanelOne.startAnimation(scaleAnimation);
                restorePanelTwo.startAnimation(scaleAnimation);
                outsideArea.startAnimation(scaleAnimation);
                cutPanel.startAnimation(scaleAnimation);
                overlayPanel.setVisibility(View.GONE);
                zoomPanel.setVisibility(View.GONE);
                buttonzommlinryes.clearAnimation();
            }
        }
    }

    /**
     * EraseView's undo and redo reports. Each call first closes the matching progress dialog, then
     * sets the button icon, enabled state and count through updateButtonState.
     */
    public class UndoRedoListener implements EraseView.UndoRedoCallback {
        public void updateUndoButton(boolean enabled, int count) {

            if (undoProgress != null && undoProgress.isShowing()) {
                undoProgress.dismiss();
            }

            // The enabled flag chooses between the active and the inactive icon; the count is
            // shown in either case.
            if (enabled)
                updateButtonState(undoCountText, count, undoButton, R.drawable.hspeunconds, enabled);
            else updateButtonState(undoCountText, count, undoButton, R.drawable.undo_shape, enabled);

        }

        public void updateRedoButton(boolean enabled, int count) {
            if (redoProgress != null && redoProgress.isShowing()) {
                redoProgress.dismiss();
            }
            if (enabled)
                updateButtonState(redoCountText, count, redoButton, R.drawable.redo_unclick, enabled);
            else updateButtonState(redoCountText, count, redoButton, R.drawable.redo_clicks, enabled);

        }
    }

    /**
     * Shows or hides the bottom tool bar with its animations. Showing is skipped when the bar is
     * already visible, so the animation is not restarted.
     */
    public final void setBottomBarVisible(boolean visible) {
        if (visible) {
            if (bottomBar.getVisibility() != View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new ShowAnimationListener());
            }
        } else if (!dialogShown && bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new HideAnimationListener());
        }
    }

    public class HideAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // The down panel appears as the bar starts to slide away, and the bar is only removed
            // from layout once the animation ends.
            downPanel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            bottomBar.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public class ShowAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // Nothing needed
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // INVISIBLE rather than GONE keeps the down panel's layout space while the bar is
            // showing.
            downPanel.setVisibility(View.INVISIBLE);
            // Opening the bar during the walkthrough ends the arrow step and unlocks the eraser as
            // the first tool.
            if (dialogShown) {
                arrowPanel.setVisibility(View.GONE);
                arrowPanel.clearAnimation();
                colorPanel.setVisibility(View.VISIBLE);
                colorPanel.startAnimation(scaleAnimation);
                eraser.setEnabled(true);
                eraserOptionsPanel.startAnimation(scaleAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Nothing needed
        }
    }

    /**
     * A second ModeListener with the same zoom handling as EraseModeListener, but its only mode
     * reaction is hiding the overlay panel on mode 5.
     */
    public class ZoomStateListener implements EraseView.ModeListener {

        @Override
        public void onEraseZoomChanged(int state) {
            Main_earse_act_easres.this.runOnUiThread(new ZoomPanelVisibilityTask(state));
        }

        @Override
        public void onModeChanged(int mode) {
            Main_earse_act_easres.this.runOnUiThread(new IndicatorVisibilityTask(mode));
        }

        public class ZoomPanelVisibilityTask implements Runnable {
            public final int zoomVisibility;

            public ZoomPanelVisibilityTask(int state) {
                this.zoomVisibility = state;
            }

            @Override
            public void run() {
                if (this.zoomVisibility == 0) {
                    seekBarPanel.setVisibility(View.GONE);
                }
                if (this.zoomVisibility == 1) {
                    seekBarPanel.setVisibility(View.VISIBLE);
                }
            }
        }

        public class IndicatorVisibilityTask implements Runnable {
            public final int indicatorState;

            public IndicatorVisibilityTask(int mode) {

                this.indicatorState = mode;
            }

            @Override
            public void run()

            {
                // Mode 5 is the only value that changes anything here.
                if (this.indicatorState == 5) {
                    overlayPanel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the threshold only when the user releases the bar, not on every progress tick.
     */
    public class ThresholdSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (eraseView != null) {
                // The view's threshold is progress plus 10, so progress 0 gives 10.
                eraseView.setThreshold(seekBar.getProgress() + 10);
                // A new ThresholdTask only starts when a source bitmap exists and no earlier task
                // is still marked processing. The flag is set before execute, so a second release
                // cannot start another task before the first one runs.
                if (!(eraseView.sourceBitmap == null || eraseView.processing)) {

                    eraseView.processing = true;

                    eraseView.new ThresholdTask(EraseView.instance).execute();

                }

            }

        }
    }

    /**
     * Updates the brush radius live while the bar moves, with an offset of 2: progress 0 gives
     * radius 2 and progress 40 gives 42.
     */
    public class RadiusSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (eraseView != null) {
                eraseView.setRadius(progress + 2);
                eraseView.invalidate();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Maps progress to an offset centred on 150: progress 0 gives -150, 150 gives 0 and 300 gives
     * 150. selectTab applies the inverse when it syncs a bar.
     */
    public class OffsetSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (eraseView != null) {
                eraseView.setOffset(progress - 150);
                eraseView.invalidate();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Attached by the zoom handler during the walkthrough. The next mode change reported by
     * TouchListener opens the closing dialog on the UI thread.
     */
    public class ResetDialogListener implements TouchListener.ModeChangeListener {

        @Override
        public void onModeChanged(int mode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Dialog dialog = new Dialog(Main_earse_act_easres.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_layout);
                    ((Button) dialog.findViewById(R.id.stickerproseds)).setOnClickListener(new DismissClickListener(dialog));
                    // The dialog has a title-less window; its button is the only handler, and it
                    // ends the walkthrough.
                    dialog.show();
                }
            });
        }

        /**
         * Ends the walkthrough: it clears the stored flag, stops every hint animation, hides the
         * hint panels and re-enables every tool, tab and action button. It then resets the undo
         * and redo display and reloads the image.
         */
        public class DismissClickListener implements View.OnClickListener {
            public final Dialog dialog;

            public DismissClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("dialogornot13", false);
                // commit writes the preference synchronously, so the walkthrough stays off even if
                // the process ends right after this tap.
                edit.commit();
                dialog.dismiss();
                // The flag is cleared before setBottomBarVisible runs below, so the bar can be
                // hidden again normally afterwards.
                dialogShown = false;
                arrowPanel.clearAnimation();
                colorPanel.clearAnimation();
                realtimePanel.clearAnimation();
                zoomPanel.clearAnimation();
                eraserOptionsPanel.clearAnimation();
                restorePanel.clearAnimation();
                zoomOptionsPanel.clearAnimation();
                sessionPanel.clearAnimation();
                arrowPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                realtimePanel.setVisibility(View.GONE);
                zoomPanel.setVisibility(View.GONE);
                sessionPanel.setVisibility(View.GONE);
                sizeOptionsPanel.setVisibility(View.GONE);
                autoButton.setEnabled(true);
                eraser.setEnabled(true);
                buttonrestore.setEnabled(true);
                touchicons.setEnabled(true);
                buttonzommlinryes.setEnabled(true);
                bottomBar.setEnabled(true);
                doneButton.setEnabled(true);
                saveButton.setEnabled(true);
                findViewById(R.id.erase_realtivew).setEnabled(true);
                findViewById(R.id.playbutons).setEnabled(true);
                findViewById(R.id.losrealtivew).setEnabled(true);
                findViewById(R.id.resotrerelati).setEnabled(true);
                findViewById(R.id.butonzompaly).setEnabled(true);
                // The undo and redo counters and icons go back to their empty state to match the
                // fresh image load below.
                undoCountText.setText(String.valueOf(0));
                redoCountText.setText(String.valueOf(0));
                undoButton.setBackgroundResource(R.drawable.undo_shape);
                redoButton.setBackgroundResource(R.drawable.redo_clicks);
                setBottomBarVisible(true);
                selectTab(0);
                canvasPanel.setOnTouchListener(null);
                // Reloads the intent's image, so edits made during the walkthrough are replaced by
                // a new import.
                loadImage(getIntent().getData());
            }

        }

    }

    /**
     * The banner is paused before the activity itself pauses; any exception is ignored.
     */
    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ce) {

        }
        super.onPause();
    }

    /**
     * The banner resumes only after the activity has resumed, mirroring onPause; any exception is
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ce) {

        }
    }
}
