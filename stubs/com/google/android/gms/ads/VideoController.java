// Stand-in for Google Mobile Ads' VideoController: never has video.
package com.google.android.gms.ads;

public class VideoController {
    public boolean a() {
        return false;
    }

    public void b(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
