// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task.UploadTask): one file to
// upload, with its listener.
package com.tencent.upload.task;

public abstract class UploadTask implements ITask {

    private final String filePath;
    private final IUploadTaskListener listener;

    protected UploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    /** The stand-in uploads to the backend stand-in, which needs no bucket. */
    public void setBucket(String bucket) {
    }

    /** The backend stand-in checks no signature. */
    public void setAuth(String sign) {
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
