/*
 * Loads bitmaps from the app's assets on a background thread and delivers them as BitmapDrawables
 * through a Handler bound to the thread that built the loader. load() answers cache hits at once.
 * Misses are queued; the worker drains the queue, decodes through BitmapSampler, caches each
 * bitmap under a soft reference and posts the callback. The queue's monitor coordinates load()
 * with the worker's exit: when the queue empties, the worker leaves a fresh unstarted Thread in
 * the thread field for the next load() to start.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AssetImageLoader {
    private static final String TAG = AssetImageLoader.class.getName();
    final BitmapCache cache;
    private final Handler handler;
    /**
     * Pending requests, taken in FIFO order; every read and write holds this list's monitor.
     */
    private final ArrayList<LoadRequest> queue;
    private final QueueWorker workRunnable;
    /**
     * Weak, so a queued miss whose Context has been collected is dropped without a callback.
     */
    private WeakReference<Context> contextRef;
    private Thread thread;

    public interface LoadCallback {
        void onLoaded(BitmapDrawable bitmapDrawable);
    }

    /**
     * Soft references let the VM reclaim bitmaps, so a key can stay while its bitmap is gone;
     * callers therefore test get() for null after contains().
     */
    protected static final class MemoryBitmapCache implements BitmapCache {
        private final HashMap<String, SoftReference<Bitmap>> map;

        public MemoryBitmapCache() {
            this.map = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String path) {
            // Throws NullPointerException for a path that was never put, so callers check
            // contains() first.
            return this.map.get(path).get();
        }

        @Override
        public final synchronized void put(String path, Bitmap bitmap) {
            this.map.put(path, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String path) {
            return this.map.containsKey(path);
        }
    }

    final class LoadRequest {
        final String path;
        final LoadCallback listener;

        public LoadRequest(String path, LoadCallback loadCallback) {
            this.path = path;
            this.listener = loadCallback;
        }
    }

    final class QueueWorker implements Runnable {
        private QueueWorker() {
        }

        @Override
        public final void run() {
            // Locking the worker serializes run(), because load() may start a new Thread while the
            // previous one is still leaving this method.
            synchronized (this) {
                while (true) {
                    final LoadRequest loadRequest;
                    synchronized (queue) {
                        // Under the queue's lock, a load() either adds before this check or
                        // finds the unstarted thread left here and starts it.
                        if (queue.isEmpty()) {
                            thread = new Thread(workRunnable);
                            break;
                        }
                        loadRequest = queue.remove(0);
                    }
                    if (loadRequest == null) {
                        break;
                    }
                    // Already cached: deliver the cached bitmap on the handler's thread.
                    if (cache.contains(loadRequest.path) && cache.get(loadRequest.path) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (loadRequest.listener != null) {
                                    // Read again at delivery because the soft reference may have
                                    // been cleared since the check; in that case the callback is
                                    // skipped.
                                    Bitmap bitmap = cache.get(loadRequest.path);
                                    if (bitmap != null) {
                                        loadRequest.listener.onLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    } else {
                        Context context = null;
                        if (contextRef != null) {
                            context = contextRef.get();
                        }
                        // With no live Context, a null decode, or an IOException from open or
                        // close, the request ends with no callback.
                        if (context != null) {
                            try {
                                InputStream stream = context.getResources().getAssets().open(loadRequest.path);
                                try {
                                    final Bitmap bitmap = BitmapSampler.decodeSampledBitmap(stream);
                                    if (bitmap != null) {
                                        cache.put(loadRequest.path, bitmap);
                                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (loadRequest.listener != null) {
                                                    loadRequest.listener.onLoaded(bitmapDrawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    stream.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    protected interface BitmapCache {
        Bitmap get(String path);

        void put(String path, Bitmap bitmap);

        boolean contains(String path);
    }

    private AssetImageLoader(BitmapCache bitmapCache, Context context) {
        // new Handler() binds to the calling thread's Looper, so construction needs a thread that
        // has one, and every callback runs on that thread.
        this.handler = new Handler();
        this.workRunnable = new QueueWorker();
        this.contextRef = null;
        this.thread = new Thread(this.workRunnable);
        this.cache = bitmapCache;
        this.queue = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }

    public static AssetImageLoader create(Context context) {
        return new AssetImageLoader(new MemoryBitmapCache(), context);
    }

    /**
     * On a hit this returns the drawable and never calls loadCallback; on a miss it returns null
     * and the callback gets the drawable later. Each miss queues a request, so a second miss for
     * the same path is served from the cache once the first has been decoded.
     */
    public final BitmapDrawable load(final String internalPath, LoadCallback loadCallback) {
        if (this.cache.contains(internalPath)) {
            Bitmap bitmap = this.cache.get(internalPath);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        synchronized (this.queue) {
            this.queue.add(new LoadRequest(internalPath, loadCallback));
            // NEW means either the first call or the thread the worker left behind. TERMINATED
            // means a worker that ended without replacing the field, such as by an uncaught
            // exception. A running worker sees the new request on its next check under this lock.
            if (this.thread.getState() == Thread.State.NEW) {
                this.thread.start();
            } else if (this.thread.getState() == Thread.State.TERMINATED) {
                this.thread = new Thread(this.workRunnable);
                this.thread.start();
            }
        }
        return null;
    }
}
