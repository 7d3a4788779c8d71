package tools;

import android.view.MotionEvent;
import android.view.View;

import app.gallery.EditListener;

/**
 * Makes a view movable: a touch first clears the sticker selection; one finger drags the view, two
 * fingers scale and rotate it. Positions are taken in the parent, which does not move with the view.
 */
public class EditTouchListener implements View.OnTouchListener {
    private final EditListener listener;
    /**
     * Positions are in parent coordinates; lastDistance and lastAngle come from the last
     * two-finger event.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public EditTouchListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the selection before anything moves.
                listener.clearEdit();
                start(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Reset when a second finger lands, so the first two-finger move compares against
                // this spread rather than an old one.
                lastDistance = distance(view, event);
                lastAngle = angle(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with the finger that stays down.
                start(view, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float[] p = inParent(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                } else {
                    float distance = distance(view, event), angle = angle(view, event);
                    // Fingers moving from 100 px to 150 px apart multiply the scale by 1.5; both
                    // axes alike, so the aspect is kept.
                    view.setScaleX(view.getScaleX() * distance / lastDistance);
                    view.setScaleY(view.getScaleY() * distance / lastDistance);
                    // Turns by the change in the finger-to-finger angle since the last move.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                break;
        }
        // true so that the view keeps getting this gesture's move and up events.
        return true;
    }

    private void start(View view, MotionEvent event, int pointer) {
        float[] p = inParent(view, event, pointer);
        lastX = p[0];
        lastY = p[1];
    }

    /** A pointer's position in the parent: the view's own position mapped through its transform. */
    private static float[] inParent(View view, MotionEvent event, int pointer) {
        float[] p = {event.getX(pointer), event.getY(pointer)};
        // The view matrix holds its scale, rotation and translation; adding left and top then
        // places the point in the parent.
        view.getMatrix().mapPoints(p);
        p[0] += view.getLeft();
        p[1] += view.getTop();
        return p;
    }

    private static float distance(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
        // The angle in degrees of the line from finger 0 to finger 1.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
