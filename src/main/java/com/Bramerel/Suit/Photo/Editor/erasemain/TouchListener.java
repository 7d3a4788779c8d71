package com.Bramerel.Suit.Photo.Editor.erasemain;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom mode's touch listener on the canvas panel: one finger pans the panel, two fingers pinch-zoom
 * it (scale 0.5 to 8). modeChangeListener, when set, hears the end of each gesture.
 */
public class TouchListener implements View.OnTouchListener {
    public ModeChangeListener modeChangeListener;
    /**
     * NaN means there is no previous point, so the next event only records a position and the
     * panel does not jump.
     */
    private float lastX = Float.NaN, lastY;
    private float startSpan, startScale;

    public interface ModeChangeListener {
        void onModeChanged(int mode);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The span is measured in the view's own, scaled coordinates; times the scale it is on screen.
                startSpan = span(event) * view.getScaleX();
                startScale = view.getScaleX();
                // Cleared here and on pointer up, so when a pinch ends the remaining finger starts
                // a fresh pan from where it is.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Screen span over start span: at scale 2 with fingers 100 px apart, spreading
                    // them to 200 px gives 4, kept within 0.5 to 8.
                    float scale = Math.max(0.5f, Math.min(8f, startScale * span(event) * view.getScaleX() / startSpan));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    break;
                }
                // Raw (screen) coordinates do not move with the panel being panned.
                if (!Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastX = Float.NaN;
                if (modeChangeListener != null) {
                    // Reported with 0 each time the last finger lifts, whether the gesture panned
                    // or zoomed.
                    modeChangeListener.onModeChanged(0);
                }
                break;
        }
        // Always consumed, so the rest of the gesture keeps coming to this listener.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
