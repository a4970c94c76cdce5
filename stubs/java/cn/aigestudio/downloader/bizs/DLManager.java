// Stand-in for MultiThreadDownloader (cn.aigestudio.downloader.bizs.DLManager): downloads a URL
// over HTTP into a directory on a worker thread; a download can be cancelled.
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import cn.aigestudio.downloader.interfaces.DLTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One task per URL: starting a URL that is still running reports onError. The file is saved in
 * the given directory under the last path segment of the URL. dlCancel ends the task without
 * any further callback and does not delete the file.
 */
public final class DLManager {

    private static DLManager sInstance;

    private final Map<String, Task> tasks = new HashMap<>();

    private DLManager() {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLManager();
        }
        return sInstance;
    }

    public void dlStart(String url, String dirPath, DLTaskListener listener) {
        if (listener == null) {
            listener = new DLTaskListener();
        }
        String path = url.split("[?#]")[0];
        Task task;
        synchronized (this) {
            if (tasks.containsKey(url)) {
                listener.onError("task exists: " + url);
                return;
            }
            task = new Task(url, new File(dirPath, path.substring(path.lastIndexOf('/') + 1)), listener);
            tasks.put(url, task);
        }
        // Each task reads one HTTP connection from byte zero on a single thread, with no range
        // requests and no resume. MultiThreadDownloader instead splits a download across several
        // threads and can continue a stopped one.
        new Thread(task, "DLManager").start();
    }

    public synchronized void dlCancel(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.cancelled = true;
        }
    }

    private synchronized void remove(Task task) {
        if (tasks.get(task.url) == task) {
            tasks.remove(task.url);
        }
    }

    private final class Task implements Runnable {
        final String url;
        final File file;
        final DLTaskListener listener;
        volatile boolean cancelled;

        Task(String url, File file, DLTaskListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                file.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    remove(this);
                    listener.onError("HTTP " + code);
                    return;
                }
                long length = conn.getContentLengthLong();
                listener.onStart(file.getName(), conn.getURL().toString());
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[16 * 1024];
                    long done = 0;
                    int percent = -1;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0 && (int) (done * 100 / length) != percent) {
                            percent = (int) (done * 100 / length);
                            listener.onProgress(percent);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                remove(this);
                if (!cancelled) {
                    listener.onFinish(file);
                }
            } catch (IOException e) {
                remove(this);
                if (!cancelled) {
                    listener.onError(e.toString());
                }
            } finally {
                remove(this);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
