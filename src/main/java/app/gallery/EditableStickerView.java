package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker: its bitmap drawn through a matrix, centred and fitted to the view at first. In edit
 * mode it draws a frame with a delete handle (top left) and a resize/rotate handle (bottom right).
 * A touch on the sticker selects it and drags it; the resize handle scales and rotates it about its
 * centre. Touches outside it are left to the views below.
 */
public class EditableStickerView extends View {

    public interface OperationListener {
        default void onEdit(EditableStickerView sticker) {
        }

        default void onRemove() {
        }

        default void onSelected(EditableStickerView sticker) {
        }
    }

    /**
     * The gesture chosen on ACTION_DOWN, kept until UP or CANCEL.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float radius;
    private boolean inEdit;
    private OperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public EditableStickerView(Context context) {
        super(context);
        // The handle radius is 12 dp in pixels. It is also the margin that fit() leaves on each
        // side.
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
    }

    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size places the sticker; later ones keep the user's moves, scales and turns.
        if (oldw == 0 && oldh == 0) fit();
    }

    /** Scales the bitmap to fit inside the view less a handle's radius on each side, and centres it. */
    private void fit() {
        // Before layout the width is 0; onSizeChanged calls fit() again once a size is known.
        if (bitmap == null || getWidth() == 0) return;
        // Example: a 500x500 view, radius 24 and a 1000x500 bitmap give min(452/1000, 452/500) =
        // 0.452.
        float scale = Math.min((getWidth() - 2 * radius) / bitmap.getWidth(), (getHeight() - 2 * radius) / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * bitmap.getWidth()) / 2, (getHeight() - scale * bitmap.getHeight()) / 2);
        invalidate();
    }

    /** Corners in view coordinates: top left, top right, bottom right, bottom left, then the centre. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // x and y alternate; the centre is c[8], c[9].
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] c = corners();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        // Joins each corner to the next, wrapping from the bottom left back to the top left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], radius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], radius, paint);
        paint.setColor(Color.WHITE);
        float d = radius / 2;
        // The cross on the delete handle.
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so a tap on it never starts a drag. Its hit
                // area is 1.5 times the drawn radius.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= 1.5f * radius) {
                    mode = NONE;
                    // The listener is called without a null check, so it must be set before
                    // touches arrive.
                    listener.onRemove();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= 1.5f * radius) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false lets the touch reach the views below.
                    return false;
                }
                listener.onSelected(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // The scale is the ratio of the finger's distance from the centre after and
                    // before the move. Example: 100 px to 120 px scales by 1.2.
                    float before = (float) Math.hypot(lastX - c[8], lastY - c[9]);
                    float after = (float) Math.hypot(x - c[8], y - c[9]);
                    // Skipped when the finger is at the centre or within a handle radius of it.
                    // This avoids dividing by zero and sudden jumps.
                    if (before > 0 && after > radius) {
                        // The rotation is the change in the finger's angle around the centre.
                        float degrees = (float) Math.toDegrees(Math.atan2(y - c[9], x - c[8]) - Math.atan2(lastY - c[9], lastX - c[8]));
                        // Scaling and rotating about the centre keep the centre fixed.
                        matrix.postScale(after / before, after / before, c[8], c[9]);
                        matrix.postRotate(degrees, c[8], c[9]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onEdit is sent only when a gesture actually started.
                if (mode != NONE) listener.onEdit(this);
                mode = NONE;
                break;
        }
        // Every event stores its point, so the next MOVE's delta starts here.
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The hit test is done in bitmap pixels, so scaled and rotated stickers are tested against
        // their real outline.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }
}
