/*
 * Shows one state while a finger is down and another once it lifts: a press calls clearAlphaPixels
 * and a release calls restoreMaskPixels. Returning true for every event consumes the gesture,
 * which is what lets the view receive the later release.
 */
package cutout.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class TouchModeListener implements View.OnTouchListener {
    public final CutCutActivity activity;

    public TouchModeListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared without masking, so a multi-touch pointer event carries its
        // pointer index and matches neither case. ACTION_CANCEL is not handled either, which
        // leaves the pressed state in place.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("CutCutActivity", " MotionEvent.ACTION_DOWN");
                activity.clearAlphaPixels();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("CutCutActivity", " MotionEvent.ACTION_UP:");
                activity.restoreMaskPixels();
                break;
        }
        return true;
    }
}
