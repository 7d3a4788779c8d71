/*
 * This sticker-set button shows StickerIds.stickerPreviewIds in the sticker grid under the title
 * "Emoji".
 */
package tools;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

import app.gallery.StickerIds;

public class EmojiStickerClick extends StickerViewClick {
    public EmojiStickerClick(Photosuit_portrait activity) {
        super(activity, StickerIds.stickerPreviewIds, "Emoji");
    }
}
