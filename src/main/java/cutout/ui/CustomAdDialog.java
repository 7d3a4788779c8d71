/*
 * An abstract alert dialog with two custom buttons whose label texts come from the constructor.
 * onCreate inflates the layout, looks up the label and button views, sets the texts and wires the
 * clicks. Both click handlers cast this dialog to CutCutAlertDialog, so only that subclass can be
 * clicked without a ClassCastException. The left button dismisses the activity's exitDialog if it
 * is showing and then finishes the activity with RESULT_CANCELED; the right button only dismisses
 * the exitDialog.
 */
package cutout.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.Bramerel.Suit.Photo.Editor.R;

public abstract class CustomAdDialog extends AlertDialog {

    public View rightButton, leftButton;
    public TextView leftLabel, rightLabel;
    public String logTag = "CustomDialog";
    public String leftButtonText;
    public String rightButtonText;

    /**
     * The labels are only stored here, because the text views do not exist until onCreate has
     * inflated the layout.
     */
    public CustomAdDialog(Activity context, String leftButtonText, String rightButtonText, boolean isLeftButtonBold) {
        super(context);
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_with_ad);
        // Views are looked up only after setContentView; before it, findViewById would return
        // null.
        leftLabel = findViewById(R.id.tv_left_button);
        rightLabel = findViewById(R.id.tv_right_button);

        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftLabel.setText(leftButtonText);
        rightLabel.setText(rightButtonText);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(logTag, " left button clicked");
                CutCutAlertDialog dialog = (CutCutAlertDialog) CustomAdDialog.this;
                // The isShowing check limits dismiss to an exitDialog that is actually on screen.
                if (dialog.activity.exitDialog.isShowing()) dialog.activity.exitDialog.dismiss();
                // The result is set before finish so that the caller receives a cancellation.
                dialog.activity.setResult(Activity.RESULT_CANCELED);
                dialog.activity.finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(logTag, " right button clicked");
                CutCutAlertDialog dialog = (CutCutAlertDialog) CustomAdDialog.this;
                if (dialog.activity.exitDialog.isShowing()) dialog.activity.exitDialog.dismiss();
            }
        });
    }

}
