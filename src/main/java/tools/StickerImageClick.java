/*
 * Shows StickerIds.stickerPreviewIds under the title "More Stickers", the same ids as the Emoji
 * button.
 */
package tools;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

import app.gallery.StickerIds;

public class StickerImageClick extends StickerViewClick {
    public StickerImageClick(Photosuit_portrait activity) {
        super(activity, StickerIds.stickerPreviewIds, "More Stickers");
    }
}
