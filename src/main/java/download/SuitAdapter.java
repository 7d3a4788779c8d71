/*
 * Lists suit thumbnails and, on a tap, either downloads the full image into AppUtils.downloadDir
 * or, when the file is already there, hands back its path. getView builds each row, shows an
 * online marker while the file is missing, and wires the thumbnail's click. When online, the click
 * starts ImageDownloadTask behind a modal progress dialog. The click handler and onPostExecute
 * both store the path in AppUtils.selectedSuitPath and finish the listener, which must be a
 * Sui_view_dwoload. selectedUrl and progressDialog are shared between a click and the task it
 * starts.
 */
package download;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.Bramerel.Suit.Photo.Editor.R;
import com.Bramerel.Suit.Photo.Editor.onlineoffline.Sui_view_dwoload;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import utils.AppUtils;

public class SuitAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> urls;
    public SuitListener listener;
    public int layout;
    public String selectedUrl;

    public ImageView ivStickerUrl, onlineimgview;

    public ProgressDialog progressDialog;

    public SuitAdapter(Context context,
                       int layout,
                       ArrayList<String> urls,
                       SuitListener listener) {
        // Ensures the download directory exists before any row checks or writes files in it.
        File file = new File(AppUtils.downloadDir);

        if (!file.exists()) {
            file.mkdirs();
        }
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The count comes from urls, while getView reads data.SuitData.suitUrls at the same
        // position, so that list must be at least as long.
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives no item objects or ids; rows are looked up only by position in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row each time without reusing convertView, so the two image-view fields
        // point at the latest row built.
        View inflate = LayoutInflater.from(this.context).inflate(this.layout, parent, false);
        onlineimgview = (ImageView) inflate.findViewById(R.id.onlineimgview);
        ivStickerUrl = (ImageView) inflate.findViewById(R.id.imgviewstikurl);
        String suitUrl = data.SuitData.suitUrls.get(position).toString();
        // The online marker stays visible only while the suit file is not saved locally.
        if (!new File(AppUtils.downloadDir + File.separator + AppUtils.getFileName(suitUrl)).exists()) {
            onlineimgview.setVisibility(View.VISIBLE);
        } else {
            onlineimgview.setVisibility(View.GONE);
        }

        // The thumbnail is loaded from urls, but the tag set next holds the full suit URL from
        // SuitData.suitUrls, which the click handler reads back.
        Glide.with(
                this.context).load(this.urls.get(position)).placeholder(R.drawable.defult_internet).into(ivStickerUrl);
        this.ivStickerUrl.setTag(data.SuitData.suitUrls.get(position).toString());
        this.ivStickerUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the URL from the tapped view's tag ties the choice to that row, not to
                // whichever row was built last.
                SuitAdapter.this.selectedUrl = view.getTag().toString();
                File file = new File(AppUtils.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!new File(AppUtils.downloadDir + File.separator + AppUtils.getFileName(SuitAdapter.this.selectedUrl)).exists()) {
                    // Offline with no local file, only a toast is shown; nothing is downloaded and
                    // the activity stays open.
                    if (AppUtils.isOnline(SuitAdapter.this.context)) {
                        // Not cancelable and kept on the adapter so onPostExecute can dismiss it.
                        SuitAdapter.this.progressDialog = new ProgressDialog(SuitAdapter.this.context);
                        SuitAdapter.this.progressDialog.setMessage("Download Suit...");
                        SuitAdapter.this.progressDialog.setCancelable(false);
                        SuitAdapter.this.progressDialog.show();
                        new ImageDownloadTask().execute(SuitAdapter.this.selectedUrl);
                        return;
                    }
                    Toast.makeText(SuitAdapter.this.context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String suitPath = AppUtils.downloadDir + "/" + AppUtils.getFileName(SuitAdapter.this.selectedUrl);
                // The cast throws ClassCastException if the listener is any other type; the
                // activity's adapter is notified before it finishes.
                Sui_view_dwoload activity = (Sui_view_dwoload) SuitAdapter.this.listener;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                // Publishes the local path through the static AppUtils.selectedSuitPath, then
                // closes the activity.
                AppUtils.selectedSuitPath = suitPath;
                activity.finish();
            }
        });
        return inflate;
    }

    /**
     * Saves one URL into the download directory on a background thread, then on the main thread
     * dismisses the dialog and either hands back the path or reports failure.
     */
    public class ImageDownloadTask extends AsyncTask<String, Void, String> {
        public URL url, url2;
        public String fileName;

        public StringBuilder stringBuilder2, stringbuilder;

        public ImageDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Connects once, then streams the body through an 8 KB buffered stream.
                this.url = new URL(params[0]);
                this.url.openConnection().connect();
                InputStream inputStream = new BufferedInputStream(this.url.openStream(), 8192);
                File file = new File(AppUtils.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.stringbuilder = new StringBuilder();
                this.stringbuilder.append(AppUtils.downloadDir);
                this.stringbuilder.append(File.separator);
                this.stringbuilder.append(AppUtils.getUrlFileName(this.url));
                // Names the target with AppUtils.getUrlFileName and deletes any existing file of
                // that name so the copy starts empty.
                File suitFile = new File(this.stringbuilder.toString());
                if (suitFile.isFile()) {
                    suitFile.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(suitFile);
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1, then flushes and closes both
                // streams.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        break;
                    }
                }
                // Set only after the copy completes, so any exception above leaves it null.
                this.fileName = AppUtils.getUrlFileName(this.url);
            } catch (Exception e) {
                // A failure here is logged and leaves fileName null, so onPostExecute reports it.
                Log.e("Error: ", e.getMessage());
            } finally {
                // the selected url is downloaded once more in every case
                try {
                    // Reads the adapter's selectedUrl field rather than params, so it uses
                    // whatever the latest click stored.
                    this.url2 = new URL("" + SuitAdapter.this.selectedUrl);
                    this.url2.openConnection().connect();
                    InputStream inputStream = new BufferedInputStream(this.url2.openStream(), 8192);
                    File file = new File(AppUtils.downloadDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    this.stringBuilder2 = new StringBuilder();
                    this.stringBuilder2.append(AppUtils.downloadDir);
                    this.stringBuilder2.append(File.separator);
                    this.stringBuilder2.append(AppUtils.getUrlFileName(this.url2));
                    File suitFile = new File(this.stringBuilder2.toString());
                    if (suitFile.isFile()) {
                        suitFile.delete();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(suitFile);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                }
            }
            // Always null; onPostExecute decides success from fileName instead.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            final String suitPath = AppUtils.downloadDir + "/" + this.fileName;
            // Dismissed before either outcome; progressDialog must have been set by the click
            // handler before the task ran.
            if (SuitAdapter.this.progressDialog.isShowing()) {
                SuitAdapter.this.progressDialog.dismiss();
            }
            if (this.fileName == null) {
                Toast.makeText(SuitAdapter.this.context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Same hand-back as the click handler uses for a file that was already downloaded.
            Sui_view_dwoload activity = (Sui_view_dwoload) SuitAdapter.this.listener;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            AppUtils.selectedSuitPath = suitPath;

            activity.finish();

        }
    }
}
