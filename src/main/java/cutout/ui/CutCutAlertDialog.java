/*
 * A concrete subclass of CustomAdDialog that adds the editor activity reference its parent's click
 * handlers reach through a cast. It takes the editor activity and a separate Activity context, and
 * only the context goes to the dialog constructor.
 */
package cutout.ui;

import android.app.Activity;

import com.Bramerel.Suit.Photo.Editor.retouch.CutCutActivity;

public class CutCutAlertDialog extends CustomAdDialog {

    public final CutCutActivity activity;

    public CutCutAlertDialog(CutCutActivity activity,
                             Activity context,
                             String leftButtonText,
                             String rightButtonText,
                             boolean isLeftButtonBold) {
        super(context, leftButtonText, rightButtonText, isLeftButtonBold);
        this.activity = activity;
    }


}
