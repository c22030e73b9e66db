package com.fenvono.api;

import android.graphics.Bitmap;

/**
 * Receives the image of a DownloadImageTask; null when the download failed.
 */
public interface ImageListener {
    void getBitmap(Bitmap result);
}
