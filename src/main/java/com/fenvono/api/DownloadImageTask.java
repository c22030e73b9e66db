package com.fenvono.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the main thread and hands it to its listener on the main thread.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageListener listener;

    public DownloadImageTask(ImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        listener.getBitmap(result);
    }
}
