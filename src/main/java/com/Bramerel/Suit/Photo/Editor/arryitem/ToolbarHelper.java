package com.Bramerel.Suit.Photo.Editor.arryitem;

import android.app.Activity;

/** Holds a listener for the text screen's toolbar; the listener has no callbacks. */
public class ToolbarHelper {

    /**
     * It has no methods, so any object can serve as the listener.
     */
    public interface ToolbarListener {
    }

    public ToolbarListener listener;

    public ToolbarHelper(Activity activity) {
    }
}
