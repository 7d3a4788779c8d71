package com.Bramerel.Suit.Photo.Editor.erasemain;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import photo.erase.tools.ImageLoader;

/**
 * The eraser screen's canvas. It shows a working copy of the bitmap 1:1 and edits it by touch, at
 * the brush point `offset` px above the finger. Modes: 0 none (zoom), 1 erase by hand, 2 erase by
 * colour (flood fill within the threshold), 3 lasso (then cut by setOutsideMode), 4 restore the
 * original. Each edit is a step in history; undo and redo replay steps 0..historyIndex onto
 * baseBitmap.
 */
public class EraseView extends ImageView {
    /**
     * The most recently constructed view.
     */
    public static EraseView instance;
    /** The bitmap first set, kept untouched: the original that restore paints back. */
    public Bitmap sourceBitmap;
    /** The bitmap history is replayed onto. */
    public Bitmap baseBitmap;
    public final List<Step> history = new ArrayList<>();
    /**
     * The steps past historyIndex are those redo can bring back; the screen counts them as
     * redoStack.size() - (historyIndex + 1), so this is the same list.
     */
    public final List<Step> redoStack = history;
    /** The last applied step; -1 when none is. */
    public int historyIndex = -1;
    /** True while the last step is a colour step, which the threshold bar redoes in place. */
    public boolean historyLocked;
    public UndoRedoCallback undoRedoCallback;
    public boolean squareShape;
    /** Set when squareShape changes; the next onDraw hands the shape to the loupe. */
    public boolean needsRedraw;
    public ProgressDialog progressDialog;
    /** True while a ThresholdTask runs. */
    public boolean processing;

    private Bitmap working;
    private Canvas canvas;
    private ModeListener modeListener;
    private ImageLoader loupe;
    /**
     * The defaults are hand erase, a 20 px brush and a colour threshold of 30.
     */
    private int mode = 1, offset, radius = 20, threshold = 30;
    private float zoom = 1;
    private boolean touchEnabled = true, autoDetect = true, touching;
    /** The stroke or lasso being drawn, and a closed lasso waiting for setOutsideMode. */
    private Step current, pendingLasso;
    private float pointX, pointY;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface ModeListener {
        void onModeChanged(int mode);

        /** 0 when a finger goes down on the canvas, 1 when it lifts. */
        void onEraseZoomChanged(int state);
    }

    public interface UndoRedoCallback {
        void updateUndoButton(boolean enabled, int count);

        void updateRedoButton(boolean enabled, int count);
    }

    /** One recorded edit. Strokes and lassos keep their path; a colour step its point and threshold. */
    public static class Step {
        int mode, threshold;
        Path path;
        float radius, x, y;
        boolean square, clearInside;
    }

