/*
 * Downloads course videos one at a time in response to lists of VideoDb records sent with the
 * start intent. reconcile queues records and cancels others, and startNext runs the head of the
 * queue on a new thread as a DownloadTask. The task posts its results back to the main thread,
 * which updates database rows by video URL, fires EventBus events and starts the next queued
 * video. The static progressList, the queue and current are shared by these steps; a non-null
 * current keeps a second download from starting.
 */
package cyvimex.pth.app.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import cyvimex.pth.app.database.VideoDb;
import cyvimex.pth.app.utils.MD5Utils;

import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 课程视频下载服务。收到"downloaddata"里课程的全部VideoDb记录：状态1的排队下载（一次一个），
 * 其它状态的停止。文件存到 movies/MD5(sectionname).mp4，进度按"章节id+小节id"记在progressList（已下载字节数）
 */
public class DownloadService extends Service {

    /**
     * Public and static, so it can be read outside the service; it is written by reconcile,
     * stopDownload and the task's main-thread callbacks.
     */
    public static LinkedHashMap<String, Integer> progressList = new LinkedHashMap<>();

    //进度事件的最短间隔
    private static final long PROGRESS_INTERVAL = 500;

    private Handler mainHandler;
    /**
     * Pending downloads in arrival order; the running one is not in it but is held in current.
     */
    private LinkedList<VideoDb> queue = new LinkedList<>();
    private DownloadTask current;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra("downloaddata") != null) {
            List<VideoDb> videoDbs = (List<VideoDb>) intent.getSerializableExtra("downloaddata");
            reconcile(videoDbs);
        }
        // With START_NOT_STICKY, a killed process does not bring the service back with a null
        // intent; downloads resume only when a new list is sent.
        return START_NOT_STICKY;
    }

    /**
     * 按收到的状态调整下载：状态1加入队列，其它状态从队列移除，正在下载的也停止
     */
    private void reconcile(List<VideoDb> videoDbs) {
        // Maps each record's position in the received list to its stored total size; the map is
        // posted once as "filesize" after the loop.
        LinkedHashMap<Integer, Integer> sizes = new LinkedHashMap<>();
        for (int i = 0; i < videoDbs.size(); i++) {
            VideoDb vdb = videoDbs.get(i);
            sizes.put(i, vdb.getTotalsize());
            String url = vdb.getVideourl();
            if (vdb.getDownloadstatus() == 1) {
                //下载中的记录在progressList里必须有值
                String key = progressKey(vdb);
                // An existing entry is kept, so resending the list does not reset a running
                // download's live count; a new entry starts from the stored downloadsize.
                if (!progressList.containsKey(key)) {
                    progressList.put(key, vdb.getDownloadsize());
                }
                // A task that was cancelled but has not stopped yet counts as not running, so
                // resuming it queues a fresh entry that startNext picks up once onStopped clears
                // current.
                boolean running = current != null && current.url.equals(url) && !current.canceled;
                if (!running && indexOf(url) < 0) {
                    queue.add(vdb);
                }
            } else {
                int index = indexOf(url);
                if (index >= 0) {
                    queue.remove(index);
                }
                if (current != null && current.url.equals(url)) {
                    // Status 2 (pause) keeps the partial file; any other status, such as 0 or -1,
                    // makes the task delete its temporary file when it stops.
                    current.cancel(vdb.getDownloadstatus() == 2);
                }
                progressList.remove(progressKey(vdb));
            }
        }
        EventBus.getDefault().post(sizes, "filesize");
        // Called once after all records are handled; it does nothing if a download is already
        // running.
        startNext();
    }

    /**
     * 暂停一个视频的下载
     */
    @Subscriber(tag = "stop")
    private void stopDownload(String url) {
        // A queued entry is removed together with its progress entry, and "stopdown" is posted at
        // once. A running task is only flagged; its own onStopped later clears its progress, posts
        // "stopdown" and starts the next video.
        int index = indexOf(url);
        if (index >= 0) {
            progressList.remove(progressKey(queue.remove(index)));
            EventBus.getDefault().post(true, "stopdown");
        }
        if (current != null && current.url.equals(url)) {
            current.cancel(true);
        }
    }

    private int indexOf(String url) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getVideourl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    private static String progressKey(VideoDb vdb) {
        // Joins the two ids as decimal text, e.g. chapter 12 and section 3 give "123".
        return String.valueOf(vdb.getChapterid()) + String.valueOf(vdb.getSectionid());
    }

    private void startNext() {
        // The task callbacks clear current and call back here, which is how the queue keeps
        // moving.
        if (current != null || queue.isEmpty()) {
            return;
        }
        VideoDb vdb = queue.poll();
        File dir = FileIoUtils.getDiskCacheDir(this, "movies");
        // The task writes to a ".tmp" sibling of this path and renames it only when the download
        // completes.
        File file = new File(dir, MD5Utils.getMd5(vdb.getSectionname()) + ".mp4");
        current = new DownloadTask(vdb, file);
        new Thread(current).start();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (current != null) {
            // Keeps the partial file so a later download can resume from it; the cancel takes
            // effect only at the task's next read.
            current.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 单个视频的下载，在工作线程读写文件，数据库和事件都回到主线程处理
     */
    private class DownloadTask implements Runnable {
        final String url;
        final String key;
        final File file;
        final File tmpFile;
        /**
         * Volatile because cancel runs on another thread while run checks the flag between reads.
         */
        volatile boolean canceled = false;
        //取消时是否保留已下载部分（暂停保留，删除不保留）
        volatile boolean keepPart = true;
        /**
         * Expected full size in bytes, or 0 when the server sent no length; onStopped reads it on
         * the main thread to compute the paused percentage.
         */
        volatile int total = 0;

        DownloadTask(VideoDb vdb, File file) {
            this.url = vdb.getVideourl();
            this.key = progressKey(vdb);
            this.file = file;
            this.tmpFile = new File(file.getPath() + ".tmp");
        }

        void cancel(boolean keep) {
            // keepPart is written before the volatile canceled, so a worker that sees canceled
            // also sees the chosen keepPart.
            keepPart = keep;
            canceled = true;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream in = null;
            FileOutputStream out = null;
            // Resume point: the bytes already in the temporary file from an earlier paused or
            // failed attempt.
            long done = tmpFile.exists() ? tmpFile.length() : 0;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (done > 0) {
                    // Asks only for the bytes after those already held, e.g. "bytes=4000000-" when
                    // 4,000,000 bytes are on disk.
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                // A 416 reply with a non-empty temporary file is taken to mean nothing remains
                // after the requested offset, so the file is moved into place as finished.
                if (code == 416 && done > 0) {
                    //临时文件已经完整
                    tmpFile.renameTo(file);
                    onFinished((int) done);
                    return;
                }
                // Any status other than 200, 206 or the case above goes to the catch block and is
                // handled as a failed download.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new java.io.IOException("http " + code);
                }
                // A 200 reply carries the whole file, so the count restarts and the
                // FileOutputStream below opens without append, overwriting the old part.
                if (code == HttpURLConnection.HTTP_OK) {
                    //服务器不支持续传，从头下载
                    done = 0;
                }
                long length = conn.getContentLength();
                // With 4,000,000 bytes held and a 206 reply of 6,000,000 bytes, total is
                // 10,000,000; a missing length (-1) leaves total at 0.
                total = length < 0 ? 0 : (int) (done + length);
                onTotal(total);
                in = conn.getInputStream();
                out = new FileOutputStream(tmpFile, done > 0);
                byte[] buffer = new byte[8192];
                int len;
                long lastPost = 0;
                // canceled is checked before every read, so a cancel stops the copy after the read
                // in progress returns or times out.
                while (!canceled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    long now = SystemClock.uptimeMillis();
                    // Limits progress to one event per 500 ms; lastPost starts at 0, so the first
                    // chunk is normally reported at once.
                    if (now - lastPost >= PROGRESS_INTERVAL) {
                        lastPost = now;
                        onProgress((int) done);
                    }
                }
                // Closed before the rename so all bytes reach the temporary file.
                out.close();
                out = null;
                if (canceled) {
                    onStopped((int) done);
                } else {
                    // An older file with the same name is removed first so the rename can take its
                    // place.
                    if (file.exists()) {
                        file.delete();
                    }
                    tmpFile.renameTo(file);
                    onFinished((int) done);
                }
            } catch (Exception e) {
                LoggerUtils.logE("视频下载失败", url + " " + e.toString());
                // Errors are handled as a stop with canceled still false, which onStopped records
                // as a paused status so the download can be resumed.
                onStopped((int) done);
            } finally {
                // Runs on every path and releases any stream not already closed, plus the
                // connection.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void onTotal(final int total) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A total of 0 means the length was unknown, and the stored size is left as it
                    // was.
                    if (total > 0) {
                        VideoDb videoDb = new VideoDb();
                        videoDb.setTotalsize(total);
                        // Updates every row with this URL; only the fields set on the fresh object
                        // are written.
                        videoDb.updateAll("videourl = ?", url);
                    }
                }
            });
        }

        private void onProgress(final int done) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Updates posted after a cancel, or after another task became current, are
                    // dropped, so a stopped download does not reappear in progressList.
                    if (current == DownloadTask.this && !canceled) {
                        progressList.put(key, done);
                        // A copy is posted, so subscribers get a fixed snapshot while progressList
                        // keeps changing.
                        EventBus.getDefault().post(new LinkedHashMap<>(progressList), "progress");
                    }
                }
            });
        }

        /**
         * 暂停、删除或出错：暂停和出错保留已下载部分并记为暂停状态，删除则清掉临时文件
         */
        private void onStopped(final int done) {
            if (!keepPart) {
                // Runs on the worker thread before the main-thread update, so a deleted download
                // leaves no temporary file to resume from.
                tmpFile.delete();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressList.remove(key);
                    // canceled is false here only when the copy ended through an error rather than
                    // a stop request.
                    if (!canceled) {
                        //出错停下的记为暂停，可以恢复下载
                        VideoDb videoDb = new VideoDb();
                        videoDb.setDownloadstatus(2);
                        videoDb.setDownloadsize(done);
                        if (total > 0) {
                            // Multiplying as a long avoids int overflow: 3,000,000 of 10,000,000
                            // bytes gives 300,000,000 / 10,000,000 = 30.
                            videoDb.setDownprogress((int) (done * 100L / total));
                        }
                        videoDb.updateAll("videourl = ?", url);
                    } else if (keepPart && done > 0) {
                        VideoDb videoDb = new VideoDb();
                        videoDb.setDownloadsize(done);
                        videoDb.updateAll("videourl = ?", url);
                    }
                    // Clearing current before startNext is what lets the next queued video begin.
                    current = null;
                    EventBus.getDefault().post(true, "stopdown");
                    startNext();
                }
            });
        }

        private void onFinished(final int done) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressList.remove(key);
                    VideoDb videoDb = new VideoDb();
                    videoDb.setDownloadstatus(3);
                    videoDb.setDownloadsize(done);
                    // The total is set to the bytes actually received, which also covers downloads
                    // whose length was never known.
                    videoDb.setTotalsize(done);
                    videoDb.setDownprogress(100);
                    videoDb.updateAll("videourl = ?", url);
                    current = null;
                    // Two events share the "finish" tag; subscribers are told apart by the
                    // parameter type they accept, File here and String below.
                    EventBus.getDefault().post(file, "finish");
                    //下载管理列表按url接收
                    EventBus.getDefault().post(url, "finish");
                    startNext();
                }
            });
        }
    }
}
