// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.Const): file kinds and server
// environments.
package com.tencent.upload;

public class Const {

    public enum FileType {
        Photo
    }

    public enum ServerEnv {
        NORMAL
    }
}
