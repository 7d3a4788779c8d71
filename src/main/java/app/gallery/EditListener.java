package app.gallery;

/** Told when a touch starts on an edited view, so the selected sticker leaves edit mode. */
public interface EditListener {
    /**
     * Called when a touch starts; the current sticker's frame is dropped.
     */
    void clearEdit();
}