    public EraseView(Context context) {
        super(context);
        instance = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.RED);
    }

    /** Copies the bitmap into the working bitmap and baseBitmap; the first one also becomes sourceBitmap. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The working copy is mutable for edits; baseBitmap is an immutable copy.
        working = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Only the first bitmap is kept here, so restore paints from it even after a later
        // setImageBitmap.
        if (sourceBitmap == null) {
            sourceBitmap = baseBitmap;
        }
        canvas = new Canvas(working);
        super.setImageBitmap(working);
    }

    public void applyHistory() {
        // Draws over the working bitmap as it stands; unlike ThresholdTask, it does not reset it
        // to baseBitmap first.
        for (int i = 0; i <= historyIndex; i++) {
            apply(history.get(i));
        }
        invalidate();
    }

    public Bitmap getFinalBitmap() {
        // A copy, so later edits do not change the returned bitmap.
        return working == null ? null : working.copy(Bitmap.Config.ARGB_8888, false);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        if (loupe != null) {
            // The brush size is in bitmap pixels. Example: radius 20 at zoom 2 gives 10.
            loupe.strokeRadius = (int) (radius / zoom);
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** The canvas panel's scale: radius, offset and lines are divided by it to keep their size on screen. */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    /** Cuts the closed lasso: true clears inside it, false everything outside it. */
    public void setOutsideMode(boolean clearInside) {
        if (pendingLasso != null) {
            pendingLasso.clearInside = clearInside;
            // The lasso enters history only once a cut side is chosen.
            apply(pendingLasso);
            record(pendingLasso);
            pendingLasso = null;
            invalidate();
        }
    }

    public void setShaderView(ImageLoader loupe) {
        this.loupe = loupe;
    }

    public void setUndoRedoListener(UndoRedoCallback callback) {
        this.undoRedoCallback = callback;
    }

    public void setActionListener(ModeListener listener) {
        this.modeListener = listener;
    }

    public void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mode 0 returns false, so the zoom panel gets the touch.
        if (!touchEnabled || mode == 0 || working == null) {
            return false;
        }
        // The brush point is moved up by offset screen pixels before mapping into the bitmap.
        // Example: offset 100 at zoom 2 moves it 50 view pixels.
        float[] point = {event.getX(), event.getY() - offset / zoom};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        pointX = point[0];
        pointY = point[1];
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (modeListener != null) {
                modeListener.onEraseZoomChanged(0);
            }
            current = new Step();
            current.mode = mode;
            // Stored in bitmap pixels, so a replay draws the same size whatever the zoom is by
            // then.
            current.radius = radius / zoom;
            current.square = squareShape;
            current.path = new Path();
            current.path.moveTo(pointX, pointY);
            // A new touch discards a lasso still waiting for a cut.
            pendingLasso = null;
        } else if (current != null && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            current.path.lineTo(pointX, pointY);
            // The whole path so far is redrawn on each move; clearing or restoring the same pixels
            // again changes nothing.
            if (mode == 1 || mode == 4) {
                apply(current);
            }
            if (action == MotionEvent.ACTION_UP) {
                touching = false;
                if (modeListener != null) {
                    modeListener.onEraseZoomChanged(1);
                }
                if (mode == 1 || mode == 4) {
                    record(current);
                } else if (mode == 3) {
                    // The lasso closes back to its start. Mode 5 tells the screen to offer the
                    // inside or outside cut.
                    current.path.close();
                    pendingLasso = current;
                    if (modeListener != null) {
                        modeListener.onModeChanged(5);
                    }
                } else if (mode == 2 && !processing && pointX >= 0 && pointY >= 0 && pointX < working.getWidth() && pointY < working.getHeight()) {
                    current.x = pointX;
                    current.y = pointY;
                    current.threshold = threshold;
                    processing = true;
                    ThresholdTask task = new ThresholdTask(this);
                    task.step = current;
                    task.execute();
                }
                current = null;
            }
        }
        feedLoupe(event);
        invalidate();
        return true;
    }

    /** While a finger is down, the loupe shows the working bitmap around the brush point. */
    private void feedLoupe(MotionEvent event) {
        if (loupe == null) {
            return;
        }
        loupe.enabled = touching;
        if (touching) {
            int[] at = new int[2];
            loupe.getLocationOnScreen(at);
            // Mirrored when the finger is within the loupe's size of the top right, so the view
            // shifts to the other side.
            loupe.mirrored = event.getRawX() - at[0] > loupe.viewWidth - loupe.sizePx && event.getRawY() - at[1] < loupe.sizePx;
            BitmapShader shader = new BitmapShader(working, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Puts the brush point at the loupe's centre: (viewWidth - radiusPx, radiusPx), or
            // (radiusPx, radiusPx) when mirrored.
            matrix.setTranslate((loupe.mirrored ? loupe.radiusPx : loupe.viewWidth - loupe.radiusPx) - pointX, loupe.radiusPx - pointY);
            shader.setLocalMatrix(matrix);
            Paint fill = new Paint();
            fill.setShader(shader);
            loupe.fillPaint = fill;
            loupe.paint = outline;
            loupe.strokeRadius = (int) (radius / zoom);
            loupe.squareShape = squareShape;
        }
        loupe.invalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (needsRedraw) {
            if (loupe != null) {
                loupe.squareShape = squareShape;
            }
            needsRedraw = false;
        }
        viewCanvas.save();
        viewCanvas.concat(getImageMatrix());
        // Dividing by zoom keeps the outline 2 px wide on screen.
        outline.setStrokeWidth(2 / zoom);
        // A lasso being drawn or waiting for a cut is shown; otherwise the brush outline is shown
        // while touching.
        Step lasso = current != null && current.mode == 3 ? current : pendingLasso;
        if (lasso != null) {
            viewCanvas.drawPath(lasso.path, outline);
        } else if (touching) {
            float r = radius / zoom;
            if (squareShape) {
                viewCanvas.drawRect(pointX - r, pointY - r, pointX + r, pointY + r, outline);
            } else {
                viewCanvas.drawCircle(pointX, pointY, r, outline);
            }
        }
        viewCanvas.restore();
    }

    /** Draws one step onto the working bitmap. */
    private void apply(Step step) {
        if (step.mode == 2) {
            fill((int) step.x, (int) step.y, step.threshold);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = step.path;
        if (step.mode == 3) {
            // With clearInside false, an inverse fill clears everything outside the lasso. A copy
            // is inverted, so the stored path stays the same for replays.
            if (!step.clearInside) {
                path = new Path(path);
                path.toggleInverseFillType();
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(step.radius * 2);
            paint.setStrokeCap(step.square ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
            paint.setStrokeJoin(step.square ? Paint.Join.MITER : Paint.Join.ROUND);
        }
        if (step.mode == 4) {
            // Restore paints the original's pixels at the same coordinates. SRC replaces the
            // erased alpha as well.
            paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        paint.setXfermode(new PorterDuffXfermode(step.mode == 4 ? PorterDuff.Mode.SRC : PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
    }

    /** Clears the pixels connected to (x, y) whose red, green and blue each differ from its colour by at most threshold. */
    private void fill(int x, int y, int threshold) {
        int w = working.getWidth();
        int[] pixels = new int[w * working.getHeight()];
        working.getPixels(pixels, 0, w, 0, 0, w, working.getHeight());
        // x and y must lie inside the bitmap; onTouchEvent checks this before starting a fill.
        int seed = pixels[y * w + x];
        // A transparent seed has nothing to clear.
        if (Color.alpha(seed) == 0) {
            return;
        }
        // Each pixel is cleared when pushed and is never pushed again, so a stack of pixel-count
        // size cannot overflow.
        int[] stack = new int[pixels.length];
        int n = 0;
        stack[n++] = y * w + x;
        pixels[y * w + x] = 0;
        while (n > 0) {
            int i = stack[--n];
            for (int k = 0; k < 4; k++) {
                // Left and right neighbours stay in the same row without wrapping; up and down are
                // bounds-checked below.
                int j = k == 0 ? (i % w > 0 ? i - 1 : -1) : k == 1 ? (i % w < w - 1 ? i + 1 : -1) : k == 2 ? i - w : i + w;
                // Cleared pixels have alpha 0, so this test also stops revisits.
                if (j >= 0 && j < pixels.length && Color.alpha(pixels[j]) != 0
                        && Math.abs(Color.red(pixels[j]) - Color.red(seed)) <= threshold
                        && Math.abs(Color.green(pixels[j]) - Color.green(seed)) <= threshold
                        && Math.abs(Color.blue(pixels[j]) - Color.blue(seed)) <= threshold) {
                    pixels[j] = 0;
                    stack[n++] = j;
                }
            }
        }
        working.setPixels(pixels, 0, w, 0, 0, w, working.getHeight());
    }

    /** Adds the step after historyIndex, dropping the steps that redo could have brought back. */
    private void record(Step step) {
        // After undos, a new step drops the redo tail. Because redoStack is the same list, the
        // redo count becomes 0.
        history.subList(historyIndex + 1, history.size()).clear();
        history.add(step);
        historyIndex++;
        // Only a colour step on top can be redone with a new threshold.
        historyLocked = step.mode == 2;
        if (undoRedoCallback != null) {
            // The undo count is the number of applied steps.
            undoRedoCallback.updateUndoButton(true, historyIndex + 1);
            undoRedoCallback.updateRedoButton(false, 0);
        }
        if (modeListener != null) {
            modeListener.onModeChanged(step.mode);
        }
    }

    /**
     * Erases by colour behind progressDialog. With a step set it adds that colour step; without,
     * (the threshold bar) it redoes the current colour step with the new threshold, if it is one.
     */
    public class ThresholdTask extends AsyncTask<Void, Void, Boolean> {
        Step step;

        public ThresholdTask(EraseView view) {
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (step != null) {
                // The fill runs off the UI thread; the step is recorded only in onPostExecute.
                fill((int) step.x, (int) step.y, step.threshold);
                return true;
            }
            if (historyLocked && historyIndex >= 0) {
                // Rebuilds from baseBitmap with the top step's new threshold, replaying every
                // applied step.
                history.get(historyIndex).threshold = threshold;
                // Cleared first because transparent pixels in baseBitmap would otherwise keep the
                // old content.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(baseBitmap, 0, 0, null);
                for (int i = 0; i <= historyIndex; i++) {
                    apply(history.get(i));
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean added) {
            if (added) {
                record(step);
            }
            invalidate();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared last, so a new colour tap is refused until this task has finished.
            processing = false;
        }
    }

    /** Receives the automatic background removal's result (null when it failed) on a worker thread. */
    public class ProcessCallback {
        private final Main_earse_act_easres activity;
        private final ProgressListener listener;

        public ProcessCallback(Main_earse_act_easres activity, ProgressListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public void onProcessed(Bitmap result) {
            // The result arrives on a worker thread; the view is changed on the UI thread.
            activity.runOnUiThread(() -> {
                // With autoDetect off or a null result, the image stays as it is; the listener is
                // told either way.
                if (autoDetect && result != null) {
                    // Replaces the working bitmap and baseBitmap; sourceBitmap stays the first one
                    // set.
                    setImageBitmap(result);
                    invalidate();
                }
                listener.onFinished();
            });
        }
    }
}
