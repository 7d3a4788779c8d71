// Stand-in for the on-device background-removal model (TensorFlow): no model can be had, so it hands the image back unchanged.
package processing;

import android.content.Context;
import android.graphics.Bitmap;

import com.Bramerel.Suit.Photo.Editor.erasemain.EraseView;

public class BitmapProcessTask implements Runnable {
    private final EraseView.ProcessCallback callback;
    private final Bitmap bitmap;

    public BitmapProcessTask(Context context, EraseView.ProcessCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onProcessed(bitmap);
    }
}
