/*
 * Renders an EditableStickerView inside a Robolectric activity and drives it with synthetic
 * touches. The test finds the red and blue handles by their exact colour in the rendered bitmap.
 * It checks that the handles appear only in edit mode, that a touch off the sticker is ignored,
 * that dragging the body moves it, and that dragging the blue handle scales and turns it. It also
 * checks that tapping the red handle removes the sticker, and that the listener callbacks arrive
 * in order.
 */
package app.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditableStickerViewTest {

    private static Bitmap draw(EditableStickerView s) {
        // The bitmap takes the view's laid-out size, so this only works after layout has given the
        // view a nonzero width and height.
        Bitmap b = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        return b;
    }

    /** Centre of the pixels of one exact colour as drawn, or null when there are none. */
    private static float[] centre(EditableStickerView s, int color) {
        Bitmap b = draw(s);
        // Because n is a float, the averages can be fractional: matches at (10,4) and (12,6) give
        // (11,5). Only exact ARGB matches count, so blended edge pixels are left out.
        float x = 0, y = 0, n = 0;
        for (int j = 0; j < b.getHeight(); j++)
            for (int i = 0; i < b.getWidth(); i++)
                if (b.getPixel(i, j) == color) { x += i; y += j; n++; }
        return n == 0 ? null : new float[]{x / n, y / n};
    }

    private static boolean touch(EditableStickerView s, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState is 0. The returned flag says
        // whether the view consumed the event, which the test uses as a hit check.
        return s.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void handlesAndTouchesSelectMoveResizeRotateAndRemove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layer = new FrameLayout(activity);
        activity.setContentView(layer);
        List<String> calls = new ArrayList<>();
        EditableStickerView s = new EditableStickerView(activity);
        s.setImageResource(0x7f0700c8);
        s.setOperationListener(new EditableStickerView.OperationListener() {
            public void onEdit(EditableStickerView v) { calls.add("edit"); }
            public void onRemove() { calls.add("remove"); }
            public void onSelected(EditableStickerView v) { calls.add("selected"); }
        });
        layer.addView(s, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Idling the main looper lets layout run, so getWidth and getHeight hold real sizes before
        // the centre is taken.
        shadowOf(Looper.getMainLooper()).idle();
        float cx = s.getWidth() / 2f, cy = s.getHeight() / 2f;

        assertNotEquals(0, draw(s).getPixel((int) cx, (int) cy));
        // Before edit mode no pure red pixel is drawn, so the handles are hidden.
        assertNull(centre(s, 0xFFFF0000));
        s.setInEdit(true);
        float[] del = centre(s, 0xFFFF0000), size = centre(s, 0xFF0000FF);
        // The two handles lie symmetrically about the sticker's centre, which starts at the view
        // centre, so their midpoint is within 1 px of it.
        assertEquals(cx, (del[0] + size[0]) / 2, 1);
        assertEquals(cy, (del[1] + size[1]) / 2, 1);

        // A touch 2 px from the top edge misses the sticker, is not consumed and fires no
        // callback.
        assertFalse(touch(s, MotionEvent.ACTION_DOWN, cx, 2));
        assertTrue(calls.isEmpty());

        // A touch on the body is consumed. The move of (+10,+20) shifts the whole sticker, so the
        // red handle shifts by the same amount.
        assertTrue(touch(s, MotionEvent.ACTION_DOWN, cx, cy));
        touch(s, MotionEvent.ACTION_MOVE, cx + 10, cy + 20);
        touch(s, MotionEvent.ACTION_UP, cx + 10, cy + 20);
        float[] moved = centre(s, 0xFFFF0000);
        assertEquals(del[0] + 10, moved[0], 1);
        assertEquals(del[1] + 20, moved[1], 1);

        // the size handle turned a quarter round the centre and halfway in: half size, turned 90 degrees
        cx += 10;
        // cx and cy now track the sticker's centre after the move.
        cy += 20;
        size = centre(s, 0xFF0000FF);
        touch(s, MotionEvent.ACTION_DOWN, size[0], size[1]);
        // The target is the handle's offset from the centre turned 90 degrees and halved, so
        // (dx,dy) becomes (-dy/2, dx/2). For example, an offset of (40,30) becomes (-15,20).
        touch(s, MotionEvent.ACTION_MOVE, cx - (size[1] - cy) / 2, cy + (size[0] - cx) / 2);
        touch(s, MotionEvent.ACTION_UP, cx - (size[1] - cy) / 2, cy + (size[0] - cx) / 2);
        del = centre(s, 0xFFFF0000);
        // The red handle undergoes the same transform, applied to its offset before the resize. A
        // 2 px tolerance absorbs rounding in the turn.
        assertEquals(cx - (moved[1] - cy) / 2, del[0], 2);
        assertEquals(cy + (moved[0] - cx) / 2, del[1], 2);

        touch(s, MotionEvent.ACTION_DOWN, del[0], del[1]);
        // The missed touch added nothing, and the three gestures on the sticker give these five
        // callbacks in this order.
        assertEquals(List.of("selected", "edit", "selected", "edit", "remove"), calls);
    }
}
