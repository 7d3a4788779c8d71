package tools;

import android.view.MotionEvent;
import android.view.View;

import app.gallery.EditListener;

/**
 * Makes a view movable: a touch first clears the sticker selection; one finger drags the view, two
 * fingers scale and rotate it. Screen coordinates are used, as the view itself moves.
 */
public class EditTouchListener implements View.OnTouchListener {
    private final EditListener listener;
    private float lastX, lastY, lastDistance, lastAngle;

    public EditTouchListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.clearEdit();
                start(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with the finger that stays down.
                start(event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX(0) - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY(0) - lastY);
                    start(event, 0);
                } else {
                    float distance = distance(event), angle = angle(event);
                    view.setScaleX(view.getScaleX() * distance / lastDistance);
                    view.setScaleY(view.getScaleY() * distance / lastDistance);
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                break;
        }
        return true;
    }

    private void start(MotionEvent event, int pointer) {
        lastX = event.getRawX(pointer);
        lastY = event.getRawY(pointer);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0), event.getRawX(1) - event.getRawX(0)));
    }
}
