package sticker;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;

import app.gallery.EditableStickerView;

/** A sticker added from the sticker grid: its delete handle removes it; selecting it moves the edit state to it. */
public class StickerOperationHandler implements EditableStickerView.OperationListener {
    private final Photosuit_portrait activity;
    private final EditableStickerView sticker;

    public StickerOperationHandler(Photosuit_portrait activity, EditableStickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onRemove() {
        // Drops it from the list and the layer, so neither holds it after deletion.
        activity.stickerViews.remove(sticker);
        activity.stickerLayer.removeView(sticker);
    }

    @Override
    public void onSelected(EditableStickerView sticker) {
        // selectedSticker must be non-null here; the argument, not the sticker field, becomes the
        // selection.
        activity.selectedSticker.setInEdit(false);
        activity.selectedSticker = sticker;
        activity.selectedSticker.setInEdit(true);
        // Drawn above the other stickers.
        activity.selectedSticker.bringToFront();
    }
}
