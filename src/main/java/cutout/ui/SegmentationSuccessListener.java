/*
 * Handles a finished segmentation. originalBitmap becomes the returned foreground when there is
 * one, and otherwise keeps the decoded image. inputBitmap always gets a mutable copy of the
 * decoded, unsegmented bitmap. After the analyzer is stopped, init runs and the brush panel is
 * shown.
 */
package cutout.ui;

import android.graphics.Bitmap;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import java.io.IOException;

public class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {
    public final CutCutActivity activity;
    public final Bitmap bitmap;

    public SegmentationSuccessListener(CutCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
        // A null result or a null foreground leaves originalBitmap as BitmapLoader set it, so the
        // two bitmaps then hold the same image.
        if (mlImageSegmentationResults != null && mlImageSegmentationResults.getForeground() != null) {
            activity.originalBitmap = mlImageSegmentationResults.getForeground();
        }
        activity.inputBitmap = bitmap.copy(bitmap.getConfig(), true);

        if (activity.segmentationAnalyzer != null) {
            try {
                // An IOException from stop is ignored so that the editor still initialises.
                activity.segmentationAnalyzer.stop();
            } catch (IOException e) {
            }
        }
        // init runs only after both originalBitmap and inputBitmap are set.
        activity.init();
        CutCutActivity.showBrushPanel(activity);
    }


}
