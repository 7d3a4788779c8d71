package loaderutil;

import geometry.TargetSize;

/** Size limits of the image loader. */
public class ImageSizes {
    /** The largest bitmap the loader decodes: a fixed value, as asking GL for its texture limit needs a GL context. */
    public static final TargetSize maxBitmapSize = new TargetSize(2048, 2048);
}
