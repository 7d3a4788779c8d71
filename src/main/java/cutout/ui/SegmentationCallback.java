/*
 * Handles a failed segmentation on the UI thread. It logs the message, stops the analyzer and
 * copies the decoded bitmap into inputBitmap, then calls init. Unlike the success path,
 * originalBitmap keeps the decoded image and the brush panel is not shown.
 */
package cutout.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;
import com.huawei.hmf.tasks.OnFailureListener;

import java.io.IOException;

public class SegmentationCallback implements OnFailureListener {
    public final CutCutActivity activity;
    public final Bitmap bitmap;

    public SegmentationCallback(CutCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Exception e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("CutCutActivity", "Failure occurred errorMessage:" + e.getMessage());

                try {
                    // An IOException from stop is swallowed, so the copy and init still run.
                    if (activity.segmentationAnalyzer != null) {
                        activity.segmentationAnalyzer.stop();
                    }

                } catch (IOException ee) {
                }
                // A mutable copy, so later edits to inputBitmap leave the decoded bitmap
                // untouched.
                activity.inputBitmap = bitmap.copy(bitmap.getConfig(), true);
                activity.init();
            }
        });
    }
}
