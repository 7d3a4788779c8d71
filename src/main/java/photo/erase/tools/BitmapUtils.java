/*
 * Static helpers that build, mask, scale and decode bitmaps. createCircleBrush chains the others:
 * a drawable is tiled over a 150dp square, then clipped by the alpha of a circle mask scaled to
 * the same square. The remaining methods decode from a Uri or path, or scale by longest side, to
 * an exact size, or to fit a box.
 */
package photo.erase.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;

import com.Bramerel.Suit.Photo.Editor.R;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap createCircleBrush(Context context,int brushResId) {
        // Converts dp with the system density. For example, density 2 gives 300 px.
        int size = dpToPx(context,150);
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(), R.drawable.grycircle);
        mask = Bitmap.createScaledBitmap(mask, size, size, true);
        Bitmap texture = createTiledBitmap(context, brushResId, size, size);
        return maskBitmap(texture, mask);
    }

    public static Bitmap createTiledBitmap(Context context, int resId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps the resource at its stored pixel size, so tiles are
        // not enlarged on dense screens.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // REPEAT on both axes lets a small texture cover the whole width x height rectangle.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRect(rect, paint);
        return result;
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;
        float wr = (float) width;
        float hr = (float) height;
        float wd = (float) bitmap.getWidth();
        float he = (float) bitmap.getHeight();
        Log.i("testings",wr+"  "+hr+"  and  "+wd+"  "+he);

        float rat1 = wd / he;
        float rat2 = he / wd;
        // The image is wider than the box, so height is first derived from the box width. For
        // example, 1000x500 into 400x400 gives height 200, which fits, so the result is 400x200.
        if (wd > wr) {
            he = rat2 * wr;
            Log.i("testings","if (wd > wr) "+wr+"  "+he);
            if (he > hr) {
                wr = rat1 * hr;

                Log.i("testings","  if (he > hr) "+wr+"  "+hr);
            } else {
                Log.i("testings"," in else "+wr+"  "+he);
                hr = he;
            }
        } else if (he > hr) {
            wd = rat1 * hr;
            Log.i("testings","  if (he > hr) "+wd+"  "+hr);

            if (wd > wr) {
                hr = rat2 * wr;
            } else {
                Log.i("testings"," in else "+wd+"  "+hr);

                wr = wd;
            }
        } else if (rat1 > .75f) {
            hr = rat2 * wr;
            Log.i("testings"," if (rat1 > .75f) ");


        } else if (rat2 > 1.5f) {
            wr = rat1 * hr;
            Log.i("testings"," if (rat2 > 1.5f) ");

        } else {
            hr = rat2 * wr;
            Log.i("testings"," in else ");

        }
        // The sizes are truncated to int, and scaling is done without filtering.
        return Bitmap.createScaledBitmap(bitmap, (int) wr, (int) hr, false);
    }

    public static Bitmap maskBitmap(Bitmap bitmap, Bitmap mask) {
        // The result takes the source's size. The mask is drawn at the origin, so only its part
        // that overlaps the source has any effect.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn source only where the mask has alpha, weighted by that
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return result;
    }

    public static int dpToPx(Context context, int dp) {
        // Uses the system display density, not the passed context's resources, and truncates the
        // result.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Decodes the image behind a content:// or file:// Uri, or a plain path (no scheme); null if undecodable. */
    public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
        // Without a scheme, the Uri's path is decoded directly as a file. Otherwise the content
        // resolver opens it, and the stream is closed by try-with-resources.
        if (uri.getScheme() == null) return BitmapFactory.decodeFile(uri.getPath());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Shrinks the bitmap, keeping its ratio, so its longer side is at most maxSize. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap already within the limit is returned as the same instance, not a copy.
        if (width <= maxSize && height <= maxSize) return bitmap;
        // For example, 4000x3000 with maxSize 1000 gives scale 0.25, so 1000x750. The max with 1
        // keeps a thin side from rounding to zero, as when 5000x2 becomes 1000x1.
        float scale = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** Scales the bitmap to exactly width x height, whatever its ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
