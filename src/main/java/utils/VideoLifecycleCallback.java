package utils;

import android.app.Activity;

import com.google.android.gms.ads.VideoController;

/** Hears a native ad's video events; the screens need nothing from them. */
public class VideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * No event is overridden, so each keeps the base class behaviour.
     */
    public VideoLifecycleCallback(Activity activity) {
    }
}
