// Stand-in for Huawei ML Kit's MLImageSegmentationSetting (the SDK is not served).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    /** The stand-in analyzer has no model, so the settings change nothing. */
    public static class Factory {
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
