/*
 * This sticker-set button shows StickerIds.stickerIds in the sticker grid under the title "Comic".
 */
package tools;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

import app.gallery.StickerIds;

public class ComicStickerClick extends StickerViewClick {
    public ComicStickerClick(Photosuit_portrait activity) {
        super(activity, StickerIds.stickerIds, "Comic");
    }
}
