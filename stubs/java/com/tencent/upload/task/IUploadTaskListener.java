// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task.IUploadTaskListener): the
// callbacks of one upload.
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadSucceed(FileInfo result);

    void onUploadFailed(int errorCode, String errorMsg);

    void onUploadProgress(long totalSize, long sendSize);

    void onUploadStateChange(ITask.TaskState state);
}
