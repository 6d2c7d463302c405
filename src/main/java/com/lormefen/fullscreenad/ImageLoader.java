/*
 * A process-wide singleton that fetches a URL's bytes on a pooled worker thread, decodes them into
 * a Bitmap and posts the result back to the main looper, since views may only be changed there.
 */
package com.lormefen.fullscreenad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Loads an image URL into an ImageView off the main thread; a failed load leaves the view as it is.
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void load(ImageView view, String url) {
        // Each call queues its own task and nothing cancels it, so two loads into one view land in
        // whichever order they finish.
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data that is not an image; then the view is left
                // alone and nothing is logged.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    mainHandler.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                // Only I/O failures are caught and logged; the try-with-resources closes the
                // stream either way.
                Log.w("ImageLoader", "load failed: " + url, e);
            }
        });
    }
}
