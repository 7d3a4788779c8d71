// Stand-in for Huawei ML Kit's MLImageSegmentation (the SDK is not served).
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    /** No segmentation model can be had, so there is never a foreground. */
    public Bitmap getForeground() {
        return null;
    }
}
