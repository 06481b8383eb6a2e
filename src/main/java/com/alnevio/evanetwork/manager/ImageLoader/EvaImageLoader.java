/*
 * DisplayImage records in views the url each ImageView last asked for, serves cache hits at once
 * and otherwise hands the download to a pool of three threads. The finished bitmap goes into the
 * cache and is posted back to the main looper, where it is set only if the view still maps to that
 * url. A failed download leaves the stub in place. All state is static, so every instance shares
 * the cache, pool, view map and handler.
 */
package com.alnevio.evanetwork.manager.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.alnevio.evanetwork.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images over HTTP on worker threads into ImageViews, with one memory cache for all loaders.
 * Call it on the main thread. A view shows the stub until its image arrives; a view reused for
 * another url meanwhile does not get the old image.
 */
public class EvaImageLoader {
    private static final int STUB = R.drawable.drink_water;
    /**
     * Budget counted in bytes through sizeOf: 4 MiB, so about four 500x500 ARGB_8888 bitmaps of
     * 1,000,000 bytes each fit.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Daemon threads do not keep the process alive on their own.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EvaImageLoader");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Weak keys let an entry vanish once its view is collected; the map is read and written only
     * on the main thread.
     */
    private static final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public EvaImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || url.length() == 0) {
            // Dropping the mapping stops a pending download for an earlier url from replacing the
            // stub.
            views.remove(imageView);
            imageView.setImageResource(STUB);
            return;
        }
        // Recorded before the cache check so that even a cache hit overrides an earlier load still
        // in flight for this view.
        views.put(imageView, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(STUB);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view reused for another url, or cleared, no longer maps to this url
                        // and keeps what it shows.
                        if (url.equals(views.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null on a status other than 200, on any exception, or when the stream does not
     * decode; connect and read each wait at most 10 s.
     */
    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
