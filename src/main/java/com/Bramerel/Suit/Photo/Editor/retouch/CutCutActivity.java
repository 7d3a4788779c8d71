/*
 * Lets the user cut part of a photo away by drawing over it. init copies originalBitmap into
 * workingBitmap, which the TouchImageView shows and maskCanvas draws into. BrushTouchListener maps
 * each touch into bitmap coordinates and either paints transparent strokes (eraseMode) or repaints
 * from inputBitmap through a shader (restoreMode). After each stroke that reached the bitmap, it
 * pushes a copy of workingBitmap onto undoStack. Pixels with alpha 150 act as a preview mark:
 * restoreMaskPixels turns transparent pixels into marked ones, and clearAlphaPixels and
 * getCutBitmap clear them again. Two background tasks take the result out: SaveImageTask writes a
 * PNG to the public Pictures folder and has it media-scanned, while ApplyCutTask optionally crops
 * to the non-empty area, hands the bitmap over in GlobalAppData.cutResult and finishes with
 * RESULT_OK.
 */
package com.Bramerel.Suit.Photo.Editor.retouch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.RequestConfiguration;

import cutout.ui.BitmapLoader;
import cutout.ui.BrushModeClickListener;
import cutout.ui.BrushSizeSeekListener;
import cutout.ui.ClearModeClickListener;
import cutout.ui.CustomAdDialog;
import cutout.ui.CutCutAlertDialog;
import cutout.ui.PhotoModeClickListener;
import cutout.ui.ProcessingDialog;
import cutout.ui.ProgressSeekListener;
import cutout.ui.RedoClickListener;
import cutout.ui.ResetModeClickListener;
import cutout.ui.TouchModeListener;
import cutout.ui.UndoClickListener;

import com.Bramerel.Suit.Photo.Editor.R;
import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import banner.AdRequest;
import banner.AdSize;
import banner.BannerAdView;

import base.BaseActivity;

import adinit.AdInitListener;
import adinit.AdInitStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import adsetup.AdsSetup;

import utils.AppUtils;
import utils.DisplayUtils;

