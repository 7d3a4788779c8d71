/*
 * Lets the user mark a crop rectangle on an image and returns it as fractions of the image instead
 * of pixels. onCreate reads the "imagePath" extra, loads the bitmap, scales it for the screen and
 * shows it in a CropImageView. The ratio buttons switch between a free and a fixed aspect ratio.
 * The done button appends left:top:width:height fractions to the path and finishes with RESULT_OK.
 * When online, a banner is sized to the container width after layout, and onPause, onResume and
 * onDestroy forward to that banner; onDestroy also recycles the bitmap.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.cropdilog.CropImageView;
import com.google.android.gms.ads.RequestConfiguration;

import banner.AdSize;
import banner.BannerAdView;

import adinit.AdInitListener;
import adinit.AdInitStatus;

import photo.erase.tools.BitmapUtils;

import java.util.ArrayList;

import adsetup.AdsSetup;

import utils.AppUtils;
import utils.DisplayUtils;

public class Main_crophoto extends Activity {

	/**
	 * Created only inside the posted runnable when online, so every lifecycle method checks it for
	 * null.
	 */
	public BannerAdView bannerAdView;
	public FrameLayout adContainerView;
	public Button freeCropButton;
	public Button doneButton;
	public Button squareCropButton;
	public Button ratio1x2Button;
	public Button ratio2x1Button;
	public Button ratio2x3Button;
	public Button ratio3x2Button;
	public Button ratio3x4Button;
	public Button ratio3x5Button;
	public Button ratio4x3Button;
	public Button ratio4x5Button;
	public Button ratio4x7Button;
	public Button ratio5x3Button;
	public Button ratio5x4Button;
	public Button ratio5x6Button;
	public Button ratio5x7Button;
	public Button ratio9x16Button;
	public Button ratio16x9Button;

	public CropImageView cropView;
	public static final int defaultIndex = 0;
	/**
	 * Holds the source path from the extra; the done button extends it with the crop fractions
	 * before returning it.
	 */
	public String imagePath = "";
	/**
	 * The bitmap shown in cropView; the done button divides by its size, so the crop rectangle
	 * must be measured in this bitmap's pixels.
	 */
	public Bitmap bm = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_view_screencrop);

		// The banner is set up only when online; any exception is swallowed so the crop screen
		// still opens without an ad.
		try {


			if (AppUtils.isOnline(getApplicationContext())) {

				AdsSetup.initialize(Main_crophoto.this, new AdInitListener() {
					@Override
					public void onInitComplete(AdInitStatus status) {
						// do nothing
					}
				});
				ArrayList<String> testDevices = new ArrayList<String>();

				// Built with an empty test device list before the banner request is made.
				RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDevices);
				AdsSetup.setRequestConfiguration(requestConfiguration);

				adContainerView = findViewById(R.id.ad_view_container);

				// Since we're loading the banner based on the adContainerView size, we need to wait until this
				// view is laid out before we can get the width.
				adContainerView.post(new Runnable() {
					@Override
					public void run() {
						// Create the banner view.
						bannerAdView = new BannerAdView(Main_crophoto.this);
						bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
						adContainerView.removeAllViews();
						adContainerView.addView(bannerAdView);

						// Get the ad size with screen width.
						DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
						float density = displayMetrics.density;

						// A width of 0 means the container has not been measured yet, so the full
						// screen width is used instead.
						float adWidthPixels = adContainerView.getWidth();
						if (adWidthPixels == 0) {
							adWidthPixels = displayMetrics.widthPixels;
						}

						// Pixels are converted to dp for the adaptive size, e.g. 1080 px at
						// density 2.75 gives 392 dp after truncation.
						int adWidth = (int) (adWidthPixels / density);

						// Size the banner to the container width.
						AdSize adSize = AdSize.getAdaptiveSize(Main_crophoto.this, adWidth);
						bannerAdView.setAdSize(adSize);

						banner.AdRequest.Builder builder = new banner.AdRequest.Builder();

						banner.AdRequest adRequest = new banner.AdRequest(builder);
						// Load the banner.
						bannerAdView.loadAd(adRequest);
					}
				});




			}
		} catch (Exception e) {
		}
		RelativeLayout hdertextral =  findViewById(R.id.hdertextralview);
		RelativeLayout realticrops =  findViewById(R.id.realticrops);
		RelativeLayout buttonreatlcrops =  findViewById(R.id.buttonreatlcrops);
		cropView =  findViewById(R.id.phtocrops);
		doneButton =  findViewById(R.id.buttondoens);
		freeCropButton =  findViewById(R.id.cropbuttons);
		squareCropButton = (Button) findViewById(R.id.cropsquare);
		ratio1x2Button = (Button) findViewById(R.id.cropimgbiew12);
		ratio2x1Button = (Button) findViewById(R.id.cropimgbiew21);
		ratio2x3Button = (Button) findViewById(R.id.cropimgbiew23);
		ratio3x2Button = (Button) findViewById(R.id.cropimgbiew32);
		ratio3x4Button = (Button) findViewById(R.id.cropimgbiew34);
		ratio3x5Button = (Button) findViewById(R.id.cropimgbiew35);
		ratio4x3Button = (Button) findViewById(R.id.cropimgbiew43);
		ratio4x5Button = (Button) findViewById(R.id.cropimgbiew45);
		ratio4x7Button = (Button) findViewById(R.id.cropimgbiew47);
		ratio5x3Button = (Button) findViewById(R.id.cropimgbiew53);
		ratio5x4Button = (Button) findViewById(R.id.cropimgbiew54);
		ratio5x6Button = (Button) findViewById(R.id.cropimgbiew56);
		ratio5x7Button = (Button) findViewById(R.id.cropimgbiew57);
		ratio9x16Button = (Button) findViewById(R.id.cropimgbiew916);
		ratio16x9Button = (Button) findViewById(R.id.cropimgbiew169);
		TextView shareView =  findViewById(R.id.shareextview);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		Bundle data = getIntent().getExtras();
		if (data != null) {
			try {
				// The usable height is the screen height minus two dimension resources, e.g. 1920
				// minus (150 + 150) gives 1620.
				int screenHeight = displayMetrics.heightPixels
						- (int) (getResources().getDimension(R.dimen.dims_resoure_1) + getResources()
						.getDimension(R.dimen.dims_resoure_8));
				imagePath = data.getString("imagePath");

				cropView.setFixedAspectRatio(false);
				Uri uri = Uri.parse(imagePath);
				// The larger of the width and the usable height is passed to scaleBitmap, e.g.
				// 1080 and 1620 give 1620.
				int maxSize = screenWidth > screenHeight ? screenWidth : screenHeight;

				bm = null;
				try {
					bm = BitmapUtils.scaleBitmap(BitmapUtils.loadBitmap(uri, this), maxSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only a bitmap smaller than the usable area in both dimensions is resized here; a
				// larger one is shown as scaleBitmap returned it.
				if ((bm.getWidth() < screenWidth)
						&& bm.getHeight() < screenHeight) {
					if (bm != null) {
						try {
							int width = bm.getWidth();
							int height = bm.getHeight();

							// For a 540x720 bitmap on a 1080x1620 area, the ratio is 0.75,
							// fitHeight is 1440 and the bitmap becomes 1080x1440. For 300x600,
							// fitHeight is 2160, which exceeds 1620, so the bitmap becomes
							// 810x1620.
							float aspectRatio = (float) width / (float) height;
							float fitWidth = (float) screenWidth;
							float fitHeight = (float) screenWidth / aspectRatio;
							float widthAtScreenHeight = ((float) screenHeight * aspectRatio);
							Bitmap resizedBitmap = null;
							if ((fitWidth > screenWidth) || (fitHeight > screenHeight)) {
								if (widthAtScreenHeight > screenWidth || screenHeight > screenHeight) {
									resizedBitmap = Bitmap.createScaledBitmap(
											bm, width, screenHeight,
											false);
								} else {
									resizedBitmap = Bitmap.createScaledBitmap(
											bm, (int) widthAtScreenHeight, screenHeight, false);
								}
							} else {
								resizedBitmap = Bitmap.createScaledBitmap(bm,
										(int) fitWidth, (int) fitHeight,
										false);
							}
							bm = resizedBitmap;
						} catch (Error | Exception e) {
							e.printStackTrace();
						}
					}
				}
				cropView.setImageBitmap(bm);

			} catch (Error | Exception e) {
				finish();
				return;
			}
		}

		doneButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				RectF rectangle = cropView.getActualCropRect();
				float startratiox, startratioy, rectwidth, rectheight;
				// Express the crop rectangle relative to the bitmap size.
				startratiox = (rectangle.left) / (float) bm.getWidth();
				startratioy = (rectangle.top) / (float) bm.getHeight();
				rectwidth = (rectangle.width()) / (float) bm.getWidth();
				rectheight = (rectangle.height()) / (float) bm.getHeight();
				// For a crop with left 108, top 144 and size 540x720 on a 1080x1440 bitmap, this
				// appends ":0.1:0.1:0.5:0.5" to the path.
				imagePath = imagePath + ":" + startratiox + ":"
						+ startratioy + ":" + rectwidth + ":" + rectheight;

				Intent resultIntent = new Intent();
				resultIntent.putExtra("imagePath", imagePath);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		});

		// Only turns off the fixed ratio; the last custom ratio passed to cropView is not changed
		// here.
		freeCropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set free ratio
				cropView.setFixedAspectRatio(false);
			}
		});

		// This button and each ratio button below enable the fixed ratio first and then pass the
		// pair named by the button.
		squareCropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 1:1 square ratio
				cropView.setCustomAspectRatio(1, 1);
			}
		});

		ratio1x2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 1:2 ratio
				cropView.setCustomAspectRatio(1, 2);
			}
		});

		ratio2x1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 2:1 ratio
				cropView.setCustomAspectRatio(2, 1);
			}
		});

		ratio2x3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 2:3 ratio
				cropView.setCustomAspectRatio(2, 3);
			}
		});

		ratio3x2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 3:2 ratio
				cropView.setCustomAspectRatio(3, 2);
			}
		});

		ratio3x4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 3:4 ratio
				cropView.setCustomAspectRatio(3, 4);
			}
		});

		ratio3x5Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 3:5 ratio
				cropView.setCustomAspectRatio(3, 5);
			}
		});

		ratio4x3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 4:3 ratio
				cropView.setCustomAspectRatio(4, 3);
			}
		});

		ratio4x5Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 4:5 ratio
				cropView.setCustomAspectRatio(4, 5);
			}
		});

		ratio4x7Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 4:7 ratio
				cropView.setCustomAspectRatio(4, 7);
			}
		});

		ratio5x3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 5:3 ratio
				cropView.setCustomAspectRatio(5, 3);
			}
		});

		ratio5x4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 5:4 ratio
				cropView.setCustomAspectRatio(5, 4);
			}
		});

		ratio5x6Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 5:6 ratio
				cropView.setCustomAspectRatio(5, 6);
			}
		});

		ratio5x7Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 5:7 ratio
				cropView.setCustomAspectRatio(5, 7);
			}
		});

		ratio9x16Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 9:16 ratio
				cropView.setCustomAspectRatio(9, 16);
			}
		});

		ratio16x9Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensure fixed aspect ratio is enabled
				cropView.setFixedAspectRatio(true);
				// Set 16:9 ratio
				cropView.setCustomAspectRatio(16, 9);
			}
		});

	}

	/**
	 * Called when Activity is about to destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Release resources
		if (cropView != null) {
			// The image is detached before bm is recycled, so cropView no longer holds the
			// recycled bitmap.
			cropView.setImageBitmap(null);
			cropView = null;
		}

		if (bm != null) {
			bm.recycle();
			bm = null;
		}

		try {
			if (bannerAdView != null) {
				// Any exception from destroying the banner is ignored so the cleanup steps below
				// still run.
				bannerAdView.destroy();
			}
		} catch (Exception e) {
		}

		// Requests finalization and collection after the bitmap and ad references are dropped; the
		// runtime may treat these calls as hints only.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * Called when the Activity is paused.
	 */
	@Override
	public void onPause() {
		// PAUSE
		try {
			if (bannerAdView != null) {
				// The banner is paused before the superclass call and resumed in onResume after
				// it.
				bannerAdView.pause();
			}
		} catch (Exception e) {
		}
		super.onPause();
	}

	/**
	 * Called when an Activity is shown on foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (bannerAdView != null) {
				bannerAdView.resume();
			}
		} catch (Exception e) {
		}
	}
}
