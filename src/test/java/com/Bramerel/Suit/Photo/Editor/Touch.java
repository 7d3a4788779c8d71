package com.Bramerel.Suit.Photo.Editor;

import android.os.SystemClock;
import android.view.MotionEvent;

/** Touch events for the screens' tests. */
public final class Touch {

    /** A touch event with one finger for each x, y pair, finger i having pointer id i. */
    public static MotionEvent event(int action, float... xy) {
        // A trailing odd value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Every pointer is passed in one event; for a POINTER_DOWN or POINTER_UP action the caller
        // must encode the pointer index in the action.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
