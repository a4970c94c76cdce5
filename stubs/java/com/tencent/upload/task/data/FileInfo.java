// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task.data.FileInfo): where an
// uploaded file is stored.
package com.tencent.upload.task.data;

public class FileInfo {
    /** The address of the stored file. */
    public String url;
}
