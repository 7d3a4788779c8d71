/*
 * Click listener that dismisses the activity's stickerDialog. It keeps only the activity, so it
 * reads whichever dialog that field holds at click time.
 */
package tools;

import android.view.View;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

/** The sticker dialog's back button: closes the dialog. */
public class StickerDialogBackClick implements View.OnClickListener {
    private final Photosuit_portrait activity;

    public StickerDialogBackClick(Photosuit_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerDialog.dismiss();
    }
}
