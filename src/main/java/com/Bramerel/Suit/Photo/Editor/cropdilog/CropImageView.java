/*
 * Keeps the crop window in bitmap pixels and converts it on each draw and touch, using the scale
 * that fits the bitmap in the view and the centring offset. A down touch near a side or corner,
 * within touchRadius on screen, starts a resize; a touch inside starts a move; any other touch is
 * refused. Moves then offset or resize the window, clamped to the bitmap. A new bitmap resets the
 * window, and so does any ratio setting while the ratio is fixed; while fixed, resize restores the
 * ratio after each step.
 */
package com.Bramerel.Suit.Photo.Editor.cropdilog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap, fitted and centred, with a crop window over it. The window is kept in the
 * bitmap's pixels; dragging inside moves it, dragging an edge or corner resizes it. While the
 * ratio is fixed, the window keeps ratioX:ratioY.
 */
public class CropImageView extends View {

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;
    /**
     * The window is in bitmap pixels, so it stays correct when the view is resized.
     */
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    private boolean fixed;
    private int ratioX = 1, ratioY = 1;
    // The side being dragged: -1 left/top, 1 right/bottom, 0 none; moving when inside.
    private int dragX, dragY;
    private boolean moving;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            crop.setEmpty();
        } else if (fixed) {
            fitRatio();
        } else {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // Starts the window at a 10% inset: a 1000x800 bitmap gives (100, 80, 900, 720).
            crop.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
        }
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        fitRatio();
    }

    public void setCustomAspectRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        fitRatio();
    }

    /** The crop window in the bitmap's pixels. */
    public RectF getActualCropRect() {
        // Returns a copy, so changing the returned rect does not move the window.
        return new RectF(crop);
    }

    /** While fixed, the window becomes the largest of the ratio, centred on the bitmap. */
    private void fitRatio() {
        if (!fixed || bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight(), ratio = (float) ratioX / ratioY;
        // The widest window of the ratio that fits: 1000x800 at 16:9 gives width min(1000, 1422) =
        // 1000, height 562.5, and the window (0, 118.75, 1000, 681.25).
        float cw = Math.min(w, h * ratio), ch = cw / ratio;
        crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    private float scale() {
        // The same fit scale is used for drawing and for touch, so the two mappings stay inverse
        // to each other.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale();
        // Centring offsets for the side with spare room; the other one is 0.
        float left = (getWidth() - bitmap.getWidth() * s) / 2, top = (getHeight() - bitmap.getHeight() * s) / 2;
        RectF image = new RectF(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s);
        RectF win = new RectF(left + crop.left * s, top + crop.top * s, left + crop.right * s, top + crop.bottom * s);
        canvas.drawBitmap(bitmap, null, image, imagePaint);
        // The top and bottom bands span the image's full width, and the side bands only the
        // window's height, so the four bands never overlap.
        canvas.drawRect(image.left, image.top, image.right, win.top, dimPaint);
        canvas.drawRect(image.left, win.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, win.top, win.left, win.bottom, dimPaint);
        canvas.drawRect(win.right, win.top, image.right, win.bottom, dimPaint);
        canvas.drawRect(win, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float s = scale();
        // Undoes the draw mapping, so x and y are in bitmap pixels, like crop.
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * s) / 2) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab radius is converted to bitmap pixels, so it stays 24dp on screen at any
                // scale.
                float r = touchRadius / s;
                boolean inX = x > crop.left - r && x < crop.right + r, inY = y > crop.top - r && y < crop.bottom + r;
                // A vertical side counts only when the touch is within the window's height plus r,
                // so points far above or below do not grab it. Grabbing a side on each axis means
                // a corner.
                dragX = !inY ? 0 : side(x, crop.left, crop.right, r);
                dragY = !inX ? 0 : side(y, crop.top, crop.bottom, r);
                moving = dragX == 0 && dragY == 0 && crop.contains(x, y);
                // Returning false on the down touch leaves it to other views, and no more events
                // of this gesture arrive.
                if (dragX == 0 && dragY == 0 && !moving) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    crop.offset(clamp(x - lastX, -crop.left, bitmap.getWidth() - crop.right),
                            clamp(y - lastY, -crop.top, bitmap.getHeight() - crop.bottom));
                } else {
                    // The minimum size is twice the grab radius in bitmap pixels, capped by the
                    // bitmap's shorter side.
                    resize(x - lastX, y - lastY, Math.min(touchRadius * 2 / s,
                            Math.min(bitmap.getWidth(), bitmap.getHeight())));
                }
                invalidate();
                break;
            // Up and cancel end the drag, so a stray move cannot act until the next down touch.
            default:
                dragX = dragY = 0;
                moving = false;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** -1 when v is near low, 1 when near high (the nearer one wins), else 0. */
    private static int side(float v, float low, float high, float r) {
        float dl = Math.abs(v - low), dh = Math.abs(v - high);
        // A tie prefers the low side, which matters when the window is narrower than 2r.
        if (dl < r && dl <= dh) return -1;
        return dh < r ? 1 : 0;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private void resize(float dx, float dy, float min) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Each dragged side stays between the bitmap edge and the opposite side less min.
        if (dragX < 0) crop.left = clamp(crop.left + dx, 0, crop.right - min);
        if (dragX > 0) crop.right = clamp(crop.right + dx, crop.left + min, w);
        if (dragY < 0) crop.top = clamp(crop.top + dy, 0, crop.bottom - min);
        if (dragY > 0) crop.bottom = clamp(crop.bottom + dy, crop.top + min, h);
        if (!fixed) return;
        // Back to the ratio: the dragged sides follow, the opposite sides stay, and a side not
        // dragged grows or shrinks about its centre.
        float ratio = (float) ratioX / ratioY;
        // The target width comes from the height when only a vertical side moved, and from the
        // width when only a horizontal side moved. After a corner drag it is the larger of the
        // two.
        float cw = dragX == 0 ? crop.height() * ratio
                : dragY == 0 ? crop.width() : Math.max(crop.width(), crop.height() * ratio);
        // The room is measured from the side that stays: dragging the right side leaves w - left,
        // and with no horizontal drag the whole width is allowed.
        float roomX = dragX > 0 ? w - crop.left : dragX < 0 ? crop.right : w;
        float roomY = dragY > 0 ? h - crop.top : dragY < 0 ? crop.bottom : h;
        // Growing to min times max(1, ratio) keeps both sides at least min. The cap keeps the
        // width within roomX and the height within roomY. Example: ratio 2 after a corner drag of
        // 500x400 gives width max(500, 800) = 800 and height 400, if the room allows.
        cw = Math.min(Math.max(cw, min * Math.max(1, ratio)), Math.min(roomX, roomY * ratio));
        float ch = cw / ratio, cx = crop.centerX(), cy = crop.centerY();
        if (dragX > 0) crop.right = crop.left + cw;
        else if (dragX < 0) crop.left = crop.right - cw;
        else crop.set(cx - cw / 2, crop.top, cx + cw / 2, crop.bottom);
        if (dragY > 0) crop.bottom = crop.top + ch;
        else if (dragY < 0) crop.top = crop.bottom - ch;
        else crop.set(crop.left, cy - ch / 2, crop.right, cy + ch / 2);
        // clamp(0, ...) gives the shift that pushes the window back inside the bitmap, which is
        // zero when it already fits.
        crop.offset(clamp(0, -crop.left, w - crop.right), clamp(0, -crop.top, h - crop.bottom));
    }
}
