/*
 * Downloads upcoming feed videos to disk so they can be played from a local file. The adapter
 * registers one task per created page, keyed by URL. resumePreload submits the tasks one or two
 * pages away to a single background thread, and pausePreload cancels them. Each task streams into
 * a .part file and renames it only after a whole, uncancelled download, so a file under the final
 * name is always complete. The task map is guarded by the instance lock, while the cancel flag and
 * call are volatile because run executes on the executor thread.
 */
package io.dcloud.uniplugin.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频预加载: each page adds a task for its video; while the pager is idle the next PRELOAD_LENGTH
 * videos in the scroll direction are fetched into the cache dir, and getPlayUrl plays a complete
 * copy from there.
 */
public class PreloadManager {
    /**
     * How many pages past the current one resumePreload fetches: at position 5 scrolling forward,
     * the tasks for pages 6 and 7 run.
     */
    public static final int PRELOAD_LENGTH = 2;

    private static PreloadManager sInstance;

    private final File mCacheDir;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by URL, so a URL that appears on two pages gets one task, and that task keeps the
     * position it was first added with.
     */
    private final Map<String, PreloadTask> mTasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
        // The context is used only to find the app's cache directory; no field keeps a reference
        // to it.
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // Null URLs and URLs already registered are ignored, so re-creating a page keeps the
        // earlier task and its position.
        if (url != null && !mTasks.containsKey(url)) {
            mTasks.put(url, new PreloadTask(url, position));
        }
    }

    public synchronized void removePreloadTask(String url) {
        // Cancelling stops a running download at its next buffer, and a task still waiting in the
        // executor returns at its first flag check.
        PreloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
    }

    /**
     * Stops every fetch in progress; what was fetched whole stays in the cache.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        // Cancelled tasks stay in the map, so a later resumePreload can submit them again; execute
        // clears their flag.
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
    }

    /**
     * Fetches the videos after position, or before it when scrolling back.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : mTasks.values()) {
            // Example: at position 5 scrolling forward, task 6 has distance 1 and task 7 has
            // distance 2. Scrolling back, tasks 4 and 3 qualify. The current page, at distance 0,
            // is never fetched here.
            int distance = isReverseScroll ? position - task.mPosition : task.mPosition - position;
            if (distance >= 1 && distance <= PRELOAD_LENGTH) {
                task.execute();
            }
        }
    }

    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        // A name-based UUID of the URL bytes gives each URL the same fixed-length file name on
        // every run.
        return new File(mCacheDir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }

    private class PreloadTask implements Runnable {
        final String mUrl;
        final int mPosition;
        private Future<?> mFuture;
        private volatile Call mCall;
        private volatile boolean mIsCanceled;

        PreloadTask(String url, int position) {
            mUrl = url;
            mPosition = position;
        }

        void execute() {
            // Skipped when the file is already cached, or when this task's previous submission is
            // still queued or running, so one task never runs twice at once.
            if (!cacheFile(mUrl).exists() && (mFuture == null || mFuture.isDone())) {
                mIsCanceled = false;
                mFuture = mExecutor.submit(this);
            }
        }

        void cancel() {
            mIsCanceled = true;
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            File file = cacheFile(mUrl);
            File part = new File(file.getPath() + ".part");
            try {
                if (mIsCanceled) {
                    return;
                }
                mCall = mClient.newCall(new Request.Builder().url(mUrl).build());
                mCacheDir.mkdirs();
                // All three resources close before the rename below. A status outside 2xx returns
                // with an empty part file, which the finally block deletes.
                try (Response response = mCall.execute(); InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(part)) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; !mIsCanceled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!mIsCanceled) {
                    part.renameTo(file);
                }
            } catch (Exception e) {
                Log.w("PreloadManager", mUrl, e);
            } finally {
                // After a successful rename the part file no longer exists and delete does
                // nothing; on every other path the partial data is removed.
                part.delete();
                mCall = null;
            }
        }
    }
}
