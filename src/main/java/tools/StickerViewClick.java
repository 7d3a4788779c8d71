/*
 * Click listener shared by the sticker-set buttons, each of which passes its own id array and
 * title. On a click it builds a new grid adapter over those ids and sets it both as the activity's
 * stickerAdapter and on stickerGrid. It then sets the dialog title, so the grid's views and the
 * title always change together.
 */
package tools;

import android.view.View;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;
import com.Bramerel.Suit.Photo.Editor.R;

import app.gallery.ImageGridAdapter;
import app.gallery.StickerIds;

/** A sticker set's button: shows that set in the open sticker dialog's grid under its title. */
public class StickerViewClick implements View.OnClickListener {
    private final Photosuit_portrait activity;
    private final int[] ids;
    private final String title;

    /**
     * This public default shows StickerIds.stickerThumbIds under the title "Stickers".
     */
    public StickerViewClick(Photosuit_portrait activity) {
        this(activity, StickerIds.stickerThumbIds, "Stickers");
    }

    /**
     * Package-private, so only the set buttons in this package choose their own ids and title.
     */
    StickerViewClick(Photosuit_portrait activity, int[] ids, String title) {
        this.activity = activity;
        this.ids = ids;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // A new adapter is built on every click, replacing the one the previous set left.
        activity.stickerAdapter = new ImageGridAdapter(activity, R.layout.my_view_stks1, ids, activity);
        activity.stickerGrid.setAdapter(activity.stickerAdapter);
        activity.titleText.setText(title);
    }
}
