package com.Bramerel.Suit.Photo.Editor.retouch;

import android.view.View;

/** Saves the cut as a PNG in the pictures folder. */
public class SaveLinearClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public SaveLinearClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new task on every click, since one AsyncTask runs only once.
        activity.new SaveImageTask().execute();
    }
}
