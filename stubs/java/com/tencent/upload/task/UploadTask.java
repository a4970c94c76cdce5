// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task.UploadTask): one file to
// upload, with its listener.
package com.tencent.upload.task;

public abstract class UploadTask implements ITask {

    private final String filePath;
    private final IUploadTaskListener listener;
    private String bucket;
    private String auth;

    protected UploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /** The signature the app's server issued for the upload. */
    public void setAuth(String sign) {
        this.auth = sign;
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
