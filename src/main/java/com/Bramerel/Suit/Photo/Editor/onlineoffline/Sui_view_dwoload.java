/*
 * Fetches the suit catalogue in the background when the device is online and fills the shared
 * SuitData lists with full urls built from the base url. It then binds a grid adapter over the
 * thumbnail urls on the UI thread, passing this activity as the adapter's SuitListener.
 */
package com.Bramerel.Suit.Photo.Editor.onlineoffline;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import com.Bramerel.Suit.Photo.Editor.Main_mainactivity;
import com.Bramerel.Suit.Photo.Editor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import base.BaseActivity;
import data.SuitData;
import download.JsonParser;
import download.SuitAdapter;
import download.SuitListener;
import utils.AppUtils;

/**
 * The online suit picker: a grid of the server's suits; a tap downloads one (SuitAdapter), leaves its
 * path in AppUtils.selectedSuitPath and closes. Offline the grid stays empty.
 */
public class Sui_view_dwoload extends BaseActivity implements SuitListener {
    public GridView suitGrid;
    public SuitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_suitonline);
        suitGrid = (GridView) findViewById(R.id.suitgridview);
        // Offline, no task runs and no adapter is set, so the grid shows nothing.
        if (AppUtils.isOnline(this)) {
            new LoadSuitsTask().execute();
        }
    }

    /** Reads the catalogue {"Suits":[{"Thumb":..,"Suit":..}]}; both are paths under the base url. */
    public class LoadSuitsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            String baseUrl = Main_mainactivity.decrypt(AppUtils.baseUrl);
            JSONObject json = new JsonParser().fetchJson(baseUrl + "json_suit/suits.json");
            // New lists replace the previous catalogue before parsing, so a null fetch leaves them
            // empty rather than stale.
            SuitData.suitUrls = new ArrayList<>();
            SuitData.thumbUrls = new ArrayList<>();
            try {
                if (json != null) {
                    JSONArray suits = json.getJSONArray("Suits");
                    for (int i = 0; i < suits.length(); i++) {
                        JSONObject suit = suits.getJSONObject(i);
                        String thumb = suit.getString("Thumb");
                        String full = suit.getString("Suit");
                        SuitData.thumbUrls.add(baseUrl + thumb);
                        SuitData.suitUrls.add(baseUrl + full);
                    }
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, but entries added before it stay. The two
                // lists keep equal length because each pair is added only after both strings have
                // been read.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground. The grid shows thumbnails, and suitUrls
            // holds the matching full image at the same index.
            adapter = new SuitAdapter(Sui_view_dwoload.this, R.layout.my_view_suitrow, SuitData.thumbUrls, Sui_view_dwoload.this);
            suitGrid.setAdapter(adapter);
        }
    }
}
