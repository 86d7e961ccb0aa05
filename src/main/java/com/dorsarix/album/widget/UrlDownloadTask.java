/*
 * Downloads an image from the url given as the first execute argument and shows it in the view's
 * imageView, updating the view's progressBar as it goes. downloadBitmap wraps the connection
 * stream in a ProgressInputStream whose listener calls reportProgress, and onProgressUpdate then
 * sets the bar on the main thread. When the task finishes, the bitmap, or a failure drawable if
 * nothing was decoded, is shown and the progress bar hidden.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.dorsarix.album.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlDownloadTask extends AsyncTask<String, Integer, Bitmap> {

    final UrlTouchImageView view;

    public UrlDownloadTask(UrlTouchImageView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... param) {
        return downloadBitmap(param);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showDownloadResult(result);
    }

    // Lets the progress listener publish through this task.
    void reportProgress(Integer... progress) {
        publishProgress(progress);
    }

    protected Bitmap downloadBitmap(String... values) {
        String url = values[0];
        Bitmap bitmap = null;
        try {
            URL ulrn = new URL(url);
            URLConnection urlConnection = ulrn.openConnection();
            urlConnection.connect();
            InputStream stream = urlConnection.getInputStream();
            // getContentLength returns -1 when the server gives no length; the value is passed on
            // as the stream's total.
            int contentLength = urlConnection.getContentLength();
            ProgressInputStream pstream = new ProgressInputStream(stream,
                    8192, contentLength);
            ProgressListener progressListener = new DownloadProgressListener(
                    this);
            pstream.setProgressListener(progressListener);
            // Decoding reads straight from the progress stream, so progress is reported while the
            // decoder consumes bytes.
            bitmap = BitmapFactory.decodeStream(pstream);
            pstream.close();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void updateProgress(Integer... progress) {
        // Only the first value is used: the percent sent by DownloadProgressListener.
        this.view.progressBar.setProgress(progress[0]);
    }

    protected void showDownloadResult(Bitmap bitmap) {
        if (bitmap == null) {
            // The failure image is centred without scaling, while a loaded bitmap uses MATRIX so
            // the image matrix positions it.
            this.view.imageView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap bmp = BitmapFactory.decodeResource(this.view.getResources(),
                    R.drawable.album_load_failure);
            this.view.imageView.setImageBitmap(bmp);
        } else {
            this.view.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            this.view.imageView.setImageBitmap(bitmap);
        }
        this.view.imageView.setVisibility(View.VISIBLE);
        this.view.progressBar.setVisibility(View.GONE);
    }
}
