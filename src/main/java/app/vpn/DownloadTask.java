/*
 * Streams the response body from url into the file at path on a background thread, then reports
 * the outcome to the listener on the main thread; the url and path come from the constructor, and
 * the execute() arguments are ignored.
 */
package app.vpn;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url to path in the background and tells the listener on the main thread whether the
 * file arrived. A failed download leaves no file behind.
 */
public class DownloadTask extends AsyncTask<String, Void, Boolean> {
    public interface Listener {
        void onDownloadFinished(boolean success);
    }

    public final Activity activity;
    public final String url;
    public final String path;
    public final Listener listener;

    public DownloadTask(Activity activity, String url, String path, Listener listener) {
        this.activity = activity;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File file = new File(path);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body returns before the output stream opens, so no
            // file is created.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                // Copying in 8 KB chunks keeps the whole body from sitting in memory at once.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one mid-copy, deletes the file at path so a half-written
            // file is not taken for a finished download.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onDownloadFinished(success);
    }
}
