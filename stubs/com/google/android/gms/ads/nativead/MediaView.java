// Stand-in for Google Mobile Ads' MediaView: an empty FrameLayout.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import k3.x_2;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the content; Google Mobile Ads displays it.
     */
    public void setMediaContent(x_2 mediaContent) {
    }
}
