/*
 * This sticker-set button shows StickerIds.stickerThumbIds in the sticker grid under the title
 * "Love".
 */
package tools;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

import app.gallery.StickerIds;

public class LoveStickerClick extends StickerViewClick {
    public LoveStickerClick(Photosuit_portrait activity) {
        super(activity, StickerIds.stickerThumbIds, "Love");
    }
}
