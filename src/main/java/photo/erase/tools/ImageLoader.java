/*
 * An ImageView that, when enabled and given fillPaint, draws a 150dp corner inset: the shared
 * background bitmap, a circle filled with fillPaint, the brush outline in paint as a square or
 * circle of strokeRadius, and a cursor bitmap on top. mirrored places the inset at the top-left;
 * otherwise it sits at the top-right, measured from the display width. Its fields are public, and
 * nothing here sets enabled, fillPaint or paint, so the inset stays hidden until outside code sets
 * them.
 */
package photo.erase.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.Bramerel.Suit.Photo.Editor.R;
import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;
import base.BaseActivity;

public class ImageLoader extends ImageView {
    public Bitmap cursorBitmap;
    public int sizePx;
    public int radiusPx;
    public int strokeRadius;
    public Paint paint;
    public boolean squareShape = false;
    public boolean enabled = false;
    public boolean mirrored = false;
    public Paint fillPaint = null;
    public int viewWidth;

    public ImageLoader(Context context) {
        super(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.viewWidth = displayMetrics.widthPixels;
        this.sizePx = BitmapUtils.dpToPx(context,150);
        this.radiusPx = BitmapUtils.dpToPx(context,75);
        this.cursorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circlesels);
        // The cursor is scaled to the same sizePx square as the inset, so it lines up with the
        // circle.
        this.cursorBitmap = Bitmap.createScaledBitmap(this.cursorBitmap, this.sizePx, this.sizePx, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without both flags set, only the normal ImageView content is drawn.
        if (this.enabled && this.fillPaint != null) {
            if (this.mirrored) {
                canvas.drawBitmap(Main_earse_act_easres.backgroundBitmap, 0.0F, 0.0F, null);
                float radius = (float) this.radiusPx;
                // radiusPx serves as both center and radius, so the circle touches the top and
                // left edges of the view.
                canvas.drawCircle(radius, radius, radius, this.fillPaint);
                if (this.squareShape) {
                    int center = this.radiusPx;
                    int strokeRadius = this.strokeRadius;
                    // The square spans center plus or minus strokeRadius. For example, radius 150
                    // and strokeRadius 20 give 130 to 170 on both axes.
                    float left = (float) (center - strokeRadius);
                    float right = (float) (center + strokeRadius);
                    canvas.drawRect(left, left, right, right, this.paint);
                } else {
                    float center = (float) this.radiusPx;
                    canvas.drawCircle(center, center, (float) this.strokeRadius, this.paint);
                }
                canvas.drawBitmap(this.cursorBitmap, 0.0F, 0.0F, null);
            } else {
                // For example, width 1080 and sizePx 300 put the inset at x 780, with its center
                // at 930.
                canvas.drawBitmap(Main_earse_act_easres.backgroundBitmap, (float) (this.viewWidth - this.sizePx), 0.0F, null);
                int centerX = this.viewWidth - this.radiusPx;
                int centerY = this.radiusPx;
                canvas.drawCircle(centerX, centerY, this.radiusPx, this.fillPaint);
                if (this.squareShape) {
                    int strokeRadius = this.strokeRadius;
                    canvas.drawRect(centerX - strokeRadius, centerY - strokeRadius, centerX + strokeRadius, centerY + strokeRadius, this.paint);
                } else {
                    canvas.drawCircle(centerX, centerY, this.strokeRadius, this.paint);
                }
                canvas.drawBitmap(this.cursorBitmap, (float) (this.viewWidth - this.sizePx), 0.0F, null);
            }
        }
    }
}
