package com.kindle.ads.json;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The exit screen's grid of promo icons. */
public class Kindle_backscrollview extends GridView {
    /**
     * Only the layout constructor exists, so the grid is built only by inflation.
     */
    public Kindle_backscrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
