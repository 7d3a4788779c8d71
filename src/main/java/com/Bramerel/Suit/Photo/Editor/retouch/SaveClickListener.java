/*
 * Starts a new ApplyCutTask on each click; creating the inner class needs the activity as its
 * enclosing instance.
 */
package com.Bramerel.Suit.Photo.Editor.retouch;

import android.view.View;

/** Hands the cut back to the caller. */
public class SaveClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public SaveClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new ApplyCutTask().execute();
    }
}
