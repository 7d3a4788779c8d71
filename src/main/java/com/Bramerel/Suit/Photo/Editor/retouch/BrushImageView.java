package com.Bramerel.Suit.Photo.Editor.retouch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The brush cursor over the image: where the stroke lands, offset above the finger. */
public class BrushImageView extends View {
    /**
     * offset lifts the circle above the finger so it stays visible; with 0 the circle sits under
     * the finger and no dot is drawn.
     */
    public float radius, centerX, centerY, offset;
    private int mode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x80, about half opaque, so the image shows through the cursor.
        paint.setColor(0x80FF4081);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Redraws so a switch to another mode hides the cursor at once.
        invalidate();
    }

    /** Draws only for erase (1) and restore (3); a dot marks the finger below the circle. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mode != 1 && mode != 3) {
            return;
        }
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
        if (offset > 0) {
            canvas.drawCircle(centerX, centerY, 6, paint);
        }
    }
}
