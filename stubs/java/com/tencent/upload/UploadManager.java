// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.UploadManager): uploads a file to
// the app's server (the backend stand-in) instead of the cloud.
package com.tencent.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * upload POSTs the file's bytes as the raw request body to
 * {pth.server}/upload/{file name} (pth.server is the system property, by default
 * http://127.0.0.1:8080) on a worker thread. The response body is the URL of the stored file.
 * The listener's callbacks are posted to the main looper.
 */
public class UploadManager {

    /**
     * Every argument is ignored in this stub, so all instances behave the same, unlike the SDK,
     * where the app id and file type decide which cloud service and bucket a task goes to.
     */
    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
    }

    public boolean upload(final UploadTask task) {
        if (task == null || task.getFilePath() == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(task);
            }
        }, "UploadManager").start();
        return true;
    }

    private void send(UploadTask task) {
        final IUploadTaskListener listener = task.getListener();
        File file = new File(task.getFilePath());
        HttpURLConnection conn = null;
        try {
            String base = System.getProperty("pth.server", "http://127.0.0.1:8080");
            URL url = new URL(base + "/upload/" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"));
            final long total = file.length();
            state(listener, ITask.TaskState.SENDING);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            try {
                byte[] buffer = new byte[16 * 1024];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    final long sentSize = sent;
                    main(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadProgress(total, sentSize);
                        }
                    });
                }
            } finally {
                in.close();
                out.close();
            }
            final int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                final String message = conn.getResponseMessage();
                failed(listener, code, message);
                return;
            }
            final FileInfo info = new FileInfo();
            info.url = read(conn.getInputStream()).trim();
            state(listener, ITask.TaskState.SUCCEED);
            main(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadSucceed(info);
                }
            });
        } catch (IOException e) {
            failed(listener, -1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void failed(final IUploadTaskListener listener, final int code, final String message) {
        state(listener, ITask.TaskState.FAILED);
        main(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFailed(code, message);
            }
        });
    }

    private static void state(final IUploadTaskListener listener, final ITask.TaskState state) {
        main(new Runnable() {
            @Override
            public void run() {
                listener.onUploadStateChange(state);
            }
        });
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
