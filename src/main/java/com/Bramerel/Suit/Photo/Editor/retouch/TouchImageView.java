package com.Bramerel.Suit.Photo.Editor.retouch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An image view that two fingers zoom and pan; one finger pans only when pan is on. */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * 0 means no zoom is waiting; a requested scale stays here until the view has a size and a
     * drawable.
     */
    private double pendingZoom;
    private float focusX, focusY;
    private boolean pan = true;
    private float lastX, lastY, lastSpan;
    private int lastCount;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the matrix scale type.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows the image at scale times the size that fits the view, with the image point at
     * (focusX, focusY) of its width and height in the view's centre. Waits for the view's size.
     */
    public void setZoom(double scale, float focusX, float focusY, boolean center) {
        this.pendingZoom = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        applyZoom();
    }

    private void applyZoom() {
        Drawable d = getDrawable();
        if (pendingZoom == 0 || d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Fit scale times the zoom: a 1080x1920 view and a 2000x1000 image fit at 0.54, so zoom 2
        // gives 1.08.
        float s = (float) (Math.min((float) getWidth() / dw, (float) getHeight() / dh) * pendingZoom);
        matrix.setScale(s, s);
        // Puts the image point at (focusX, focusY) of its size in the view centre; 0.5, 0.5
        // centres the image.
        matrix.postTranslate(getWidth() / 2f - focusX * dw * s, getHeight() / 2f - focusY * dh * s);
        setImageMatrix(matrix);
        // Cleared so later size changes do not undo the user's pan and zoom.
        pendingZoom = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applies a zoom that was asked for before the view had a size.
        applyZoom();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /** Screen pixels per bitmap pixel. */
    public float getCurrentZoom() {
        matrix.getValues(values);
        // The scale is always uniform, so X stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /** Screen position of the bitmap's top left corner. */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /** Moves the image with the fingers' centre and scales it by the change of their spread. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < n; i++) {
            // Each term is divided by n, so the sums end as the fingers' centre.
            x += event.getX(i) / n;
            y += event.getY(i) / n;
        }
        float span = n > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        // Moves only when the finger count matches the last event, since a finger added or lifted
        // shifts the centre and span and would jump the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && n == lastCount && (n > 1 || pan)) {
            matrix.postTranslate(x - lastX, y - lastY);
            // Skips scaling when there was no earlier span, which would divide by zero.
            if (lastSpan > 0) {
                // Scales about the fingers' centre, so the image point between them stays under
                // them.
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            setImageMatrix(matrix);
        }
        // Kept on every event, downs and ups too, so the next move compares against it.
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastCount = n;
        return true;
    }
}
