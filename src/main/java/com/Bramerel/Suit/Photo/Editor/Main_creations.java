/*
 * Shows the images in a Pictures subfolder as a tappable grid and, when the device is online, puts
 * a native ad into an ad area and requests an interstitial. onCreate sets up the ads and then
 * calls loadPhotos, which attaches a fresh PhotoAdapter and fills it from the folder listing.
 * onResume calls loadPhotos again, so the grid picks up files added or removed while the screen
 * was away. Tapping a thumbnail opens Main_shareing with that file's path as the intent data and
 * then calls showInterAd. The nativeAd field keeps the ad currently on screen, so a newer ad or
 * onDestroy can call its a() before it is dropped.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.client.s1_2;
import com.google.android.gms.ads.internal.client.t1_2;
import com.google.android.gms.ads.internal.client.v_2;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.va;

import d3.i_2;

import j4.pm;
import j4.rh;
import j4.rm;
import j4.sp;

import java.io.File;
import java.util.ArrayList;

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
import utils.InterstitialLoadCallback;
import utils.VideoLifecycleCallback;

public class Main_creations extends Activity {
	/**
	 * Assigned in onCreate before loadPhotos runs, because loadPhotos sets the adapter on it.
	 */
	public GridView gridView;
	public PhotoAdapter adapter;
	/**
	 * The ad currently inside fl_adplaceholder, or null before the first load; the loaded listener
	 * replaces it and onDestroy calls its a().
	 */
	public b_2 nativeAd;
	/**
	 * showInterAd acts only while this is non-null.
	 */
	public interstitial.InterstitialAd interstitialAd;

	/**
	 * One grid cell per absolute path in photoPaths; loadPhotos fills the list after the adapter
	 * is attached, and getCount reads its size.
	 */
	public class PhotoAdapter extends BaseAdapter {
		public ArrayList<String> photoPaths = new ArrayList<>();
		public LayoutInflater inflater;

		/**
		 * Captures the cell position when the cell is built, so a click opens the path at that
		 * index.
		 */
		public class ItemClickListener implements View.OnClickListener {
			public final int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View view) {

				Intent intent = new Intent().setClass(Main_creations.this,
						Main_shareing.class);
				// The absolute path string is parsed as-is and passed to Main_shareing as the
				// intent's data Uri.
				intent.setData(Uri.parse(PhotoAdapter.this.photoPaths
						.get(this.position)));
				Main_creations.this.startActivity(intent);
				// The interstitial is shown after startActivity, so the share screen opens whether
				// or not an ad is available.
				Main_creations.this.showInterAd();

			}

		}

		public PhotoAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return this.photoPaths.size();
		}

		public Object getItem(int i) {
			return null;
		}

		/**
		 * The item id is simply the position.
		 */
		public long getItemId(int i) {
			return (long) i;
		}

		@SuppressLint({"ViewHolder"})
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Each call inflates a new cell without reusing the recycled view, which is why the
			// ViewHolder lint warning is suppressed; each call also attaches a new listener for
			// position i.
			View inflate = this.inflater.inflate(R.layout.my_view_photoitem,
					viewGroup, false);
			ImageView imageView = (ImageView) inflate
					.findViewById(R.id.imgboderview);
			imageView.setOnClickListener(new ItemClickListener(i));
			// Glide loads the file at this path into the cell's ImageView off the UI thread.
			Glide.with(Main_creations.this).load(this.photoPaths.get(i))
					.into(imageView);

			return inflate;
		}
	}

	public static final int defaultCode = 0;


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.my_view_savecrtions);

		// When online, ads are initialized and a native ad is requested; when offline, relAds gets
		// height 0 so the ad area takes no space. Any exception is swallowed so the photo grid
		// still loads.
		try {
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relAds);
			if (AppUtils.isOnline(getApplicationContext())) {

				adsetup.AdsSetup.initialize(Main_creations.this, new adinit.AdInitListener() {
					@Override
					public void onInitComplete(adinit.AdInitStatus status) {
						// do nothing
					}
				});
				loadNativeAd();


			} else {
				mainLayout.getLayoutParams().height = 0;
			}
		} catch (Exception e) { //do nothing
		}

		// A second online check initializes ads again, rebuilds the request configuration from the
		// current one, and then requests an interstitial whose result goes to
		// InterstitialLoadCallback.
		try {


			if (AppUtils.isOnline(getApplicationContext())) {

				adsetup.AdsSetup.initialize(Main_creations.this, new adinit.AdInitListener() {
					@Override
					public void onInitComplete(adinit.AdInitStatus status) {
						// do nothing
					}
				});

				// Adjust the global request configuration before loading the interstitial.
				RequestConfiguration.Builder configurationBuilder = adsetup.AdsSetup.getRequestConfiguration().a();
				configurationBuilder.c(1);
				configurationBuilder.b("G");
				adsetup.AdsSetup.setRequestConfiguration(configurationBuilder.a());

				banner.AdRequest.Builder requestBuilder = new banner.AdRequest.Builder();
				banner.AdRequest adRequest = new banner.AdRequest(requestBuilder);
				// Load an ad.

				interstitial.InterstitialAd.a(Main_creations.this, getResources().getString(R.string.ad_unit_id), adRequest, new InterstitialLoadCallback(Main_creations.this));
			}
		} catch (Exception e) {
		}

		// Must come before loadPhotos, which calls setAdapter on gridView.
		gridView = (GridView) findViewById(R.id.geivieones);
		loadPhotos();




	}

	/**
	 * Builds a loader for the R.string.NativeAdvance_Video unit, registers the loaded listener,
	 * the options and the ad listener, and then requests one ad. Each registration catches
	 * RemoteException on its own, so a failure in one step does not skip the others.
	 */
	public final void loadNativeAd() {

		String admobNativeId = getResources().getString(R.string.NativeAdvance_Video);

		Preconditions.f(this, "context cannot be null");
		c_2 clientFactory = d_2.f.b;
		va adapterCreator = new va();
		v_2 loaderBuilder = (v_2) new com.google.android.gms.ads.internal.client.e_2(clientFactory, this,
				admobNativeId, adapterCreator).d(this, false);
		b_2.c_2 loadedListener = new b_2.c_2() {

			@Override
			public void a(b_2 unifiedNativeAd) {
				// Destroy the ad right away if the activity is going away.
				if (isDestroyed() || isFinishing()
						|| isChangingConfigurations()) {
					unifiedNativeAd.a();
					return;
				}
				// Destroy the previously shown ad before replacing it.
				if (nativeAd != null) {
					nativeAd.a();
				}
				nativeAd = unifiedNativeAd;
				// The new ad view is inflated from ad_unified_200 and filled in; removeAllViews
				// runs before addView so the placeholder holds only this ad.
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
				NativeAdView adView = (NativeAdView) getLayoutInflater()
						.inflate(R.layout.ad_unified_200, null);
				populateUnifiedNativeAdView(unifiedNativeAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		};
		try {
			loaderBuilder.i2(new rm(loadedListener));
		} catch (RemoteException e) {
			sp.h("Failed to add google native ad listener", e);
		}

		i_2.a_2 videoOptionsBuilder = new i_2.a_2();
		videoOptionsBuilder.a = true;
		i_2 videoOptions = new i_2(videoOptionsBuilder);

		try {
			loaderBuilder.k2(new rh(4, false, -1, false, 1, new h0_2(videoOptions), false, 0));
		} catch (RemoteException e) {
			sp.h("Failed to specify native ad options", e);
		}

		d3.a_2 adListener = new d3.a_2() {
			@Override
			public void c(com.google.android.gms.ads.LoadAdError error) {
				String.format("domain: %s, code: %d, message: %s", error.c, Integer.valueOf(error.a), error.b);
			}
		};
		try {
			loaderBuilder.Q0(new j0_2(adListener));
		} catch (RemoteException e) {
			sp.h("Failed to set AdListener.", e);
		}

		d3.b_2 adLoader;
		try {
			// If building fails, a loader wrapping an s1_2 over a t1_2 is used instead, so
			// adLoader is assigned before b() is called below.
			adLoader = new d3.b_2(this, loaderBuilder.b(), q0_2.a);
		} catch (RemoteException e) {
			sp.e("Failed to build AdLoader.", e);
			t1_2 fallbackLoader = new t1_2();
			adLoader = new d3.b_2(this, new s1_2(fallbackLoader), q0_2.a);
		}

		o_2 requestBuilder = new o_2();
		requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		adLoader.b(new p_2(requestBuilder));
	}

	/**
	 * Binds each asset view to its id, fills the headline and media, and toggles the optional
	 * assets. Missing body, call to action, price, store, rating and advertiser views become
	 * INVISIBLE and keep their space; a missing icon becomes GONE and its space collapses.
	 */
	private void populateUnifiedNativeAdView(b_2 nativeAd, NativeAdView adView) {
		// Set the media view.
		adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.e());
		adView.getMediaView().setMediaContent(nativeAd.f());

		// Missing optional assets are hidden.
		if (nativeAd.c() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.c());
		}

		if (nativeAd.d() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.d());
		}

		if (((pm) nativeAd).c == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					((pm) nativeAd).c.b);
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.g() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.g());
		}

		if (nativeAd.i() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.i());
		}

		if (nativeAd.h() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.h().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.b() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Register the native ad with its view.
		adView.setNativeAd(nativeAd);

		// Attach video callbacks when the ad has video content.
		VideoController vc = ((x_2) nativeAd.f()).a();

		if (vc.a()) {
			vc.b(new VideoLifecycleCallback(this));
		}
	}

	/**
	 * A new adapter is created on every call, so calls from onResume start from an empty list
	 * instead of appending duplicates. If the "photo suit photo editor" folder is missing,
	 * listFiles returns null, the loop throws, the exception is caught, and the grid stays empty.
	 * Entries keep listFiles order, which File does not guarantee to be sorted.
	 */
	public void loadPhotos() {
		this.adapter = new PhotoAdapter(this);
		this.gridView.setAdapter(this.adapter);
		try {
			File file = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"photo suit photo editor/");
			for (File file2 : file.listFiles()) {
				this.adapter.photoPaths.add(file2.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Calls a() on the ad still on screen before the activity is torn down.
			if (this.nativeAd != null) {
				this.nativeAd.a();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only the home (up) action is handled, and it acts like back; every other item goes to
		// the superclass.
		if (menuItem.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(menuItem);
		}
		super.onBackPressed();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so on first start the folder is read twice.
		loadPhotos();
	}

	/**
	 * Shows the interstitial only when one is held, sets GlobalAppData.interstitialShown
	 * afterwards, and prints any exception instead of propagating it.
	 */
	private void showInterAd() {
		try{
			if(interstitialAd!=null)
			{
				interstitialAd.d(Main_creations.this);
				GlobalAppData.interstitialShown = true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
