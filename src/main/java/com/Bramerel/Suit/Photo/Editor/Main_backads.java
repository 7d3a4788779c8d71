/*
 * Shows a screen of promoted app icons and offers two exits: the close button finishes the screen,
 * and the arrow restarts the main activity. When the device is online, onCreate starts a
 * background task that downloads a JSON list from a decoded base URL. The task refills the shared
 * AdsDataHolder lists of icons and package names, then binds the icons to the grid on the UI
 * thread. Grid items reach openUrl through the UrlOpener interface and open a link in a viewing
 * app.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.kindle.ads.json.Kindle_backscrollview;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppUtils;

import ads.AdsAdapter;
import download.JsonParser;
import ads.UrlOpener;

import data.AdsDataHolder;

public  class Main_backads extends Activity  implements UrlOpener
{
    public Kindle_backscrollview adGridView;
    public ImageView closeView;
    public ImageView rightArrowView;
    public AdsAdapter adapter;
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.my_view_exitact);

        // Offline, no task is started and the grid stays unbound; any exception here is ignored so
        // the buttons still get wired.
        try {
            if (AppUtils.isOnline(getApplicationContext())) {
                new LoadAdsTask().execute();
            }
        } catch (Exception e) {
        }
        this.closeView = ((ImageView) findViewById(R.id.cancads));
        this.rightArrowView = ((ImageView) findViewById(R.id.righaroimview));


        this.closeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.rightArrowView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(View view) {
                Intent intent = new Intent(Main_backads.this, Main_mainactivity.class);
                // setFlags replaces any flags already on the intent, then CLEAR_TOP is added on
                // top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Main_backads.this.startActivity(intent);
                // Finishing here removes this screen so back navigation does not return to it.
                finish();

            }
        });
    }

    public class LoadAdsTask
            extends AsyncTask<String, String, String>
    {
        /**
         * Holds the downloaded "Applications" array; it stays null when the fetch returns no JSON.
         */
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {}

        @Override
        public String doInBackground(String... params)
        {
            try {
                JsonParser jLoader = new JsonParser();
                // The stored base URL is passed through Main_mainactivity.decrypt before the JSON
                // path is appended.
                String baseUrl = Main_mainactivity.decrypt(AppUtils.baseUrl);
                String appName = AppUtils.appName;
                JSONObject json = jLoader.fetchJson(baseUrl + "json_ads/ads_txt2.json");

                // Both lists are replaced on each run, so a null response leaves them empty and
                // the grid shows no icons.
                AdsDataHolder.icons = new ArrayList();

                AdsDataHolder.packages = new ArrayList();
                if (json != null) {
                    // A missing "Applications" key throws JSONException, which the catch below
                    // logs, leaving the lists as filled so far.
                    this.applications = json.getJSONArray("Applications");
                    for (int i = 0; i < this.applications.length(); i++)
                    {
                        // Each entry adds its icon and package in the same iteration, so index i
                        // in both lists refers to the same app.
                        JSONObject c = this.applications.getJSONObject(i);

                        AdsDataHolder.icons.add(c.getString("Icon"));
                        AdsDataHolder.packages.add(c.getString("Package"));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads the shared lists directly.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try
            {
                // onPostExecute runs on the UI thread, so the grid can be looked up and changed
                // here.
                Main_backads.this.adGridView = ((Kindle_backscrollview)Main_backads.this.findViewById(R.id.grid_viewjson));

                // This activity is passed as the UrlOpener, so taps on items come back to openUrl
                // below.
                Main_backads.this.adapter = new AdsAdapter(Main_backads.this, R.layout.ads_l1, AdsDataHolder.icons, Main_backads.this);
                Main_backads.this.adGridView.setAdapter(Main_backads.this.adapter);
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void openUrl(String url) {
        try {
            // The URL is opened with a generic view intent, so whichever app handles it opens it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Shown only when no installed app can handle the view intent.
                Toast.makeText(Main_backads.this,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
        }
    }
}
