// Stand-in for Huawei ML Kit's MLFrame (the SDK is not served).
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {
    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame();
    }
}
