// Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves: downloads
// over HttpURLConnection on a thread pool into the request's destination file, reporting progress,
// completion or failure on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * This stub has no cancel or release, so a queued download cannot be stopped and the pool is
     * never shut down; the library offers both.
     */
    public ThinDownloadManager(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** Queues the download and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        });
        return id;
    }

    /**
     * Each request gets a single attempt in this stub, whereas the library retries a failed
     * download under the request's retry policy.
     */
    private void download(final int id, DownloadRequest request) {
        final DownloadStatusListener listener = request.listener;
        HttpURLConnection conn = null;
        try {
            if (request.destination == null || request.destination.getPath() == null) {
                throw new IllegalArgumentException("no destination");
            }
            conn = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            final int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(listener, id, code, "HTTP " + code);
                return;
            }
            File file = new File(request.destination.getPath());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            final long total = conn.getContentLengthLong();
            long done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    final long downloaded = done;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (listener != null) main.post(() -> listener.onProgress(id, total, downloaded, percent));
                }
            }
            if (listener != null) main.post(() -> listener.onDownloadComplete(id));
        } catch (Exception e) {
            fail(listener, id, 0, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void fail(final DownloadStatusListener listener, final int id, final int code, final String msg) {
        if (listener != null) main.post(() -> listener.onDownloadFailed(id, code, msg));
    }
}
