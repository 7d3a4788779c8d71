/*
 * Closes the activity's sticker dialog by inheriting its parent's onClick without any change.
 */
package tools;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

/** The same as StickerDialogBackClick. */
public class StickerBackClick extends StickerDialogBackClick {
    public StickerBackClick(Photosuit_portrait activity) {
        super(activity);
    }
}
