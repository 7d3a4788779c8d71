/*
 * Builds an untitled dialog with a transparent background from a layout and sets its message text.
 * The user can't cancel it, so the caller must dismiss it.
 */
package cutout.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.R;

/** A plain dialog with a message, shown while the image loads. */
public class ProcessingDialog extends Dialog {
    public ProcessingDialog(Context context, String message) {
        super(context, R.style.AlertDialogDanger);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setContentView(R.layout.cutcut_progressview);
        ((TextView) findViewById(R.id.title)).setText(message);
    }
}
