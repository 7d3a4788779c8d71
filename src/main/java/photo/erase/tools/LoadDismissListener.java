/*
 * Runs when the loading dialog closes. When imported is set, it shows a message and finishes the
 * activity. Otherwise it builds the erase workspace: a new EraseView and zoom icon, a padded
 * overlay preview with a green-tinted output area, a tiling overlay shader, seek bar defaults and
 * a full-size ImageLoader inset. It then either switches the view to mode 1 when dialogShown is
 * set, or shows a blocking progress dialog and runs BitmapProcessTask on a new thread. Radius and
 * offset are set last.
 */
package photo.erase.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.R;
import com.Bramerel.Suit.Photo.Editor.erasemain.EraseView;
import com.Bramerel.Suit.Photo.Editor.erasemain.Main_earse_act_easres;
import com.Bramerel.Suit.Photo.Editor.erasemain.ProgressListener;

import processing.BitmapProcessTask;

public final class LoadDismissListener implements DialogInterface.OnDismissListener {
    public final Main_earse_act_easres activity;
    public LoadDismissListener(Main_earse_act_easres activity) {
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // When imported is set, the activity only shows a message and finishes; nothing after
        // this runs.
        if (activity.imported) {
            Toast.makeText(activity, activity.getResources().getString(R.string.string_erimpotr), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        } else {

            // Both views are created fresh on each dismissal and replace any earlier ones held by
            // the activity.
            activity.eraseView = new EraseView(activity);
            activity.zoomIcon = new ImageView(activity);

            // Set images
            activity.eraseView.setImageBitmap(activity.tempBitmap);
            // tempBitmap's config is reused for the new bitmaps, so these reads must happen before
            // tempBitmap is recycled further down.
            Bitmap tempBitmap = activity.tempBitmap;
            int outputWidth = Main_earse_act_easres.outputWidth;
            int outputHeight = Main_earse_act_easres.outputHeight;

            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            // Alpha 80 out of 255 gives a faint green tint.
            paint.setAlpha(80);

            int padding = BitmapUtils.dpToPx(activity, 42);
            // The overlay is padded on every side, so bothSides is twice the padding. At density 2,
            // padding is 84 and bothSides 168, so a 500x400 output gives a 668x568 bitmap.
            int bothSides = padding + padding;
            Bitmap backgroundBitmap = Bitmap.createBitmap(outputWidth + bothSides, outputHeight + bothSides, tempBitmap.getConfig());

            Canvas canvas = new Canvas(backgroundBitmap);
            // A transparent fill, so the padding stays see-through.
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(Main_earse_act_easres.overlayBitmap, padding, padding, null);
            // The tint covers only the output area, leaving the padding clear.
            canvas.drawRect(padding, padding, outputWidth + padding, outputHeight + padding, paint);

            // A second padded copy without the tint, used only for the shader.
            Bitmap paddedOverlay = Bitmap.createBitmap(outputWidth + bothSides, outputHeight + bothSides, tempBitmap.getConfig());
            Canvas overlayCanvas = new Canvas(paddedOverlay);
            overlayCanvas.drawColor(Color.TRANSPARENT);
            overlayCanvas.drawBitmap(Main_earse_act_easres.overlayBitmap, padding, padding, null);
            // It is scaled with the same input size and bounds as the zoom icon preview, so the
            // shader and preview end up the same size.
            Bitmap scaledOverlay = BitmapUtils.scaleToFit(paddedOverlay, activity.screenWidth, activity.panelHeight);
            Main_earse_act_easres.overlayShader = new BitmapShader(scaledOverlay, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            activity.zoomIcon.setImageBitmap(BitmapUtils.scaleToFit(backgroundBitmap, activity.screenWidth, activity.panelHeight));

            // Fixed starting values for the offset, radius and threshold bars.
            activity.offsetSeekBar.setProgress(225);
            activity.radiusSeekBar.setProgress(18);
            activity.thresholdSeekBar.setProgress(20);

            RelativeLayout realtipatins = activity.findViewById(R.id.realtipatins);

            ImageLoader loader = new ImageLoader(activity);
            activity.imageLoader= loader;
            // The loader covers the whole realtipatins layout.
            loader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            realtipatins.addView(loader);

            activity.eraseView.setShaderView(loader);
            // Zoom and pan on the panel are reset before its children are replaced.
            activity.canvasPanel.setScaleX(1.0F);
            activity.canvasPanel.setScaleY(1.0F);
            activity.canvasPanel.setTranslationX(0.0F);
            activity.canvasPanel.setTranslationY(0.0F);
            activity.canvasPanel.removeAllViews();

            // Add the zoom icon view first, then the EraseView
            activity.canvasPanel.addView(activity.zoomIcon);
            activity.canvasPanel.addView(activity.eraseView);
            activity.eraseView.invalidate();
            // The zoom icon stays in the panel but is hidden, and takes no layout space.
            activity.zoomIcon.setVisibility(View.GONE);
            activity.eraseView.setUndoRedoListener(activity.new UndoRedoListener());
            // A RuntimeException from recycle is only logged, so setup continues.
            try {
                activity.tempBitmap.recycle();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (Main_earse_act_easres.dialogShown) {
                activity.eraseView.setActionListener(activity.new EraseModeListener());
            } else {
                activity.eraseView.setActionListener(activity.new ZoomStateListener());
            }
        }

        // Reached only on the non-imported path, because the imported branch returns early.
        if (Main_earse_act_easres.dialogShown) {
            activity.eraseView.setAutoDetect(false);
            activity.eraseView.setMODE(1);
            activity.eraseView.invalidate();
        } else {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.string_autremev) + " ...");
            // The progress dialog cannot be dismissed by the user while processing runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            EraseView eraseView = activity.eraseView;
            if (eraseView != null) {
                ProgressListener progressListener = new ProgressListener(activity, progressDialog);
                Context context = eraseView.getContext();
                Bitmap bitmap = eraseView.sourceBitmap;
                EraseView.ProcessCallback callback = eraseView.new ProcessCallback(activity, progressListener);
                // Processing runs on a new thread with the view's source bitmap. Results come back
                // through the ProcessCallback, which holds the listener wrapping the progress
                // dialog.
                new Thread(new BitmapProcessTask(context, callback, bitmap)).start();
            }
        }

        EraseView eraseView = activity.eraseView;
        if (eraseView != null) {
            // Applied after both branches, so radius and offset are set whether or not processing
            // was started.
            eraseView.setRadius(20);
            activity.eraseView.setOffset(75);
            activity.eraseView.invalidate();
        }

    }
}
