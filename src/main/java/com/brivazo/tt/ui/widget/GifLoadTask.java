/*
 * Downloads the URL passed as the first execute argument into memory on AsyncTask's background
 * thread. The bytes, or null after any I/O or runtime failure, go to a subclass's onPostExecute.
 */
package com.brivazo.tt.ui.widget;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a GIF's bytes from its URL off the main thread; null when it can't be had.
 */
public abstract class GifLoadTask extends AsyncTask<String, Void, byte[]> {

    @Override
    protected byte[] doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The body is read in 8 KB chunks until read reports no more bytes, and the whole
                // response is held in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
