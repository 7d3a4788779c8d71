package cutout.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.R;

/** A plain dialog with a message, shown while the image loads. */
public class ProcessingDialog extends Dialog {
    public ProcessingDialog(Context context, String message) {
        super(context, R.style.AlertDialogDanger);
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        setContentView(R.layout.cutcut_progressview);
        ((TextView) findViewById(R.id.title)).setText(message);
    }
}
