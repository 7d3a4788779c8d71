/*
 * Ties a progress dialog to its activity so the dialog can be closed from whichever thread reports
 * that the work has ended.
 */
package com.Bramerel.Suit.Photo.Editor.erasemain;

import android.app.ProgressDialog;

/** Closes the automatic-removal dialog once EraseView.ProcessCallback has the result. */
public class ProgressListener {
    public final Main_earse_act_easres activity;
    public final ProgressDialog progressDialog;

    public ProgressListener(Main_earse_act_easres activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void onFinished() {
        // Dismissal is posted to the UI thread, and the showing check skips a dialog that is
        // already closed.
        activity.runOnUiThread(() -> {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }
}
