// Stand-in for MultiThreadDownloader (cn.aigestudio.downloader.interfaces.DLTaskListener): the
// callbacks of one download; every method is an empty default to override.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

/** Called on the download's worker thread. */
public class DLTaskListener {

    /** The server answered; the file is being written. */
    public void onStart(String fileName, String realUrl) {
    }

    /** Percent of the file written, 0 to 100 (only when the server gave the length). */
    public void onProgress(int progress) {
    }

    public void onFinish(File file) {
    }

    public void onError(String error) {
    }
}
