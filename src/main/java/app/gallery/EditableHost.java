package app.gallery;

/** A screen that ImageGridAdapter adds the tapped sticker to. */
public interface EditableHost {
}