public class CutCutActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    public BrushImageView brushView;
    public TextView brushSizeLabel;
    public View backButton;
    public View saveButton;
    public View transparentBg;
    /**
     * Canvas over workingBitmap, created in init; every brush stroke is drawn through it, so edits
     * land directly in the displayed bitmap.
     */
    public Canvas maskCanvas;
    public float touchX;
    public float touchY;
    public CutCutAlertDialog exitDialog;
    public ProcessingDialog processingDialog;
    public Path currentPath;
    /**
     * Reset to false on ACTION_DOWN and set once a move lands inside the bitmap; only then does
     * ACTION_UP record an undo entry.
     */
    public boolean hasDrawn;
    public View undoButton;
    public View redoButton;
    public int imageHeight;
    public RelativeLayout mainLayout;
    public int imageWidth;
    public Point screenSize;
    public int pixelWidth;
    public Bitmap inputBitmap;
    /**
     * ARGB values of inputBitmap, filled in init and read by restoreMaskPixels to give marked
     * pixels their original colour.
     */
    public int[] originalPixels;
    public int pixelHeight;
    public FrameLayout adViewContainer;
    public String imagePath;
    public BannerAdView bannerAdView;
    public Dialog applyDialog;
    /**
     * The tool the user picked (eraseMode, restoreMode, zoomMode or idleMode); with value 0
     * BrushTouchListener consumes touches without acting on them.
     */
    public int mode;
    public Bitmap originalBitmap;
    public Paint maskPaint;
    public SeekBar brushSeekBar;
    public SeekBar offsetSeekBar;
    public View showOriginalButton;
    public TouchImageView imageView;
    public TextView redoCountText;
    public TextView undoCountText;
    /**
     * Stroke width in bitmap pixels for the current gesture: brushRadius divided by the zoom at
     * ACTION_DOWN, e.g. radius 100 at zoom 2 gives 50.
     */
    public int brushPixelSize;
    public String savedPath;
    public ProgressDialog saveDialog;
    public FrameLayout adContainer;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public View recyclerContainer;
    /**
     * Mutable ARGB copy of originalBitmap that holds every edit; undo and redo entries are copies
     * of it.
     */
    public Bitmap workingBitmap;
    /**
     * Mode codes shared by mode and currentMode: 5 idle, 1 erase, 4 zoom, 3 restore; currentMode
     * also uses 0 for a multi-touch gesture or a finished stroke.
     */
    public int idleMode = 5;
    /**
     * Raw seek bar progress for the brush; scaled by density in onCreate (10 at density 3 becomes
     * 30) and rewritten by setBrushSize outside zoom mode.
     */
    public int brushSize = 10;
    public int eraseMode = 1;
    public int zoomMode = 4;
    /**
     * Bounds used by setBrushSize: 50 to 180 outside zoom mode, 60 to 140 in zoom mode.
     */
    public float maxBrushSize = 180.0f;
    public float maxZoomBrushSize = 140.0f;
    public int maxProgress = 100;
    public float minBrushSize = 50.0f;
    public float minZoomBrushSize = 60.0f;
    public int eraseBrushSize = 30;
    /**
     * Mode of the gesture in progress, copied from mode on ACTION_DOWN; when it is 0, moves paint
     * nothing until the next ACTION_DOWN.
     */
    public int currentMode = 1;
    public int restoreBrushSize = 6;
    // alpha value that marks removed pixels still shown as a preview
    public short alphaThreshold = 150;
    public int restoreMode = 3;
    /**
     * Brush width on screen in pixels, set by setBrushSize; the cursor uses half of it as its
     * radius, and strokes use it divided by the zoom.
     */
    public float brushRadius = 50.0f;
    /**
     * One entry per recorded stroke, holding that stroke's brushPixelSize.
     */
    public Vector<Integer> brushSizeHistory = new Vector<>();
    public float density = 1.0f;
    /**
     * Screen pixels subtracted from each touch's y before mapping, so the painted point sits that
     * far above the finger.
     */
    public int offsetY = 80;
    public int thresholdLimit;
    /**
     * Copies of workingBitmap as it stood after each recorded stroke, oldest at index 0;
     * clearRedoStack and destroyBitmaps recycle what they pop.
     */
    public Stack<Bitmap> undoStack = new Stack<>();
    public Stack<Bitmap> redoStack = new Stack<>();
    public Vector<Integer> redoBrushSizes = new Vector<>();
    public ArrayList<Path> pathHistory = new ArrayList<>();
    /**
     * Cap on undo entries: at this size the oldest entry is removed before a push, so the touch
     * listener's push never grows the stack past 30.
     */
    public int historyLimit = 30;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Switches to the erase brush. It hides the colour picker, sets mode and the brush view to
     * eraseMode, and re-applies brushSize so brushRadius uses the non-zoom formula. It also turns
     * alpha-150 preview pixels back to fully transparent. Any exception is swallowed, which can
     * leave the panel partly updated.
     */
    public static void showBrushPanel(CutCutActivity demoActivity) {
        try {
            demoActivity.recyclerContainer.setVisibility(View.GONE);
            demoActivity.mode = demoActivity.eraseMode;
            demoActivity.brushView.setMODE(demoActivity.mode);
            demoActivity.brushSizeLabel.setText("Brush size");
            demoActivity.setBrushSize(demoActivity.brushSize);
            demoActivity.brushSeekBar.setProgress(demoActivity.brushSize);
            demoActivity.clearAlphaPixels();
            demoActivity.showOriginalButton.setVisibility(View.INVISIBLE);
        } catch (Exception unused) {
        }
    }

    /**
     * Writes getCutBitmap() as a PNG at quality 100, named after the current time in milliseconds,
     * under a folder in the public Pictures directory. Returns the full path, or an empty string
     * when compress reports failure or the stream can't be opened or written.
     */
    public static String saveCutPhoto(CutCutActivity demoActivity) throws InterruptedException {
        String str = "";

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo suit photo");

        // If mkdirs fails, opening the stream below throws FileNotFoundException, and the method
        // returns the empty string.
        if (!file.exists()) {
            Log.d("TAG", "Folder doesn't exist, creating it...");
            boolean result = file.mkdirs();
            Log.d("TAG", "Folder creation " + (result ? "success" : "failed"));
        } else {
            Log.d("TAG", "Folder already exists.");
        }
        String string = file + "/" + System.currentTimeMillis() + ".png";
        try (OutputStream fos = new FileOutputStream(string)) {
            boolean written = demoActivity.getCutBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            // str stays empty unless compress returned true; SaveImageTask tests exactly that
            // empty value.
            if (written) str = string;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    // Clears the pixels that were marked as removed
    public Bitmap clearAlphaPixels() {
        // The size fields are reset from workingBitmap at the start; getCutBitmap and
        // restoreMaskPixels do the same, so each of the three reads current dimensions.
        this.imageWidth = this.workingBitmap.getWidth();
        this.imageHeight = this.workingBitmap.getHeight();
        int[] pixels = new int[(this.workingBitmap.getWidth() * this.workingBitmap.getHeight())];
        this.workingBitmap.getPixels(pixels, 0, this.workingBitmap.getWidth(), 0, 0, this.workingBitmap.getWidth(), this.workingBitmap.getHeight());
        this.pixelWidth = this.imageWidth;
        this.pixelHeight = this.imageHeight;
        for (int y = 0; y < this.pixelHeight; y++) {
            for (int x = 0; x < this.pixelWidth; x++) {
                int index = (this.imageWidth * y) + x;
                // Only an alpha of exactly 150 (0x96) matches: 0x96FF0000 becomes 0, while a pixel
                // with alpha 149 or 255 stays as it is.
                if (((pixels[index] >> 24) & 255) == this.alphaThreshold) {
                    pixels[index] = 0;
                }
            }
        }
        // The edited array goes back into workingBitmap in place and the view is invalidated so
        // the change shows at once; the returned bitmap is workingBitmap itself.
        this.workingBitmap.setPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
        this.imageView.invalidate();
        return this.workingBitmap;
    }

    /**
     * Enables each button only while its stack has entries and dims it to 30% alpha otherwise;
     * counts show as numbers, or blank at zero. It has to run after every stack change, as the
     * touch listener does after each recorded stroke.
     */
    public final void updateUndoRedoUi() {
        if (this.undoStack.size() > 0) {
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
        } else {
            this.undoButton.setEnabled(false);
            this.undoButton.setAlpha(0.3f);
        }
        int undoCount = this.undoStack.size();
        this.undoCountText.setText(undoCount > 0 ? String.valueOf(undoCount) : "");
        if (this.redoStack.size() > 0) {
            this.redoButton.setEnabled(true);
            this.redoButton.setAlpha(1.0f);
        } else {
            this.redoButton.setEnabled(false);
            this.redoButton.setAlpha(0.3f);
        }
        int redoCount = this.redoStack.size();
        this.redoCountText.setText(redoCount > 0 ? String.valueOf(redoCount) : "");
    }

    // Shows fully transparent pixels again as marked pixels with their original colour
    public void restoreMaskPixels() {
        this.imageWidth = this.workingBitmap.getWidth();
        this.imageHeight = this.workingBitmap.getHeight();
        int[] pixels = new int[(this.workingBitmap.getWidth() * this.workingBitmap.getHeight())];
        this.workingBitmap.getPixels(pixels, 0, this.workingBitmap.getWidth(), 0, 0, this.workingBitmap.getWidth(), this.workingBitmap.getHeight());
        this.pixelWidth = this.imageWidth;
        this.pixelHeight = this.imageHeight;
        for (int y = 0; y < this.pixelHeight; y++) {
            for (int x = 0; x < this.pixelWidth; x++) {
                int index = (this.imageWidth * y) + x;
                int alpha = (pixels[index] >> 24) & 255;
                // originalPixels is indexed with workingBitmap's width as row stride, so
                // inputBitmap must have the same size as workingBitmap for the index to pick the
                // matching pixel.
                int original = this.originalPixels[index];
                int red = (original >> 16) & 255;
                int green = (original >> 8) & 255;
                int blue = original & 255;
                // Only fully transparent pixels change. For example, original 0xFF336699 becomes
                // 0x96336699: same colour, alpha 150, so clearAlphaPixels can find it again. 150
                // << 24 sets the top byte to 0x96 and yields a negative int, which is how ARGB
                // stores alpha of 128 or more.
                if (alpha == 0) {
                    pixels[index] = (red << 16) | (green << 8) | blue | (this.alphaThreshold << 24);
                }
            }
        }
        this.workingBitmap.setPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
        this.imageView.invalidate();
    }

    /**
     * Pops and recycles every redo bitmap, so nothing else may still reference them; called when a
     * new stroke makes redo entries obsolete and from destroyBitmaps.
     */
    public final void clearRedoStack() {
        while (!this.redoStack.empty()) {
            this.redoStack.pop().recycle();
        }
    }

    /**
     * Prepares editing once the bitmaps are loaded: originalBitmap and inputBitmap must already be
     * set. Because it changes views and dismisses processingDialog, it has to run on the main
     * thread.
     */
    public void init() {

        Log.d("Imagetest", "orginalWidth : " + this.originalBitmap.getWidth() + " orginalHeight  " + this.originalBitmap.getHeight());
        this.maskCanvas = null;
        // ARGB_8888 gives workingBitmap an alpha channel for erasing; it gets originalBitmap's
        // size and the canvas then draws the original onto it.
        this.workingBitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.workingBitmap);
        this.maskCanvas = canvas;
        canvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        this.imageView.setImageBitmap(this.workingBitmap);
        // Starts at about 0.9 zoom, centred on the middle of the image.
        this.imageView.setZoom(0.8999999761581421d, 0.5f, 0.5f, true);
        int[] pixels = new int[(this.inputBitmap.getWidth() * this.inputBitmap.getHeight())];
        this.originalPixels = pixels;
        this.inputBitmap.getPixels(pixels, 0, this.inputBitmap.getWidth(), 0, 0, this.inputBitmap.getWidth(), this.inputBitmap.getHeight());
        // Stroke bookkeeping from an earlier load is dropped; the undo and redo stacks are left as
        // they are.
        this.brushSizeHistory.clear();
        this.pathHistory.clear();
        this.redoBrushSizes.clear();
        this.imageView.setPan(false);
        this.brushView.invalidate();
        this.processingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cutcut);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.imagePath = getIntent().getStringExtra("path");
        try {
            // Ads are set up only when the device is online, and any exception from this block is
            // swallowed so the editor still opens.
            if (AppUtils.isOnline(getApplicationContext())) {
                AdsSetup.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus initializationStatus) {
                    }
                });

                final List<String> testDeviceIds = new ArrayList<>();
                final RequestConfiguration configuration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds).build();
                AdsSetup.setRequestConfiguration(configuration);
                adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // Posting to the container runs the setup after it has been laid out, so getWidth
                // can return its real size.
                adViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerAdView = new BannerAdView(CutCutActivity.this);
                        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(bannerAdView);

                        DisplayMetrics outMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());

                        float screenDensity = outMetrics.density;

                        // Adaptive banner width in dp is the container width in pixels (or the
                        // screen width if it is still 0) divided by density; e.g. 1080 px at
                        // density 2.75 gives 392 dp.
                        float adWidthPixels = adViewContainer.getWidth();
                        if (adWidthPixels == 0.0f) {
                            adWidthPixels = (float) outMetrics.widthPixels;
                        }

                        int adWidth = (int) (adWidthPixels / screenDensity);

                        AdSize adSize = AdSize.getAdaptiveSize(CutCutActivity.this, adWidth);
                        bannerAdView.setAdSize(adSize);

                        AdRequest.Builder builder = new AdRequest.Builder();
                        AdRequest request = new AdRequest(builder);
                        bannerAdView.loadAd(request);
                    }
                });
            }
        } catch (Exception e) {

        }


        this.redoButton = findViewById(R.id.btn_redo);
        this.undoButton = findViewById(R.id.btn_undo);
        this.redoCountText = (TextView) findViewById(R.id.tv_redo);
        this.undoCountText = (TextView) findViewById(R.id.tv_undo);
        this.saveButton = findViewById(R.id.btn_save);
        this.showOriginalButton = findViewById(R.id.show_original_btn);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_container);
        this.density = getResources().getDisplayMetrics().density;
        // Converts the starting brush size to pixels: density 3 turns 10 into 30, used below as
        // the seek bar's starting progress.
        this.brushSize = (int) (this.brushSize * this.density);
        recyclerContainer = findViewById(R.id.recycler_container);
        transparentBg = findViewById(R.id.transparent_bg);
        // consumes clicks on the transparent background
        transparentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        backButton = findViewById(R.id.back_button);
        // The on-screen back button opens CutCutAlertDialog instead of finishing directly; the
        // system back key still goes through onBackPressed.
        backButton.setOnClickListener((view) -> {
            exitDialog = new CutCutAlertDialog(this, this, "YES", "NO,THANKS", true);
            exitDialog.show();
        });


        // Collects one stroke's points in bitmap coordinates; the touch listener replaces it after
        // each recorded stroke.
        currentPath = new Path();


        Display mDisplay = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        mDisplay.getSize(screenSize);

        // Shown until init finishes with the loaded bitmaps.
        processingDialog = new ProcessingDialog(this, "Processing...");
        processingDialog.show();
        imageView = (TouchImageView) findViewById(R.id.touchImageview);
        brushView = (BrushImageView) findViewById(R.id.brushView);
        imageView.setOnTouchListener(new BrushTouchListener());
        brushSizeLabel = (TextView) findViewById(R.id.brushsize_or_threshold);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;


        this.undoButton.setOnClickListener(new UndoClickListener(this));
        this.redoButton.setOnClickListener(new RedoClickListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        imageView.setOnTouchListener(new BrushTouchListener());

        brushSeekBar = (SeekBar) findViewById(R.id.seekbar);
        brushSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        this.offsetSeekBar = (SeekBar) findViewById(R.id.seekbarOffset);
        offsetSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));
        this.showOriginalButton.setOnTouchListener(new TouchModeListener(this));
        // Starts the offset seek bar at 80, the same as offsetY's initial value.
        this.offsetSeekBar.setProgress(80);
        // mode is still 0 here, so setBrushSize takes the non-zoom formula and keeps brushSize as
        // the progress.
        setBrushSize(this.brushSize);
        this.brushSeekBar.setProgress(this.brushSize);

        brushSizeLabel.setText("Threshold \n color");


        // Starts idle: a single finger then only moves the cursor, without painting, until a tool
        // is chosen.
        brushView.setMODE(idleMode);
        this.mode = idleMode;
        // Loading runs off the main thread while processingDialog is showing.
        Thread thread = new Thread(new BitmapLoader(this));
        thread.start();

        Point point = this.screenSize;
        // Places the brush cursor at the screen centre before the first touch.
        updateBrushCursor(point.x / 2, point.y / 2);

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recycler_view_color_picker);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the colour list scrolls sideways.
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, 0, false));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(colorPickerAdapter);
        colorPickerAdapter.listener = new ColorPickListener(this);


        ImageView cpickerBrush = (ImageView) findViewById(R.id.imageView_Erase);
        TextView textMagicEraser = (TextView) findViewById(R.id.tvTitle_Erase);
        ImageView restore = (ImageView) findViewById(R.id.imageView_Restore);
        TextView textManualEraser = (TextView) findViewById(R.id.tvTitle_Restore);
        ImageView cpickerZoom = (ImageView) findViewById(R.id.imageView_Zoom);
        TextView txtZoom = (TextView) findViewById(R.id.tvTitle_Zoom);
        ImageView reset = (ImageView) findViewById(R.id.imageView_Background);
        TextView textReset = (TextView) findViewById(R.id.tvTitle_Background);
        ImageView save = (ImageView) findViewById(R.id.imageView_save);
        TextView textsave = (TextView) findViewById(R.id.tvTitle_save);

        findViewById(R.id.lin_Erase).setOnClickListener(new BrushModeClickListener(this));
        findViewById(R.id.lin_Restore).setOnClickListener(new PhotoModeClickListener(this));
        findViewById(R.id.lin_Zoom).setOnClickListener(new ClearModeClickListener(this));
        findViewById(R.id.lin_save).setOnClickListener(new SaveLinearClickListener(this));
        findViewById(R.id.lin_Background).setOnClickListener(new ResetModeClickListener(this));

        adContainer.setVisibility(View.VISIBLE);

        Paint paint = new Paint();
        this.maskPaint = paint;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        this.maskPaint.setColor(Color.RED);
        this.maskPaint.setStyle(Paint.Style.STROKE);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStrokeJoin(Paint.Join.ROUND);
        this.maskPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public void onDestroy() {
        // Releases the banner and every bitmap; exceptions are logged rather than thrown, and one
        // from the banner skips destroyBitmaps.
        super.onDestroy();
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }
            destroyBitmaps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            // bannerAdView is null while offline or before the posted runnable has run, hence the
            // check; pausing happens before super.onPause, and resuming after super.onResume.
            if (bannerAdView != null) {
                bannerAdView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Recycles originalBitmap, inputBitmap and all undo and redo bitmaps, then sets both stacks to
     * null. After this, a stroke or updateUndoRedoUi would hit a null stack, so it must be the
     * last use of them.
     */
    public final void destroyBitmaps() {
        try {
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            if (inputBitmap != null) {
                inputBitmap.recycle();
                inputBitmap = null;
            }
            // Clear stacks of bitmaps to avoid memory leaks
            while (!undoStack.empty()) {
                undoStack.pop().recycle();
            }
            clearRedoStack();
            undoStack = null;
            redoStack = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns a copy with the marked pixels cleared while in restore mode, otherwise the working bitmap itself
    public Bitmap getCutBitmap() {
        // Outside restore mode the caller receives workingBitmap itself, so later edits or
        // recycling of it affect what the caller holds.
        if (mode != restoreMode) {
            return this.workingBitmap;
        }
        // Same scan as clearAlphaPixels, but the cleared array goes into a new bitmap;
        // workingBitmap keeps its preview marks.
        this.imageWidth = this.workingBitmap.getWidth();
        this.imageHeight = this.workingBitmap.getHeight();
        int[] pixels = new int[(this.workingBitmap.getWidth() * this.workingBitmap.getHeight())];
        this.workingBitmap.getPixels(pixels, 0, this.workingBitmap.getWidth(), 0, 0, this.workingBitmap.getWidth(), this.workingBitmap.getHeight());
        this.pixelWidth = this.imageWidth;
        this.pixelHeight = this.imageHeight;
        for (int y = 0; y < this.pixelHeight; y++) {
            for (int x = 0; x < this.pixelWidth; x++) {
                int index = (this.imageWidth * y) + x;
                if (((pixels[index] >> 24) & 255) == this.alphaThreshold) {
                    pixels[index] = 0;
                }
            }
        }
        Bitmap cutBitmap = Bitmap.createBitmap(this.workingBitmap.getWidth(), this.workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        cutBitmap.setPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
        return cutBitmap;
    }

    /**
     * Turns seek bar progress into brushRadius and resizes the cursor; the formula depends on mode
     * at call time, so mode must be set before calling.
     */
    public void setBrushSize(int progress) {
        if (mode == zoomMode) {
            // Zoom mode maps progress linearly onto 60..140 with no density factor: progress 0
            // gives 60 and progress 140 gives 60 + (80 / 140) * 140 = 140.
            this.brushRadius = (((this.maxZoomBrushSize - this.minZoomBrushSize) / this.maxZoomBrushSize) * progress) + this.minZoomBrushSize;
        } else {
            // Other modes scale by density too: at progress 100 and density 2, radius = 50 + (130 /
            // 180) * 100 * 2, about 194. brushSize keeps the raw progress so it can be restored to
            // the seek bar.
            this.brushRadius = (((this.maxBrushSize - this.minBrushSize) / this.maxBrushSize) * progress * this.density) + this.minBrushSize;
            this.brushSize = progress;
        }
        BrushImageView brushImageView = this.brushView;
        // Half of brushRadius is the cursor radius, so the cursor's diameter on screen equals a
        // stroke's width, which is brushRadius/zoom in bitmap pixels shown at that zoom.
        brushImageView.radius = this.brushRadius / 2.0f;
        brushImageView.invalidate();
    }


    /**
     * Copies offsetY, the centre and half of brushRadius into the brush view and redraws it; it
     * receives raw screen coordinates, before offset, translation and zoom are applied.
     */
    public void updateBrushCursor(float x, float y) {
        BrushImageView brushImageView = this.brushView;
        brushImageView.offset = offsetY;
        brushImageView.centerX = x;
        brushImageView.centerY = y;
        brushImageView.radius = this.brushRadius / 2.0f;
        brushImageView.invalidate();
    }

    /**
     * Applies the cut in the background and passes it on only through GlobalAppData.cutResult;
     * each path of doInBackground returns frst, which onPostExecute doesn't read.
     */
    public class ApplyCutTask extends AsyncTask<String, String, String> {
        public String frst = "Exception Caught";

        @Override
        public String doInBackground(String... params) {
            try {
                if (GlobalAppData.cropToContent) {
                    Bitmap cutBitmap = CutCutActivity.this.getCutBitmap();

                    // Bounds start inverted (left at the width, right at 0) so the first non-zero
                    // pixel sets all four. E.g. in a 100×80 bitmap whose only such pixel is (3,5),
                    // the crop is 1×1 at (3,5).
                    int left = cutBitmap.getWidth();
                    int top = cutBitmap.getHeight();
                    int right = 0;
                    int bottom = 0;
                    for (int x = 0; x < cutBitmap.getWidth(); x++) {
                        for (int y = 0; y < cutBitmap.getHeight(); y++) {
                            // Any value other than 0 counts as content, so only pixels that are
                            // transparent black are treated as empty.
                            if (cutBitmap.getPixel(x, y) != 0) {
                                if (top > y) {
                                    top = y;
                                }
                                if (bottom < y) {
                                    bottom = y;
                                }
                                if (left > x) {
                                    left = x;
                                }
                                if (right < x) {
                                    right = x;
                                }
                            }
                        }
                    }
                    int cropWidth = right - left + 1;
                    int cropHeight = bottom - top + 1;
                    // When nothing is found the full bitmap is used, which avoids an invalid
                    // createBitmap size.
                    if (cropWidth <= 0 || cropHeight <= 0) {
                        GlobalAppData.cutResult = cutBitmap;
                    } else {
                        GlobalAppData.cutResult = Bitmap.createBitmap(cutBitmap, left, top, cropWidth, cropHeight);
                    }


                } else {
                    // Without cropping, the whole cut bitmap is handed over.
                    GlobalAppData.cutResult = CutCutActivity.this.getCutBitmap();
                }
            } catch (Exception unused) {
                return this.frst;
            }
            return this.frst;
        }

        @Override
        public void onPostExecute(String result) {

            // The activity closes with RESULT_OK only when cutResult is set; the intent's only
            // extra is the string "data", and the caller takes the bitmap from GlobalAppData.
            if (GlobalAppData.cutResult != null) {
                Dialog dialog = CutCutActivity.this.applyDialog;
                if (dialog != null && dialog.isShowing()) {
                    CutCutActivity.this.applyDialog.dismiss();
                }

                Intent intent = new Intent();
                intent.putExtra("data", "data");
                CutCutActivity.this.setResult(RESULT_OK, intent);
                CutCutActivity.this.finish();
            }
            try {
                if (GlobalAppData.cutResult != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "data");
                    CutCutActivity.this.setResult(RESULT_OK, intent);
                    Dialog dialog = CutCutActivity.this.applyDialog;
                    if (dialog != null && dialog.isShowing()) {
                        CutCutActivity.this.applyDialog.dismiss();
                    }

                    CutCutActivity.this.finish();
                }
            } catch (Exception e) {
                // If finishing or dismissing throws, the result is reported as RESULT_CANCELED
                // instead and the activity still finishes.
                Intent intent = new Intent();
                intent.putExtra("data", "data");
                CutCutActivity.this.setResult(RESULT_CANCELED, intent);
                Dialog dialog = CutCutActivity.this.applyDialog;
                if (dialog != null && dialog.isShowing()) {
                    CutCutActivity.this.applyDialog.dismiss();
                }

                CutCutActivity.this.finish();
            }
        }

        @Override
        public void onPreExecute() {
            // Titleless dialog with a transparent background that back presses and outside touches
            // can't dismiss; it stays until onPostExecute closes it.
            CutCutActivity.this.applyDialog = new Dialog(CutCutActivity.this, R.style.AlertDialogDanger);
            CutCutActivity.this.applyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CutCutActivity.this.applyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CutCutActivity.this.applyDialog.setCancelable(false);
            CutCutActivity.this.applyDialog.setCanceledOnTouchOutside(false);
            CutCutActivity.this.applyDialog.setContentView(R.layout.cutcut_progressview);
            ((TextView) CutCutActivity.this.applyDialog.findViewById(R.id.title)).setText("Apply Cut Photo");
            CutCutActivity.this.applyDialog.show();
        }
    }

    /**
     * Indexes one file: the constructor connects, onMediaScannerConnected scans the file, and
     * onScanCompleted disconnects, so callers only need to create an instance.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanClient(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.scanner.disconnect();
        }
    }

    /**
     * Saves in the background behind a progress dialog. doInBackground stores saveCutPhoto's path
     * in savedPath. onPostExecute shows a toast for an empty path, or otherwise media-scans the
     * file and finishes.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                CutCutActivity.this.savedPath = CutCutActivity.saveCutPhoto(CutCutActivity.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ProgressDialog progressDialog = CutCutActivity.this.saveDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                CutCutActivity.this.saveDialog.dismiss();
            }
            if (CutCutActivity.this.savedPath.equals("")) {
                Toast.makeText(CutCutActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // The scan uses the application context because this activity finishes right after
                // starting it.
                Context applicationContext = CutCutActivity.this.getApplicationContext();
                File file = new File(CutCutActivity.this.savedPath);
                new MediaScanClient(applicationContext, file);
                CutCutActivity.this.finish();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            CutCutActivity.this.saveDialog = new ProgressDialog(CutCutActivity.this);
            CutCutActivity.this.saveDialog.setMessage("Please wait ...");
            CutCutActivity.this.saveDialog.setCanceledOnTouchOutside(false);
            CutCutActivity.this.saveDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Routes touches. Several pointers go to imageView for zoom and pan. A single pointer paints
     * along currentPath in bitmap coordinates. Lifting the finger records an undo entry if the
     * stroke reached the bitmap. It returns true on every path, so the view consumes every event.
     */
    public class BrushTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (mode == 0) {
                return true;
            }
            int action = motionEvent.getAction();

            if (motionEvent.getPointerCount() != 1) {
                // multi-touch gestures go to the image view for zoom and pan
                imageView.onTouchEvent(motionEvent);
                // currentMode 0 stops painting for the rest of this gesture, even once only one
                // finger remains.
                currentMode = 0;
                brushView.setMODE(currentMode);
            } else if (action == MotionEvent.ACTION_DOWN) {
                hasDrawn = false;
                imageView.onTouchEvent(motionEvent);
                currentMode = mode;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                float zoom = imageView.getCurrentZoom();
                // Screen to bitmap: shift up by offsetY, subtract the image translation, divide by
                // zoom. E.g. touch (500, 900) with offsetY 80, translation (100, 200) and zoom 2
                // maps to (200, 310).
                y -= offsetY;
                if (pathHistory.size() > 0) {
                    pathHistory.clear();
                    redoBrushSizes.clear();
                }

                PointF translate = imageView.getTransForm();

                x -= translate.x;
                y -= translate.y;

                currentPath.moveTo((int) (float) (x / (double) zoom), (int) (float) (y / (double) zoom));

                // Stroke width is fixed for the whole stroke at the zoom in effect on ACTION_DOWN.
                brushPixelSize = (int) (brushRadius / zoom);
                updateBrushCursor(motionEvent.getX(), motionEvent.getY());

            } else if (action == MotionEvent.ACTION_MOVE) {
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();

                updateBrushCursor(touchX, touchY);

                // zoomMode only moves the cursor here; erase and restore also extend and draw the
                // path.
                if (currentMode == eraseMode || currentMode == restoreMode || currentMode == zoomMode) {
                    Bitmap image = workingBitmap;
                    float saveX = touchX, saveY = touchY;

                    float zoom = imageView.getCurrentZoom();
                    saveY -= offsetY;
                    PointF translate2 = imageView.getTransForm();
                    saveX -= translate2.x;
                    saveY -= translate2.y;

                    // convert the touch point to bitmap coordinates
                    int destX = (int) (float) (saveX / (double) zoom);
                    int destY = (int) (float) (saveY / (double) zoom);

                    // A stroke only counts for undo once at least one point falls inside the
                    // bitmap; strokes fully off the image, and zoom drags, leave no undo entry.
                    if (!hasDrawn && currentMode != zoomMode && destX > 0 && destX < image.getWidth() && destY > 0 && destY < image.getHeight()) {
                        hasDrawn = true;
                    }

                    if (currentMode != zoomMode) {
                        currentPath.lineTo(destX, destY);
                    }

                    // The whole path since ACTION_DOWN is redrawn on each move, not only the
                    // newest segment.
                    if (currentMode != zoomMode) {
                        if (mode == eraseMode) {
                            Paint paint = new Paint();
                            paint.setStrokeWidth(brushPixelSize);
                            paint.setColor(Color.TRANSPARENT);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setAntiAlias(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            // SRC writes the transparent colour as is, setting covered pixels to
                            // alpha 0 instead of blending nothing over them.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            maskCanvas.drawPath(currentPath, paint);
                        } else if (mode == restoreMode) {
                            Paint paint = new Paint();
                            paint.setStrokeWidth(brushPixelSize);
                            paint.setColor(Color.WHITE);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setAntiAlias(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);

                            // maskCanvas is unscaled over workingBitmap, so the shader samples
                            // inputBitmap at the same bitmap coordinates and painted pixels take
                            // inputBitmap's values; REPEAT only matters outside its bounds.
                            BitmapShader shader = new BitmapShader(inputBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            paint.setShader(shader);
                            maskCanvas.drawPath(currentPath, paint);
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                currentMode = idleMode;
                if (hasDrawn) {
                    // With the history full, the oldest entry at index 0 is removed before the
                    // push.
                    if (undoStack.size() >= historyLimit) {
                        undoStack.remove(0);
                    }
                    brushSizeHistory.add(brushPixelSize);
                    currentPath = new Path();
                    // A mutable copy of workingBitmap after this stroke is pushed, and currentPath
                    // was replaced just above so the next stroke starts empty.
                    undoStack.push(workingBitmap.copy(workingBitmap.getConfig(), true));

                    // A new stroke makes the redo entries obsolete, so they are recycled and the
                    // buttons refreshed.
                    clearRedoStack();

                    updateUndoRedoUi();
                }
                // The brush view returns to the selected tool; currentMode 0 keeps later moves
                // from painting until the next ACTION_DOWN.
                brushView.setMODE(mode);
                currentMode = 0;
            }
            return true;
        }

    }
}
