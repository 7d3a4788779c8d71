// Stand-in for Huawei ML Kit's MLImageSegmentationAnalyzer (the SDK is not served).
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    /** Without a model the analysis succeeds with no foreground; the caller keeps the whole image. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(new MLImageSegmentation());
    }

    public void stop() throws IOException {
    }
}
